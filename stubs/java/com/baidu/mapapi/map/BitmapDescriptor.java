/* Stand-in for Baidu Map SDK's BitmapDescriptor (not served on Maven Central): written from the app's
   callers. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/**
 * An overlay image, remembered by its source: a resource id, an asset name or a bitmap. Exactly
 * one source is set; the others stay 0 or null.
 */
public final class BitmapDescriptor {

    private final int resourceId;
    private final String assetName;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, String assetName, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.assetName = assetName;
        this.bitmap = bitmap;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getAssetName() {
        return assetName;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
