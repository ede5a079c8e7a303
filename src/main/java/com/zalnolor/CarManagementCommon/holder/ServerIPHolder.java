/*
 * Holds two TextView fields and an ImageView, each null until assigned.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class ServerIPHolder {
    public TextView tv_name;
    public TextView tv_ip;
    public ImageView imgIsBind;
}
