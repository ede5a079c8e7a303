/* Stand-in for Baidu Map SDK's BitmapDescriptorFactory (not served on Maven Central): written from
   the app's callers. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * Makes descriptors that remember where their image comes from; nothing is decoded here.
 */
public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null, null);
    }

    public static BitmapDescriptor fromAsset(String assetName) {
        return new BitmapDescriptor(0, assetName, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, null, bitmap);
    }
}
