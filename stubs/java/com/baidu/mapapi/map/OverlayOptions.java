/* Stand-in for Baidu Map SDK's OverlayOptions (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

/**
 * Description of an overlay; BaiduMap.addOverlay turns it into the overlay itself.
 */
public abstract class OverlayOptions {

    OverlayOptions() {
    }

    abstract Overlay createOverlay();
}
