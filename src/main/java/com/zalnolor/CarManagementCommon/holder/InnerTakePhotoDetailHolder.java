/*
 * Holds three TextView fields and a Fresco SimpleDraweeView for an image; all start null until a
 * caller assigns them.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class InnerTakePhotoDetailHolder {
    public TextView txt_chl;
    public SimpleDraweeView simpleDraweeView;
    public TextView txt_carMark;
    public TextView txt_recordTime;
}
