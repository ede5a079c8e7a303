/*
 * Holds public references to an item's views: text fields, one LinearLayout, a CheckBox and two
 * CardViews. Nothing here assigns them, so each field is null until a caller sets it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CarThreadHolder {
    public TextView tv_state;
    public TextView tv_carMark;
    public TextView tv_time;
    public TextView txt_contact;
    public TextView tv_nmuber;
    public TextView tv_speed;
    public TextView tv_carMark2;
    public TextView tv_speed2;
    public TextView tv_toMonitoring;
    public TextView tv_toReport;
    public TextView tv_location;
    /**
     * tv_OilView is a LinearLayout, not a TextView, despite its tv_ prefix; assign a container
     * view to it.
     */
    public LinearLayout tv_OilView;
    public TextView tv_Oil;
    public TextView tv_toLocus;


    public CheckBox cb_checked;
    public CardView cv_enabled;
    public CardView cv_disabled;
}
