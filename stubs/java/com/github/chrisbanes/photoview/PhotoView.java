/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, served only on JitPack), written from
 * the app's caller (ExaminePictureActivity), which uses it only as an ImageView. No pinch zoom.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
