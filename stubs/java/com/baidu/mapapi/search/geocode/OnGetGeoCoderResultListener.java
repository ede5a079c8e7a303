/* Stand-in for Baidu Map SDK's OnGetGeoCoderResultListener (not served on Maven Central): written
   from the app's callers. */
package com.baidu.mapapi.search.geocode;

/**
 * Receives GeoCoder answers on the main thread.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
