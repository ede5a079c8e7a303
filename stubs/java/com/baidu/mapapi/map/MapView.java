/* Stand-in for Baidu Map SDK's MapView (not served on Maven Central): written from the app's callers.
   It draws nothing; it holds the BaiduMap and records its lifecycle and display settings. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * The map view; the app forwards its lifecycle (onCreate, onResume, onPause, onDestroy) to it.
 */
public final class MapView extends ViewGroup {

    private final BaiduMap map;
    private boolean created;
    private boolean resumed;
    private boolean destroyed;
    private LogoPosition logoPosition;
    private boolean zoomControlsShown = true;
    private boolean mapCustomStyleEnable;
    private String mapCustomStylePath;

    public MapView(Context context) {
        super(context);
        map = new BaiduMap(this);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new BaiduMap(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onCreate(Context context, Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isResumed() {
        return resumed;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void setLogoPosition(LogoPosition position) {
        logoPosition = position;
    }

    public LogoPosition getLogoPosition() {
        return logoPosition;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public boolean isZoomControlsShown() {
        return zoomControlsShown;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        mapCustomStyleEnable = enable;
    }

    public boolean isMapCustomStyleEnable() {
        return mapCustomStyleEnable;
    }

    /**
     * For example "assets://map.sty" for a style file in the app's assets.
     */
    public void setMapCustomStylePath(String path) {
        mapCustomStylePath = path;
    }

    public String getMapCustomStylePath() {
        return mapCustomStylePath;
    }
}
