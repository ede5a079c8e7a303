/*
 * Holds four public TextView fields; each stays null until a caller assigns it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

public class CarRiskInfoHolder {
    public TextView tv_time;
    public TextView tv_adas;
    public TextView tv_speed;
    public TextView tv_location;
}
