/* Stand-in for Baidu Map SDK's UiSettings (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

/**
 * Gesture switches of one map; rotation is on until turned off.
 */
public final class UiSettings {

    private boolean rotateGesturesEnabled = true;

    UiSettings() {
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }
}
