/*
 * Holds two public TextView fields, each null until a caller assigns it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

public class UserLoginRecordHolder {
    public TextView txt_userName;
    public TextView txt_record_time;
}
