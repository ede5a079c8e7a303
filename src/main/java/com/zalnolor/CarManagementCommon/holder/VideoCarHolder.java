/*
 * Holds one TextView and one ImageView field, both null until assigned.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class VideoCarHolder {
    public TextView tv_carMark;
    public ImageView img_video;
}
