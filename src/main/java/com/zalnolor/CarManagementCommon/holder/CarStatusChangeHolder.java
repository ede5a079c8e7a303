/*
 * Holds six public TextView fields with no constructor, so each starts null until assigned.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

public class CarStatusChangeHolder {
    public TextView tv_startState;
    public TextView tv_beginTime;
    public TextView tv_beginLocation;
    public TextView tv_distance;
    public TextView tv_endTime;
    public TextView tv_endLocation;
}
