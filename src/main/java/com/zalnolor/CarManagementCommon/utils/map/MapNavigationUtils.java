package com.zalnolor.CarManagementCommon.utils.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.hjq.toast.Toaster;

public class MapNavigationUtils {
    /**
     * Starts Baidu Map turn-by-turn navigation through its URI scheme. The title is URI-encoded
     * for the name parameter, and NEW_TASK is required because the application context is used.
     * Any failure, such as the app not being installed, shows an install prompt.
     */
    public static void openBaiduMapNavigation(double latitude,double longitude,String title,Context context){
        try {
            Intent intent  = new Intent();
            intent.setData(Uri.parse(String.format("baidumap://map/navi?location=%f,%f&name=%s&src=cxyd", latitude, longitude, Uri.encode(title))));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            Log.e("map",e.getMessage());
            Toaster.show("请安装百度地图");
        }
    }
}
