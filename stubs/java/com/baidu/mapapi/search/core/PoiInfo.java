/* Stand-in for Baidu Map SDK's PoiInfo (not served on Maven Central): written from the app's callers
   (MapReverseGeoHelper.kt reads name, direction and distance). */
package com.baidu.mapapi.search.core;

/**
 * A place near a reverse-geocoded point: its name, the direction it lies in (for example "东")
 * and its distance in metres.
 */
public class PoiInfo {

    public String name;
    public String direction;
    public int distance;

    public PoiInfo() {
    }
}
