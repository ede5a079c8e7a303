/*
 * Shows the app-theme screen: the base activity's hooks find the padding view, toolbar and button,
 * set the title and back arrow, and make the button send the get_style_app broadcast. Any theme
 * change is left to whatever receives that action, and the screen loads no data.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.view.View;
import android.widget.Button;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;

/**
 * 应用主题
 */
public class AppStyleActivity extends BaseFragmentActivity {
    //标题栏
    private View title_padding;
    private CustomToolbar toolbar;
    private Button btn;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_app_style;
    }

    @Override
    protected void findViews() {
        title_padding= findViewById(R.id.activity_app_title_padding);
        toolbar= findViewById(R.id.activity_app_toolbar);
        btn= findViewById(R.id.activity_app_style_btn);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("应用主题");
        toolbar.setMainLeftArrow(toolbar, this);

    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast goes out on every tap, and nothing here stops repeated taps from
                // sending it again.
                IntentUtil.sendBroadcast(AppStyleActivity.this,"com.zalnolor.CarManagementCommon.action.get_style_app");
            }
        });
    }
}
