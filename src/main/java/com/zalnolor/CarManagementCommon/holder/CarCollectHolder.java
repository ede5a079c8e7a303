/*
 * Holds public references to one item's views: text fields, a CheckBox, two CardViews and a
 * LinearLayout. No code here sets them, so each stays null until a caller assigns it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class CarCollectHolder {
    public TextView tv_state;
    public TextView tv_carMark;
    public TextView tv_time;
    public TextView txt_contact;
    public TextView tv_speed;
    /**
     * tv_carMark2 and tv_speed2 are separate from tv_carMark and tv_speed, so each pair must be
     * set on its own.
     */
    public TextView tv_carMark2;
    public TextView tv_speed2;
    public CheckBox cb_collect;
    public CardView cv_enabled;
    public CardView cv_disabled;
    public TextView tv_alertStatus;
    public TextView tv_location;
    public TextView tv_oil;
    public LinearLayout viewOil;
}
