/*
 * Holds eight public TextView fields, all null until assigned by a caller.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

public class WarnQueryInfoDetailHolder {
    public TextView txt_carMark;
    public TextView txt_alarmType;
    public TextView txt_maxSpeed;
    public TextView txt_startTime;
    public TextView txt_endTime;
    public TextView txt_illegalTime;
    public TextView txt_illegalEndPlace;
    /**
     * Unlike the other seven fields, this one has no txt_ prefix, so refer to it by this exact
     * name.
     */
    public TextView illegalStartPlace;
}
