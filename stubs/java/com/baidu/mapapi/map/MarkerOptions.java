/* Stand-in for Baidu Map SDK's MarkerOptions (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Fluent description of a Marker. Unset values: no rotation, anchor at the bottom centre of the
 * icon (0.5, 1), zIndex 0, clickable.
 */
public final class MarkerOptions extends OverlayOptions {

    LatLng position;
    BitmapDescriptor icon;
    float rotate;
    float anchorX = 0.5f;
    float anchorY = 1f;
    int zIndex;
    boolean clickable = true;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        // A null position is kept in this stub; the Baidu SDK throws IllegalArgumentException for
        // it.
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        this.rotate = rotate;
        return this;
    }

    /**
     * Fractions of the icon's width and height, from its top-left corner.
     */
    public MarkerOptions anchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Marker(this);
    }
}
