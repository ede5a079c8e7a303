/*
 * Reads this app's version data from PackageManager and the device model and OS release from
 * Build. Both version getters use getPackageInfo, which yields null on a failed lookup; the
 * getters turn that into 0 or "".
 */
package com.zalnolor.baseproject.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 应用和系统信息
 */
public class SystemUtil {

    /**
     * 当前应用的 versionCode，读取失败时为 0
     */
    public static int getCurrentVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 当前应用的 versionName，读取失败时为 ""
     */
    public static String getCurrentVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * 当前应用的包名
     */
    public static String getPackName(Context context) {
        return context.getPackageName();
    }

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号，如 "14"
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Looks up this app's own package; flags 0 asks for no extra sections.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Null tells the version getters to fall back to their defaults.
            return null;
        }
    }
}
