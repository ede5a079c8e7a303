/* Stand-in for Baidu Map SDK's GeoCodeResult (not served on Maven Central): the app only names the
   type in its listener. */
package com.baidu.mapapi.search.geocode;

/**
 * Result of a forward geocode; this stand-in never makes one.
 */
public class GeoCodeResult {

    public GeoCodeResult() {
    }
}
