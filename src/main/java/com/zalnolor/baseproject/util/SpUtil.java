package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具类
 */
public class SpUtil {

    private final SharedPreferences sp;

    private SpUtil(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * @param fileName 文件名
     * @param mode     模式，如 Context.MODE_PRIVATE
     */
    public static SpUtil getSpUtil(Context context, String fileName, int mode) {
        return new SpUtil(context.getSharedPreferences(fileName, mode));
    }

    public String getSPValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean getSPValue(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * Written with commit, so the value is on disk when the call returns.
     */
    public void putSPValue(String key, String value) {
        // commit blocks the calling thread on disk I/O. Its success flag is ignored.
        sp.edit().putString(key, value).commit();
    }

    public void putSPValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    /**
     * 清空此文件中的所有数据
     */
    public void clear() {
        // Also uses commit, so the file is empty on disk when this returns.
        sp.edit().clear().commit();
    }
}
