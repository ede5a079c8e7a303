/*
 * Converts a LatLng into Baidu map coordinates through the SDK's JNITools calls, from WGS-84 or
 * from GCJ-02, reading the result's latitude and longitude from the first and second array
 * elements.
 */
package com.zalnolor.CarManagementCommon.utils.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comjni.tools.JNITools;

public class CoordinateConverterUtil {
    public static LatLng converter(LatLng loc) {
        double[] doubles = JNITools.wgsToBaidu(loc.latitude, loc.longitude);
        return new LatLng(doubles[0], doubles[1]);
    }

    public static LatLng gcjToBaidu(LatLng loc) {
        //火星坐标系转百度坐标系
        double[] doubles = JNITools.gcjToBaidu(loc.latitude, loc.longitude);
        return new LatLng(doubles[0], doubles[1]);
    }
}
