/*
 * Static wrappers that read strings, string arrays and colours from the context's resources.
 */
package com.zalnolor.baseproject.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * 读取资源
 */
public class ResourceUtil {

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String[] getStringArray(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static int getColor(Context context, int resId) {
        // ContextCompat applies the context's theme on API 23+ and uses the older call below that.
        return ContextCompat.getColor(context, resId);
    }
}
