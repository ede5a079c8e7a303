/* Stand-in for Baidu Map SDK's Marker (not served on Maven Central): written from the app's callers.
   The project's animators (com.baidu.mapsdkplatform.comapi.animation) drive alpha, rotate, scale,
   scaleX, scaleY and position by reflection through ObjectAnimator, so those setters and getters
   must stay public. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * A point overlay with an icon. Equality is identity, so a marker can key a map.
 */
public final class Marker extends Overlay {

    private LatLng position;
    private BitmapDescriptor icon;
    private float rotate;
    private float anchorX;
    private float anchorY;
    private boolean clickable;
    private float alpha = 1f;
    private float scale = 1f;
    private float scaleX = 1f;
    private float scaleY = 1f;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        rotate = options.rotate;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
        clickable = options.clickable;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * Degrees, counter-clockwise.
     */
    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public boolean isClickable() {
        return clickable;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }
}
