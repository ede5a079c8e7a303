/* Stand-in for Baidu Map SDK's JNITools (not served on Maven Central): the SDK does these
   conversions in native code; here they are the published WGS-84 -> GCJ-02 and GCJ-02 -> BD-09
   formulas in plain Java. Written from the app's callers (CoordinateConverterUtil). */
package com.baidu.mapsdkplatform.comjni.tools;

/**
 * Coordinate conversions into Baidu's BD-09 system; each result is {latitude, longitude}.
 */
public class JNITools {

    /** Semi-major axis of the Krasovsky 1940 ellipsoid used by GCJ-02, in metres. */
    private static final double AXIS = 6378245.0;
    /** Eccentricity squared of that ellipsoid. */
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * GPS (WGS-84) to BD-09, through GCJ-02.
     */
    public static double[] wgsToBaidu(double latitude, double longitude) {
        double[] gcj = wgsToGcj(latitude, longitude);
        return gcjToBaidu(gcj[0], gcj[1]);
    }

    /**
     * GCJ-02 (as used by AMap) to BD-09.
     */
    public static double[] gcjToBaidu(double latitude, double longitude) {
        double x = longitude;
        double y = latitude;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        double bdLongitude = z * Math.cos(theta) + 0.0065;
        double bdLatitude = z * Math.sin(theta) + 0.006;
        return new double[]{bdLatitude, bdLongitude};
    }

    /**
     * WGS-84 to GCJ-02. The offset is applied only inside the rough box around China the formula
     * is defined for; points outside it are returned as they are.
     */
    private static double[] wgsToGcj(double latitude, double longitude) {
        if (longitude < 72.004 || longitude > 137.8347 || latitude < 0.8293 || latitude > 55.8271) {
            return new double[]{latitude, longitude};
        }
        double dLat = transformLatitude(longitude - 105.0, latitude - 35.0);
        double dLng = transformLongitude(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((AXIS * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (AXIS / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{latitude + dLat, longitude + dLng};
    }

    private static double transformLatitude(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLongitude(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y
                + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
