/*
 * Stand-in for NineGridImageView's ItemImageClickListener (com.jaeger.ninegridimageview, not
 * served on Maven Central), written from the app's caller (adapters/PostAdapter).
 */
package com.jaeger.ninegridimageview;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {
    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);
}
