/*
 * Reads typed fields from org.json objects with fallback defaults, and builds BaseBean subclasses
 * from JSON objects and arrays.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.text.TextUtils;

import com.zalnolor.baseproject.bean.BaseBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求回参格式化
 */

public class RequestFormatUtil {
    public static int formatInt(String key, JSONObject jObject) throws JSONException {
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // gives the default. Other values go through optInt, so "12" gives 12 and "abc" gives 0.
        if (!jObject.isNull(key)) {
            return jObject.optInt(key);
        }
        return 0;
    }

    public static double formatDouble(String key, JSONObject jObject) throws JSONException {
        if (!jObject.isNull(key)) {
            return jObject.optDouble(key);
        }
        return 0;
    }

    public static long formatLong(String key, JSONObject jObject) throws JSONException {
        if (!jObject.isNull(key)) {
            return jObject.optLong(key);
        }
        return 0;
    }

    public static String formatString(String key, JSONObject jObject) throws JSONException {
        if (!jObject.isNull(key)) {
            return jObject.optString(key);
        }
        // Returns "" rather than null. A number stored under the key comes back in its text form
        // from optString.
        return "";
    }

    public static boolean formatBoolean(String key, JSONObject jObject) throws JSONException {
        if (!jObject.isNull(key)) {
            return jObject.optBoolean(key);
        }
        return false;
    }

    /**
     * Needs an accessible no-argument constructor. If newInstance fails, the error is printed and
     * null is returned; a null jObject returns a bean without calling init.
     */
    public static BaseBean formatBean(Class<? extends BaseBean> clss, JSONObject jObject) throws JSONException {
        BaseBean bean = null;
        try {
            bean = clss.newInstance();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InstantiationException e1) {
            e1.printStackTrace();
        }

        if (bean != null && jObject != null) {
            bean.init(jObject);
        }

        return bean;
    }

    public static ArrayList<? extends BaseBean> formatList(Class<? extends BaseBean> clss, String jString) throws JSONException {
        ArrayList<BaseBean> datas = new ArrayList<BaseBean>();

        // An empty or null string, or a null class, gives an empty list. Invalid JSON, or an
        // element that is not an object, throws JSONException.
        if (!TextUtils.isEmpty(jString) && clss != null) {
            JSONArray arr = new JSONArray(jString);
            for (int i = 0; i < arr.length(); ++i) {
                datas.add(formatBean(clss, arr.getJSONObject(i)));
            }
        }

        return datas;
    }
}
