/*
 * Holds public references to text fields, an ImageButton, three Buttons, a LinearLayout and a
 * ProgressBar. Nothing here assigns them, so each starts null until a caller sets it.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class OfflineDownHolder {
    public TextView txt_city;
    public TextView txt_update;
    public TextView txt_down;
    public TextView txt_size;
    public ImageButton img_hint;
    public Button btn_start;
    public Button btn_stop;
    public Button btn_delete;
    public LinearLayout down_layout;
    public ProgressBar progressBar;
}
