package com.zalnolor.CarManagementCommon.activities;

import android.app.Activity;
import android.os.Bundle;

import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.map.MapNavigationUtils;

/**
 * 导航：导航到 TApplication.stopLatLng（调用方在启动前设置），交给百度地图的导航完成后关闭本页。
 * There is no in-app navigation engine; like AmapCarNowMapActivity's navigation button this hands
 * the destination to Baidu Map through MapNavigationUtils.
 */
public class GPSNaviActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TApplication.stopLatLng != null) {
            MapNavigationUtils.openBaiduMapNavigation(TApplication.stopLatLng.latitude,
                    TApplication.stopLatLng.longitude, "车辆位置", this);
        }
        finish();
    }
}
