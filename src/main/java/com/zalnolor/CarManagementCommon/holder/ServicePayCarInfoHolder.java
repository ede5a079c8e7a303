/*
 * Holds eight public TextView fields and four LinearLayout fields; none is assigned here, so all
 * start null.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ServicePayCarInfoHolder {
    public TextView txt_carMark;
    public TextView txt_companyName;
    public TextView txt_lastUpdateTime;
    public TextView txt_locationTime;
    public TextView txt_timeLong;
    public TextView txt_at_term;
    public TextView txt_carOwners;
    public TextView txt_carOwnerstel;
    /**
     * The four LinearLayouts share one declaration but are separate references, each assigned on
     * its own.
     */
    public LinearLayout llayout_lastUpdateTime, llayout_locationTime, llayout_timeLong, llayout_at_term;
}
