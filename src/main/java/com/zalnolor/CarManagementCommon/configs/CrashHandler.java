package com.zalnolor.CarManagementCommon.configs;

import android.content.Context;
import android.util.Log;

/**
 * 全局未捕获异常处理：记录异常后交给之前的默认处理器（TApplication 中在 CrashHandlerUtil 之后注册）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandler";

    private Context context;
    /**
     * 注册前的默认处理器
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
    }

    /**
     * 把 crashHandler 设为默认的未捕获异常处理器
     */
    public static void init(CrashHandler crashHandler) {
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName() + " (" + context.getPackageName() + ")", ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
