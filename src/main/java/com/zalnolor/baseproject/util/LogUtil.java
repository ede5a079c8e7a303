/*
 * Writes errors and info lines to Logcat under one fixed tag.
 */
package com.zalnolor.baseproject.util;

import android.util.Log;

/**
 * 日志
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    /**
     * 输出异常
     */
    public static void writeError(Exception e) {
        // String.valueOf turns a null into "null"; the third argument logs the stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }

    /**
     * 输出信息
     */
    public static void writeOut(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
