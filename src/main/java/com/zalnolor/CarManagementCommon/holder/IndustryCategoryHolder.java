/*
 * Looks up three child views of a given view in its constructor with findViewById and keeps them
 * as public fields. Once constructed, callers read the fields directly with no further lookups.
 */
package com.zalnolor.CarManagementCommon.holder;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;

public class IndustryCategoryHolder {
    public TextView txt_categoryID;
    public TextView txt_categoryName;
    public RadioButton rbt_choose_industryCategory;

    /**
     * The passed view must contain all three ids; findViewById returns null for a missing id and
     * the cast of null still succeeds, so that field ends up null.
     */
    public IndustryCategoryHolder(View view) {
        txt_categoryID = (TextView) view.findViewById(R.id.item_txt_categoryID);
        txt_categoryName = (TextView) view.findViewById(R.id.item_txt_categoryName);
        rbt_choose_industryCategory = (RadioButton) view.findViewById(R.id.rbt_industryCategroy);
    }
}
