/*
 * Shows the platform user service agreement screen: a fixed layout whose toolbar carries the
 * agreement title and a back arrow.
 */
package com.zalnolor.CarManagementCommon.activities;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.activity.BaseActivity;

public class XieYiActivity extends BaseActivity {


    @Override
    protected int getContentViewId() {
        return R.layout.activity_xie_yi;
    }

    @Override
    protected void initGetData() {

    }

    CustomToolbar toolbar;

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_web_view_toolbar);
    }

    @Override
    protected void init() {
        // The title reads "platform user service agreement"; the body text comes from the layout.
        toolbar.setMainTitle("平台用户服务协议");
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this);
    }
}
