/*
 * Lets the user turn alarm reminders on or off with a jelly toggle, and keeps the choice in
 * private SharedPreferences as an int, 1 for on and 0 for off. init reads the stored value, using
 * 1 when none is stored, and sets the toggle to match. Each accepted click reads the toggle's
 * state and writes it back through saveIsOpen.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.JellyTypes.Jelly;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 *  描述：设置（预警提醒）
 * */

public class SubscribeCarMonitoringActivity extends BaseFragmentActivity {

    // toolbar
    private CustomToolbar toolbar;

    // 是否开启推送按钮
    private JellyToggleButton isSwitchBtn;

    /**
     * Last saved switch state: 1 for on, 0 for off.
     */
    private int open;

    private SharedPreferences sharedPreferences;

    TextView txt_refresh_time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_subscribe_car_mointoring;
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void findViews() {
        // toolbar
        toolbar = findViewById(R.id.activity_car_mointoring_toolbar);

        // 是否开启预警提示按钮
        isSwitchBtn = findViewById(R.id.activity_car_mointoring_jellyToggleButton);

        // 动画刷新时间
        txt_refresh_time = findViewById(R.id.activity_car_mointoring_time_txt_refresh_time);


    }

    @Override
    protected void init() {

        toolbar.setMainTitle("报警提醒");
        toolbar.setMainLeftArrow(toolbar, this);

        // The file name and the key both come from string resources; saveIsOpen resolves the same
        // two resources, so reads and writes use the same entry.
        sharedPreferences = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), MODE_PRIVATE);


        isSwitchBtn.setLeftThumbColor(Color.RED);//左边圆形颜色
        isSwitchBtn.setLeftText("否");//左边文字
        isSwitchBtn.setLeftTextSize(20);
        isSwitchBtn.setRightThumbColor(Color.GREEN);//右边圆形颜色
        isSwitchBtn.setRightText("是");//右边文字
        isSwitchBtn.setRightTextSize(20);
        isSwitchBtn.setJelly(Jelly.LAZY_TREMBLE_BODY_FATTY);//动画
        isSwitchBtn.setLeftBackgroundColor(Color.parseColor("#247eed"));//按钮背景色
        isSwitchBtn.setRightBackgroundColor(Color.parseColor("#247eed"));//按钮背景色
        isSwitchBtn.setTextColor(Color.parseColor("#247eed"));//文字颜色
        // A missing value counts as on; a stored value other than 0 or 1 leaves the toggle in its
        // default state.
        open = sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);
        if (open == 1) {
            isSwitchBtn.setChecked(true);
        } else if (open == 0) {
            isSwitchBtn.setChecked(false);
        }

    }

    @Override
    protected void widgetListener() {
        isSwitchBtn.setOnClickListener(new View.OnClickListener() {
            // Click throttle kept per listener: when onClickProxy returns true the click is
            // ignored and nothing is saved.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SubscribeCarMonitoringActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Saves whatever isChecked reports when the click is handled: 1 when checked, 0
                // otherwise.
                if (isSwitchBtn.isChecked()) {
                    open = 1;
                    saveIsOpen(SubscribeCarMonitoringActivity.this, open);
                } else {
                    open = 0;
                    saveIsOpen(SubscribeCarMonitoringActivity.this, open);
                }
            }
        });
    }

    /**
     * 保存是否开启实时监控的值
     * */
    private void saveIsOpen(Context ctx, int isShow) {

        // ctx supplies the preferences while both names are resolved against this activity; commit
        // writes synchronously before returning.
        SharedPreferences preferences = ctx.getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), isShow);
        editor.commit();
    }

}
