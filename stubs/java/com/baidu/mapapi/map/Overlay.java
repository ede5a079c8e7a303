/* Stand-in for Baidu Map SDK's Overlay (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Something drawn on a map (a Marker or a Polyline). It knows the map it was added to until it is
 * removed, and carries the caller's extra info.
 */
public abstract class Overlay {

    BaiduMap map;
    int zIndex;
    private Bundle extraInfo;

    Overlay() {
    }

    /**
     * Takes the overlay off its map; does nothing once it is off.
     */
    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    boolean isRemoved() {
        return map == null;
    }
}
