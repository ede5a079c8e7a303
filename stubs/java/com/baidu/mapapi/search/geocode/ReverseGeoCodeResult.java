/* Stand-in for Baidu Map SDK's ReverseGeoCodeResult (not served on Maven Central): written from the
   app's callers (MapReverseGeoHelper.kt reads address and poiList). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The address found for a point and the places around it.
 */
public class ReverseGeoCodeResult {

    private LatLng location;
    private String address;
    private List<PoiInfo> poiList = new ArrayList<>();

    public ReverseGeoCodeResult() {
    }

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public void setPoiList(List<PoiInfo> poiList) {
        this.poiList = poiList;
    }
}
