/*
 * Holds a TextView and an InnerGridView from this project's view package, both null until
 * assigned.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.widget.TextView;

import com.zalnolor.CarManagementCommon.view.InnerGridView;

public class TakePhotoDetailHolder {
    public TextView txt_dateTime;
    public InnerGridView innerGridView;
}
