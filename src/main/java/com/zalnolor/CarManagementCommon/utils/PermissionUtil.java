/*
 * Checks Android runtime permissions for an Activity and can ask the user for any that are
 * missing. findDeniedPermissions collects the permissions not yet granted. checkPermissions
 * requests them under the caller's request code, and the answer later reaches the Activity's
 * onRequestPermissionsResult, where verifyPermissions can test the grant results.
 * checkPermissionsNoRequest gives the same yes/no answer without showing a dialog.
 */
package com.zalnolor.CarManagementCommon.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 *  工具类 :动态权限申请
 *  重写onRequestPermissionsResult方法，写权限申请成功与失败后的逻辑
 */
public class PermissionUtil {

    /**
     * Returns true when a request has been started, and the answer arrives later through the
     * callback with requestCode. Returns false when every listed permission is already granted,
     * and nothing is shown.
     */
    public static boolean checkPermissions(final Activity activity, final int requestCode, final String... permission) {
        List<String> needRequestPermissionList = findDeniedPermissions(activity,permission);//获取所有的未授权的权限
        if (null != needRequestPermissionList
                && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(activity,
                    needRequestPermissionList.toArray(
                            new String[needRequestPermissionList.size()]),
                    requestCode);
            return true;
        }
        return false;
    }

    /**
     * 检查权限但不发起请求
     * @param activity Activity
     * @param requestCode 请求码
     * @param permission 权限
     * @return true：有未授权的权限 false：权限已全部授权
     */
    public static boolean checkPermissionsNoRequest(final Activity activity, final int requestCode, final String... permission) {
        List<String> needRequestPermissionList = findDeniedPermissions(activity,permission);//获取所有的未授权的权限
        if (null != needRequestPermissionList
                && needRequestPermissionList.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * 获取所有的未授权的权限
     */
    public static List<String> findDeniedPermissions(Activity activity, String[] permissions) {
        // Keeps the caller's order and keeps duplicates, so a permission passed twice appears
        // twice.
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity,
                    permission) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissionList.add(permission);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 检测是否所有的权限都已经授权
     */
    public static boolean verifyPermissions(int[] grantResults) {
        // An empty grantResults array makes this return true.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
