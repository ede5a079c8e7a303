/*
 * Holds five public TextView fields; each stays null until a caller assigns it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

public class BreakInfoDetailHolder {
    public TextView txt_carMark;
    public TextView txt_breakType;
    public TextView txt_onLineTime;
    public TextView txt_locationTime;
    public TextView txt_address;
}
