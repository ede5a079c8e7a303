/*
 * Lets the user choose between two kinds of distance display and keeps the choice in the shared
 * static string TApplication.IsShowTerminalDis as "true" or "false". init sets the radio buttons
 * from the current flag, and the listener registered in widgetListener writes the flag back each
 * time the checked button changes.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

public class DistanceTypeActivity extends BaseFragmentActivity {

    /**顶部控件*/
    CustomToolbar toolbar;
    RadioGroup rg_distanceType;
    RadioButton rb_distanceG;
    RadioButton rb_distance;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_distance_type;
    }

    @Override
    protected void findViews() {
        rg_distanceType = findViewById(R.id.activity_distance_type_rg_distanceType);
        rb_distanceG = findViewById(R.id.activity_distance_type_rb_distanceG);
        rb_distance = findViewById(R.id.activity_distance_type_rb_distance);
        toolbar = findViewById(R.id.activity_distance_type_toolbar);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("里程类型");
        toolbar.setMainLeftArrow(toolbar, this);

        // Only the exact string "true" selects rb_distance; any other value, for example "false"
        // or "TRUE", checks rb_distanceG instead.
        if (TApplication.IsShowTerminalDis.equals("true")) {
            rb_distance.setChecked(true);;
            rb_distanceG.setChecked(false);
        } else {
            rb_distance.setChecked(false);;
            rb_distanceG.setChecked(true);
        }
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        rg_distanceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The ids are compared against the checked id. Any other id, such as -1 when the
                // group is cleared, falls back to "false", so the flag always holds one of the two
                // strings.
                if (rb_distanceG.getId() == checkedId) {
                    TApplication.IsShowTerminalDis = "false";
                } else if (rb_distance.getId() == checkedId) {
                    TApplication.IsShowTerminalDis = "true";
                } else {
                    TApplication.IsShowTerminalDis = "false";
                }
            }
        });
    }

}
