/* Stand-in for Baidu Map SDK's MapStatusUpdateFactory (not served on Maven Central): written from
   the app's callers. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Makes the camera changes BaiduMap.setMapStatus and animateMapStatus apply.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status, null, Float.NaN, null, 0, 0, 0, 0);
    }

    /**
     * Moves the centre and keeps the zoom.
     */
    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(null, target, Float.NaN, null, 0, 0, 0, 0);
    }

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate(null, target, zoom, null, 0, 0, 0, 0);
    }

    /**
     * Fits the bounds into the map view less the padding on each side, in pixels.
     */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int paddingLeft, int paddingTop,
                                                  int paddingRight, int paddingBottom) {
        return new MapStatusUpdate(null, null, Float.NaN, bounds,
                paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
