/* Stand-in for Baidu Map SDK's BaiduMap (not served on Maven Central): written from the app's callers.
   Nothing is rendered: the map keeps its camera status and the overlays added, and reports status
   changes and marker clicks to the listeners. */
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The map controller of a MapView. A status change (set or animated, both applied at once) is
 * reported to the OnMapStatusChangeListener afterwards on the main looper, as start with the old
 * status, then change and finish with the new one.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        /**
         * @return true when the click was handled
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    static final float MIN_ZOOM = 4f;
    static final float MAX_ZOOM = 21f;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private float rotate = 0f;
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12f;

    private OnMarkerClickListener onMarkerClickListener;
    private OnMapStatusChangeListener onMapStatusChangeListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Nothing is drawn, so the animation jumps straight to its end status.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        changeMapStatus(update);
    }

    public void setMapStatus(MapStatusUpdate update) {
        changeMapStatus(update);
    }

    /**
     * The bound is the rectangle the view shows; before the view is laid out the screen size is
     * used instead.
     */
    public MapStatus getMapStatus() {
        return new MapStatus(rotate, target, zoom, getProjection().visibleBounds());
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void removeOverLays(List<? extends Overlay> list) {
        for (Overlay overlay : list) {
            overlay.remove();
        }
    }

    /**
     * Removes every overlay.
     */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public Projection getProjection() {
        return new Projection(target, zoom, viewWidth(), viewHeight());
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        onMapStatusChangeListener = listener;
    }

    /**
     * The overlays on the map, in the order they were added (stand-in only: the renderer's view
     * of the map).
     */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /**
     * Delivers a tap on the marker as the map would: only for a clickable marker that is on this
     * map. Returns the listener's answer, or false when nothing was delivered.
     */
    boolean performMarkerClick(Marker marker) {
        if (onMarkerClickListener == null || marker.map != this || !marker.isClickable()) {
            return false;
        }
        return onMarkerClickListener.onMarkerClick(marker);
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    private void changeMapStatus(MapStatusUpdate update) {
        final MapStatus before = getMapStatus();
        if (update.status != null) {
            if (!Float.isNaN(update.status.rotate)) {
                rotate = update.status.rotate;
            }
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (!Float.isNaN(update.status.zoom)) {
                zoom = clampZoom(update.status.zoom);
            }
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = clampZoom(update.zoom);
        }
        if (update.bounds != null) {
            fitBounds(update);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = onMapStatusChangeListener;
                if (listener == null) {
                    return;
                }
                MapStatus after = getMapStatus();
                listener.onMapStatusChangeStart(before);
                listener.onMapStatusChange(after);
                listener.onMapStatusChangeFinish(after);
            }
        });
    }

    /**
     * Picks the largest zoom at which the bounds fit inside the view less the padding, and centres
     * them in that padded area. When the padding leaves no room only the centre moves.
     */
    private void fitBounds(MapStatusUpdate update) {
        LatLngBounds bounds = update.bounds;
        LatLng center = bounds.getCenter();
        int availableWidth = viewWidth() - update.paddingLeft - update.paddingRight;
        int availableHeight = viewHeight() - update.paddingTop - update.paddingBottom;
        if (availableWidth > 0 && availableHeight > 0) {
            double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
            double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
            double pixelsPerDegree = Math.min(availableWidth / spanLng, availableHeight / spanLat);
            zoom = clampZoom((float) (Math.log(pixelsPerDegree * 360 / 256) / Math.log(2)));
        }
        // Unequal padding moves the padded area off the view centre, so the view centre is
        // shifted the other way from the bounds centre.
        double pixelsPerDegree = Projection.pixelsPerDegree(zoom);
        double longitude = center.longitude
                + (update.paddingRight - update.paddingLeft) / 2.0 / pixelsPerDegree;
        double latitude = center.latitude
                - (update.paddingBottom - update.paddingTop) / 2.0 / pixelsPerDegree;
        target = new LatLng(latitude, longitude);
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private int viewWidth() {
        if (mapView.getWidth() > 0) {
            return mapView.getWidth();
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private int viewHeight() {
        if (mapView.getHeight() > 0) {
            return mapView.getHeight();
        }
        DisplayMetrics metrics = mapView.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
