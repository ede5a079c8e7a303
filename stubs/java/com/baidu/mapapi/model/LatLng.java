/* Stand-in for Baidu Map SDK's LatLng (not served on Maven Central): written from the app's callers. */
package com.baidu.mapapi.model;

/**
 * A point in Baidu coordinates (BD-09); read only through the public fields.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
