/*
 * Wraps a JSON array as a list of beans of a given class by overriding BaseBean.init(String) to
 * call toModelList. init(JSONObject) is empty, since the data is an array and not an object.
 */
package com.zalnolor.baseproject.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json格式返回的数据是列表
 * 
 */
public class ListBean<T> extends BaseBean {

    private static final long serialVersionUID = -2244381413323684472L;
    private Class<? extends BaseBean> clazz;
    private ArrayList<T> modelList;

    public ListBean(String json , Class<? extends BaseBean> clazz) throws JSONException {
        // clazz is assigned before init because toModelList needs it; calling super(json) would
        // run the overridden init while clazz was still null.
        this.clazz = clazz;
        this.init(json);
    }
    
    public ListBean(String json , Class<? extends BaseBean> clazz, String key) throws JSONException {
        this.clazz = clazz;
        this.init(json,key);
    }

    @Override
    public void init(JSONObject jsonObject) throws JSONException {
        
    }
    
    @Override
    public void init(String jsonOrNull) {
       // Malformed JSON is printed and leaves modelList as it was, which is null at construction.
       try {
        modelList = (ArrayList<T>) toModelList(jsonOrNull,clazz);
    } catch (JSONException e) {
        
        e.printStackTrace();
    }
    }
    
    protected void init(String jsonOrNull, String key) throws JSONException {
        modelList = (ArrayList<T>) toModelList(jsonOrNull,clazz);
    }
    

    public ArrayList getModelList() {
        return modelList;
    }

    public void setModelList(ArrayList<T> modelList) {
        this.modelList = modelList;
    }

    @Override
    public String toString() {
        return "ListBean [clazz=" + clazz + ", modelList=" + modelList + "]";
    }
    
}
