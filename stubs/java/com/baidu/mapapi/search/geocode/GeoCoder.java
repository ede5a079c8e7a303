/* Stand-in for Baidu Map SDK's GeoCoder (not served on Maven Central): written from the app's callers.
   There is no search service behind it: a reverse geocode answers with the point's own coordinates
   as the address and no nearby places. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Answers asynchronously on the main looper, to whichever listener is set when the answer is
 * delivered.
 */
public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false, and no answer, when the option has no location
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng location = option.location;
        if (location == null) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                ReverseGeoCodeResult result = new ReverseGeoCodeResult();
                result.setLocation(location);
                // Address text: "latitude,longitude" with 6 decimals.
                result.setAddress(String.format(Locale.US, "%.6f,%.6f",
                        location.latitude, location.longitude));
                result.setPoiList(new ArrayList<PoiInfo>());
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * Drops the listener and any answer not yet delivered. Setting a listener again makes the
     * coder usable again, as there is nothing else to release.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
