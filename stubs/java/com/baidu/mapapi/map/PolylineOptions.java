/* Stand-in for Baidu Map SDK's PolylineOptions (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

import android.graphics.Color;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Fluent description of a Polyline. Unset values: width 5 px, black, no texture.
 */
public final class PolylineOptions extends OverlayOptions {

    List<LatLng> points;
    int width = 5;
    int color = Color.BLACK;
    BitmapDescriptor customTexture;
    int zIndex;

    public PolylineOptions() {
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions customTexture(BitmapDescriptor customTexture) {
        this.customTexture = customTexture;
        return this;
    }

    /**
     * The list is copied when the line is added to a map.
     */
    public PolylineOptions points(List<LatLng> points) {
        // Null, or fewer than two points, are kept here; the Baidu SDK throws
        // IllegalArgumentException.
        this.points = points;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Polyline(this);
    }
}
