/* Stand-in for Baidu Map SDK's ReverseGeoCodeOption (not served on Maven Central): written from the
   app's callers. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * The point to look up, in Baidu coordinates.
 */
public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption() {
    }

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
