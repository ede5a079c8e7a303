/*
 * Holds two TextView fields and one ImageView, each null until a caller assigns it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class GpsUserHolder {
    public TextView txt_Gps_Id;
    public TextView tvGpsUserName;
    public ImageView imgIsBind;
}
