/*
 * Sends every uncaught exception in the process through one shared handler, which logs it and then
 * passes it to whichever default handler was installed when init ran.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.content.Context;
import android.util.Log;

/**
 * 异常捕获：单例，init 后成为默认的未捕获异常处理器，记录异常后交给之前的默认处理器。
 */
public class CrashHandlerUtil implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandlerUtil";

    private static CrashHandlerUtil instance = new CrashHandlerUtil();

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CrashHandlerUtil() {
    }

    public static CrashHandlerUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // Saved before the replacement so the earlier handler, if there was one, still receives
        // each exception afterwards.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // This line reads mContext, so init must have run before any exception arrives here.
        Log.e(TAG, "uncaught exception in " + thread.getName() + " (" + mContext.getPackageName() + ")", ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
