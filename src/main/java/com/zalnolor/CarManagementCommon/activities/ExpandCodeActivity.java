/*
 * Shows a yes/no toggle for whether extended coding is switched on and keeps that boolean in the
 * user-info SharedPreferences under the sp_expandCode key. init reads the stored value, defaulting
 * to false, and styles the JellyToggleButton to match. The click listener first asks
 * ClickMethodProxy whether the click is a repeat. If it is not, the listener saves the toggle's
 * checked state through saveExpandCode, so the next launch of the screen shows the saved value.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.widget.SecondsChooseDialog;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.JellyTypes.Jelly;
import com.ixrafen.debounce.lib.MethodHookParam;

public class ExpandCodeActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    private TextView txt_alarm;
    private JellyToggleButton isSwitchBtn;

    private SecondsChooseDialog.Builder builder;
    private SecondsChooseDialog mDialog;

    private int mhours, minute, second;

    private SharedPreferences sharedPreferences;

    /** pushHint */
    private LinearLayout gps199_isPushLayout, gps199_layout, gps199_isLayoutLin;
    private JellyToggleButton isPushHintBtn;
    private TextView txt_pushHint;

    private final String GPS_199 = "1";

    boolean isShowExtendInfo = false;//是否开启拓展编码

    private int open;

    TextView txt_refresh_time;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_expand_code;
    }

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_expand_code_toolbar);
        isSwitchBtn = findViewById(R.id.activity_expand_code_jellyToggleButton);
    }

    @Override
    protected void init() {
        // Reads from the same file name and key that saveExpandCode writes. When nothing has been
        // saved yet, the default false leaves the toggle on "否".
        isShowExtendInfo = SpUtil.getSpUtil(this,
            ResourceUtil.getString(TApplication.context, R.string.sp_user_info),
            Context.MODE_PRIVATE).getSPValue(
            ResourceUtil.getString(TApplication.context, R.string.sp_expandCode), false);

        builder = new SecondsChooseDialog.Builder(this);

        toolbar.setMainTitle("拓展编码");
        toolbar.setMainLeftArrow(toolbar, this);

        sharedPreferences = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_CAR_MOINTORING_TIME),
            Context.MODE_PRIVATE);

        // The left side (unchecked) reads "否" with a red thumb, and the right side (checked) reads
        // "是" with a green thumb. Because setChecked(isShowExtendInfo) runs afterwards, a stored
        // true places the thumb on the green "是" side.
        isSwitchBtn.setLeftThumbColor(Color.RED);
        isSwitchBtn.setLeftText("否");
        isSwitchBtn.setLeftTextSize(20);

        isSwitchBtn.setRightThumbColor(Color.GREEN);
        isSwitchBtn.setRightText("是");
        isSwitchBtn.setRightTextSize(20);

        isSwitchBtn.setChecked(isShowExtendInfo);
        isSwitchBtn.setJelly(Jelly.LAZY_TREMBLE_BODY_FATTY);
        // Both backgrounds and the text use the same blue, so the thumb colour and the label are
        // the only visual cues for the state.
        isSwitchBtn.setLeftBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setRightBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setTextColor(Color.parseColor("#247eed"));
    }

    @Override
    protected void initGetData() {}

    @Override
    protected void widgetListener() {
        isSwitchBtn.setOnClickListener(new View.OnClickListener() {
            // The proxy is created lazily and lives as long as this listener instance, so it keeps
            // its state across clicks and can tell a rapid repeat from a fresh tap.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The hook parameter names this listener's class, its method and the clicked view.
                // When onClickProxy returns true, the click is swallowed and nothing is saved.
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/ExpandCodeActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Saves whatever checked state the toggle reports at the moment the click is
                // handled.
                saveExpandCode(isSwitchBtn.isChecked());

            }
        });
    }

    /**
     * 保存是否开启拓展编码
     */
    private void saveExpandCode(boolean isExpandCode) {
        // Writes through SpUtil to the user-info preferences. The key is resolved from string
        // resources via the application context, exactly as in init, so the read and the write
        // always refer to the same entry.
        SpUtil.getSpUtil(ExpandCodeActivity.this,
            ResourceUtil.getString(TApplication.context, R.string.sp_user_info),
            Context.MODE_PRIVATE).putSPValue(
            ResourceUtil.getString(TApplication.context, R.string.sp_expandCode), isExpandCode);
    }
}
