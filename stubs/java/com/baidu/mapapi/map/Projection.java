/* Stand-in for Baidu Map SDK's Projection (not served on Maven Central): written from the app's
   callers. It uses a plain linear projection around the map centre instead of the SDK's engine. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Converts between coordinates and view pixels for the map status it was taken from: the centre
 * sits in the middle of the view and one degree (of latitude or longitude) spans
 * 256 * 2^zoom / 360 pixels. Rotation is not taken into account.
 */
public final class Projection {

    private final LatLng target;
    private final double pixelsPerDegree;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, int width, int height) {
        this.target = target;
        this.pixelsPerDegree = pixelsPerDegree(zoom);
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = width / 2.0 + (latLng.longitude - target.longitude) * pixelsPerDegree;
        double y = height / 2.0 - (latLng.latitude - target.latitude) * pixelsPerDegree;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double longitude = target.longitude + (point.x - width / 2.0) / pixelsPerDegree;
        double latitude = target.latitude - (point.y - height / 2.0) / pixelsPerDegree;
        return new LatLng(latitude, longitude);
    }

    /**
     * The rectangle the whole view shows.
     */
    LatLngBounds visibleBounds() {
        return new LatLngBounds.Builder()
                .include(fromScreenLocation(new Point(0, height)))
                .include(fromScreenLocation(new Point(width, 0)))
                .build();
    }
}
