/* Stand-in for Baidu Map SDK's MapStatus (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A snapshot of the camera: rotation in degrees, centre point, zoom level and, for a status read
 * from a map, the visible bounds (null for a status made with the Builder).
 */
public final class MapStatus {

    public final float rotate;
    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(float rotate, LatLng target, float zoom, LatLngBounds bound) {
        this.rotate = rotate;
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "rotate: " + rotate + ", target: " + target + ", zoom: " + zoom + ", bound: " + bound;
    }

    /**
     * Builds a status to apply with MapStatusUpdateFactory.newMapStatus; a value not set here
     * (NaN, or a null target) leaves the map's current value unchanged.
     */
    public static final class Builder {

        private float rotate = Float.NaN;
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder() {
        }

        public Builder rotate(float rotate) {
            this.rotate = rotate;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(rotate, target, zoom, null);
        }
    }
}
