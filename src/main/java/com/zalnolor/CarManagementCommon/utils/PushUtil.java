/*
 * Reads one string entry from the application's manifest meta-data through the PackageManager.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 推送工具类
 */
public class PushUtil {
    /**
     * 读取应用 meta-data 中的值
     * @param context   上下文对象
     * @param metaKey   键
     */
    public static String getMetaValue(Context context, String metaKey) {
        // Returns null when context or key is null, when the package lookup fails, when there is
        // no meta-data, or when the key is absent. Bundle.getString also returns null when the
        // stored value is not a String, such as a purely numeric meta-data value.
        Bundle metaData = null;
        String metaValue = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo app = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != app) {
                metaData = app.metaData;
            }
            if (null != metaData) {
                metaValue = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }
        return metaValue;
    }
}
