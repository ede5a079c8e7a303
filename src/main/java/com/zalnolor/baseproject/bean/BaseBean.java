/*
 * Serializable base for beans built from JSON, where subclasses implement init(JSONObject). The
 * static helpers create beans by reflection, turn JSON arrays into lists, and rewrite a
 * ResponseBean's string data into a bean, an ArrayList or a ListBean. JSON errors in the
 * ResponseBean helpers are caught and turned into local error code and message strings.
 */
package com.zalnolor.baseproject.bean;

import android.content.Context;
import android.text.TextUtils;

import com.zalnolor.baseproject.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBean implements Serializable {
	private static final long serialVersionUID = 3611224074993323709L;

	public BaseBean() {
    }

    public BaseBean(String jsonOrNull) {
        init(jsonOrNull);
    }

    /**
     * Null or empty input leaves the bean untouched, and malformed JSON is only printed, so the
     * fields keep their defaults.
     */
    public void init(String jsonOrNull) {
        if (jsonOrNull != null && !jsonOrNull.equals("")) {
            try {
                init(new JSONObject(jsonOrNull));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 
     * 将json转成指定的对象
     * 
     * @param cls
     * @param jsonString
     * @return
     * @throws JSONException
     */
    public static BaseBean newInstance(Class<? extends BaseBean> cls, String jsonString)
            throws JSONException {
        // Null JSON gives null, while malformed JSON throws JSONException from the JSONObject
        // constructor.
        if (jsonString == null) {
            return null;
        }
        return newInstance(cls, new JSONObject(jsonString));
    }

    /**
     * 
     * 将JSONObject转成指定的对象
     * 
     * @param cls
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    public static BaseBean newInstance(Class<? extends BaseBean> cls, JSONObject jsonObject)
            throws JSONException {
        // cls needs an accessible no-argument constructor; if reflection fails, the error is
        // printed and null is returned.
        BaseBean baseBean = null;
        try {
            baseBean = cls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (baseBean != null) {
            baseBean.init(jsonObject);
        }
        return baseBean;
    }

    /**
     * 
     * 将json转为javabean列表
     * 
     * @param json
     * @param clazz
     * @return
     * @throws JSONException
     */
    @SuppressWarnings("unchecked")
	public static ArrayList<? extends BaseBean> toModelList(String json, Class<? extends BaseBean> clazz) throws JSONException {
        // 声明一个类变量值的集合
  	  			ArrayList<BaseBean> modelList = new ArrayList<BaseBean>();
        // An empty or null string, or a null class, yields an empty list. For "[{...},{...}]" each
        // of the two objects becomes one bean, in order, and an element is null if its class
        // cannot be instantiated.
        if (!TextUtils.isEmpty(json) && clazz != null) {
            // 把json字符串转化成jsonarray对象
            JSONArray jarray = new JSONArray(json);
            // 循环json数组
            for (int i = 0; i < jarray.length(); i++) {
                // 取到每个jsonobject对象
                JSONObject jo = jarray.getJSONObject(i);
                // 把这个json对象转化成指定的对象
                modelList.add(newInstance(clazz,jo));
            }
        }
        return modelList;
    }

    /**
     * 将返回的json数据转成javabean
     * 
     * @param context 上下文
     * @param model ResponseBean
     * @param clazz 需要转成的对象类型
     */
    public static void setResponseObject(Context context, ResponseBean model, Class<? extends BaseBean> clazz) {
        // Only successful responses are converted, and their data must be a String. On a parse
        // error the raw string stays as data while code and message are replaced.
        if (model.isSuccess()) {
            try {
                model.setData((newInstance(clazz, (String) model.getData())));
            } catch (JSONException e) {
//			   相应的状态码和msg
                model.setCode(context.getString(R.string.exception_local_json_code));
                model.setMessage(context.getString(R.string.exception_local_json_message));
                e.printStackTrace();
            }
        }
    }

    /**
     * 将返回的javabean列表
     * 
     * @param context 上下文
     * @param model ResponseBean
     * @param clazz 需要转成的对象类型
     * @param keyOrNull 列表所在的key，为null时直接解析
     */
    public static void setResponseObjectList(Context context, ResponseBean model,
            Class<? extends BaseBean> clazz, String keyOrNull) {
        try {
            String json = (String) model.getData();
            // With a key, the array is read from that field of an outer object, for example key
            // "rows" on {"rows":[...]}; without a key the whole data is the array.
            if (keyOrNull != null) {
                json = new JSONObject(json).getString(keyOrNull);
            }
            model.setData(toModelList(json, clazz));
        } catch (JSONException e) {
//			//相应的状态码和msg
            model.setCode(context.getString(R.string.exception_local_json_code));
            model.setMessage(context.getString(R.string.exception_local_json_message));
            e.printStackTrace();
        }
    }
    
    /**
     * 
     * 设置返回的ResponseBean的Object为ListBean 
     * @param context
     * @param model
     * @param clazz 每个model的class
     */
    public static void setResponseObjectList(Context context, ResponseBean model,
    		Class<? extends BaseBean> clazz) {
    	try {
    		// The array is wrapped in a ListBean instead of a bare ArrayList.
    		String json = (String) model.getData();
    		model.setData(new ListBean(json,clazz));
    	} catch (JSONException e) {
//			//相应的状态码和msg
    		model.setMessage(context.getString(R.string.exception_local_json_code));
    		model.setCode(context.getString(R.string.exception_local_json_message));
    		e.printStackTrace();
    	}
    }

    /**
     * 
     * init的方法，初始化的时候调用
     * 
     * @param jsonObject
     * @throws JSONException
     */
    public abstract void init(JSONObject jsonObject) throws JSONException;
}
