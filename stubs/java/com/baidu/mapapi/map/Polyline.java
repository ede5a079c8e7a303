/* Stand-in for Baidu Map SDK's Polyline (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points, with the width, colour and texture it was made with.
 */
public final class Polyline extends Overlay {

    private final List<LatLng> points;
    private final int width;
    private final int color;
    private final BitmapDescriptor customTexture;

    Polyline(PolylineOptions options) {
        points = options.points == null ? new ArrayList<LatLng>() : new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        customTexture = options.customTexture;
        zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public BitmapDescriptor getCustomTexture() {
        return customTexture;
    }
}
