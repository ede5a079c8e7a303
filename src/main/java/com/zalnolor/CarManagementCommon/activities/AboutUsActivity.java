package com.zalnolor.CarManagementCommon.activities;

import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SystemUtil;

/**
 * 关于我们：显示应用名称和当前版本
 */
public class AboutUsActivity extends BaseFragmentActivity {
	private CustomToolbar toolbar;

	private TextView txt_app_name;
	private TextView txt_version;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_about_us;
	}

	@Override
	protected void findViews() {
		toolbar = (CustomToolbar) findViewById(R.id.activity_about_us_toolbar);
		txt_app_name = (TextView) findViewById(R.id.activity_about_us_txt_app_name);
		txt_version = (TextView) findViewById(R.id.activity_about_us_txt_version);
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {

	}

	@Override
	protected void init() {
		toolbar.setMainTitle("关于我们");
		toolbar.setMainLeftArrow(toolbar, this);
		txt_app_name.setText(ResourceUtil.getString(this, R.string.app_name));
		txt_version.setText("版本：" + SystemUtil.getCurrentVersionName(this));
	}

}
