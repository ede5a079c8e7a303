/*
 * Shows the software introduction screen: a titled toolbar with a back arrow and two labels
 * holding the version name and version number stored as static fields on TApplication.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;

public class IntroductionActivity extends BaseFragmentActivity {
	private CustomToolbar toolbar;

	private TextView txt_version_name;
	private TextView txt_version_number;
	
	@Override
	protected void findViews() {
		toolbar = (CustomToolbar) findViewById(R.id.activity_introduction_toolbar);
		txt_version_name = (TextView) findViewById(R.id.activity_introduction_version_name);
		txt_version_number = (TextView) findViewById(R.id.activity_introduction_version_number);
	}

	@Override
	protected void widgetListener() {

	}

	@Override
	protected void init() {
		toolbar.setMainTitle("软件介绍");
		toolbar.setMainLeftArrow(toolbar, this);
		// The labels read TApplication's values each time init runs, so they always show what is
		// stored there at that moment.
		txt_version_name.setText("版本名称：" + TApplication.version_name);
		txt_version_number.setText("版本号：" + TApplication.version_number);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_introduction;
	}

	@Override
	protected void initGetData() {
		
	}

}
