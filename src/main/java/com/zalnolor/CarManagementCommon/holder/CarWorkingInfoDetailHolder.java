/*
 * Holds five public TextView fields; none is assigned here, so each starts null.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

public class CarWorkingInfoDetailHolder {
    public TextView txt_carMark;
    public TextView txt_maxSpeed;
    public TextView txt_maxLocation;
    public TextView txt_driverTime;
    public TextView txt_mile;
}
