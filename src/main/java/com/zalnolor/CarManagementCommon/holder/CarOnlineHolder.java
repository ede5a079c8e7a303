/*
 * Holds public references to one item's views: text fields, LinearLayout containers, a CheckBox
 * and two CardViews. There is no constructor or method, so every field starts null and must be
 * assigned by the caller before it is read.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CarOnlineHolder {
    public TextView tv_state;
    public TextView tv_carMark;
    public TextView tv_time;
    public TextView txt_contact;
    public TextView tv_number;
    public TextView tv_speed;
    /**
     * tv_carMark2 and tv_speed2 are independent of tv_carMark and tv_speed; setting one pair
     * leaves the other untouched.
     */
    public TextView tv_carMark2;
    public TextView tv_speed2;
    public TextView tv_toMonitoring;
    public TextView tv_toReport;
    public TextView tv_isReadr;
    public TextView tv_location;
    public TextView tv_alertStatus;
    public TextView tv_extendInfo;//扩展信息

    public LinearLayout viewToMonitoring;
    public LinearLayout viewToLocus;
    public LinearLayout viewToReport;
    public CheckBox cb_collect;
    public CardView cv_enabled;
    public CardView cv_disabled;
    public LinearLayout viewAlertStatus;

    /**
     * These two TextViews are declared apart from the others but are plain public fields like
     * them.
     */
    public TextView tv_toLocus;
    public TextView tv_speedGps;
}
