/* Stand-in for Baidu Map SDK's MapStatusUpdate (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A camera change made by MapStatusUpdateFactory and applied by BaiduMap: a whole status, a new
 * centre with or without zoom, or bounds to fit inside the given padding (pixels).
 */
public final class MapStatusUpdate {

    final MapStatus status;
    final LatLng target;
    final float zoom;
    final LatLngBounds bounds;
    final int paddingLeft;
    final int paddingTop;
    final int paddingRight;
    final int paddingBottom;

    MapStatusUpdate(MapStatus status, LatLng target, float zoom, LatLngBounds bounds,
                    int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.status = status;
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }
}
