/*
 * Static helpers for starting activities and for broadcasts kept inside this app. sendBroadcast
 * sets the intent's package and registerReceiver registers as not exported on Android 13+, so
 * these two calls are meant to be used together. Overloads without a bundle pass null to the
 * fuller version.
 */
package com.zalnolor.baseproject.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

/**
 * 页面跳转和广播
 */
public class IntentUtil {

    /**
     * 发送广播。The intent is limited to this app's package, so receivers registered as not
     * exported (registerReceiver below) receive it and other apps do not.
     */
    public static void sendBroadcast(Context context, String action) {
        sendBroadcast(context, action, null);
    }

    /**
     * 发送带数据的广播，bundle 可以为 null
     */
    public static void sendBroadcast(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        // Limits delivery to receivers in this app's package.
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.sendBroadcast(intent);
    }

    /**
     * 注册本应用内的广播接收者（sendBroadcast设置了包名），Android 13 起声明为不导出
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists from API 33 (Android 13); older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * 跳转页面
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * 跳转页面并传递数据，bundle 可以为 null
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 通过类名跳转页面，className 为完整类名（包名 + 类名）
     */
    public static void startActivity(Context context, String className) {
        Intent intent = new Intent();
        // Uses the context's package with the given class name, so the target must be an activity
        // in this app.
        intent.setClassName(context, className);
        context.startActivity(intent);
    }

    /**
     * 跳转页面并关闭当前页面
     */
    public static void startActivityAndFinish(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        // Finishing after starting removes the current page from the back stack.
        activity.finish();
    }

    /**
     * 跳转页面（清除其上的页面，FLAG_ACTIVITY_CLEAR_TOP）并关闭当前页面
     */
    public static void startActivityToTopAndFinish(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // If the target is already in the task, the activities above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 跳转页面并等待返回结果
     */
    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
