/*
 * Lets the user set how often vehicle monitoring refreshes and, on one platform, switch alarm push
 * on or off. init reads the interval (hours, minutes, seconds), the on/off flag and the push
 * state, shows them, and builds the time dialog. The listeners set in widgetListener then write
 * changes back to the same private preferences file through the save helpers. The push switch
 * instead goes through a network task that updates the shared user info bean only when the server
 * answers with code "100". The click handlers call mDialog.show(), so init must have built the
 * dialog before any of them fire.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.widget.SecondsChooseDialog;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.nightonke.jellytogglebutton.JellyToggleButton;
import com.nightonke.jellytogglebutton.JellyTypes.Jelly;
import com.ixrafen.debounce.lib.MethodHookParam;

/**
 * 刷新监控
 */
public class CarMonitoringTimeActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    private JellyToggleButton isSwitchBtn;
    private LinearLayout gps199_layout;
    private LinearLayout gps199_isLayoutLin,gps199_isPushLayout;
    TextView txt_refresh_time;
    private TextView txt_alarm,txt_pushHint;//推送设置
    private JellyToggleButton isPushHintBtn;
    /**
     * Builder for the hours/minutes/seconds picker; it produces mDialog once, in init, and the
     * same dialog instance is reused for every show.
     */
    private SecondsChooseDialog.Builder builder;
    private SecondsChooseDialog mDialog;
    /**
     * Values read from preferences in init; open is 1 when auto refresh is on and 0 when it is
     * off, and is rewritten by the dialog and the switch.
     */
    private int mhours,minute,second,open;
    private SharedPreferences sharedPreferences;
    /**
     * Compared with the user's platform ID in setGPS_199Layout; only this value keeps the
     * platform-specific layouts visible.
     */
    final private String GPS_199 = "1";//199平台

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_mointoring_time;
    }

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_car_mointoring_toolbar);
        isSwitchBtn = findViewById(R.id.activity_car_mointoring_jellyToggleButton);
        txt_refresh_time = findViewById(R.id.activity_car_mointoring_time_txt_refresh_time);
        txt_alarm= findViewById(R.id.activity_car_mointoring_alarm);
        gps199_layout = findViewById(R.id.activity_car_mointoring_gps199);
        txt_pushHint = findViewById(R.id.activity_car_mointoring_time_txt_pushHint);
        isPushHintBtn = findViewById(R.id.activity_car_mointoring_time_btn_isPushHint);
        gps199_isLayoutLin = findViewById(R.id.activity_car_mointoring_time_btn_isLayoutLin);
        gps199_isPushLayout = findViewById(R.id.activity_car_mointoring_time_btn_isLayout);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {

        // Runs first, so the three platform-only layouts are hidden before anything else is set
        // up; it relies on findViews having filled those fields.
        setGPS_199Layout();

        builder = new SecondsChooseDialog.Builder(this);

        //标题栏设置
        toolbar.setMainTitle("监控设置");
        toolbar.setMainLeftArrow(toolbar, this);

        //获取保存的监控刷新时长的时间数据
        sharedPreferences = getSharedPreferences(ResourceUtil.getString(this,R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE);
        // Defaults for a first run with nothing saved: 0 hours, 0 minutes, 20 seconds and auto
        // refresh on, so the text reads 0小时0分20秒.
        mhours = sharedPreferences.getInt(ResourceUtil.getString(this,R.string.sp_TIME_HOURS),0);
        minute = sharedPreferences.getInt(ResourceUtil.getString(this,R.string.sp_TIME_MINUTES),0);
        second = sharedPreferences.getInt(ResourceUtil.getString(this,R.string.sp_TIME_SECONDS),20);
        open = sharedPreferences.getInt(ResourceUtil.getString(this,R.string.sp_IS_OPEN),1);

        //初始化数据，s上次APP关闭后仍为开启状态
        isSwitchBtn.setLeftThumbColor(Color.RED);
        // Both switches use the same look; the left side means off and the right side means on,
        // matching isChecked() false and true.
        isSwitchBtn.setLeftText("否");
        isSwitchBtn.setLeftTextSize(20);
        isSwitchBtn.setRightThumbColor(Color.GREEN);
        isSwitchBtn.setRightText("是");
        isSwitchBtn.setRightTextSize(20);
        isSwitchBtn.setJelly(Jelly.LAZY_TREMBLE_BODY_FATTY);
        isSwitchBtn.setLeftBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setRightBackgroundColor(Color.parseColor("#247eed"));
        isSwitchBtn.setTextColor(Color.parseColor("#247eed"));

        //pushHint初始化
        isPushHintBtn.setLeftThumbColor(Color.RED);
        isPushHintBtn.setLeftText("关闭");
        isPushHintBtn.setLeftTextSize(20);
        isPushHintBtn.setRightThumbColor(Color.GREEN);
        isPushHintBtn.setRightText("开启");
        isPushHintBtn.setRightTextSize(20);
        isPushHintBtn.setJelly(Jelly.LAZY_TREMBLE_BODY_FATTY);
        isPushHintBtn.setLeftBackgroundColor(Color.parseColor("#247eed"));
        isPushHintBtn.setRightBackgroundColor(Color.parseColor("#247eed"));
        isPushHintBtn.setTextColor(Color.parseColor("#247eed"));
        // The push switch starts from the shared user info bean rather than from preferences; only
        // the value 1 counts as on.
        isPushHintBtn.setChecked(TApplication.userInfoBean.getGpsUserSettingIsOpen() == 1);
        txt_pushHint.setText(isPushHintBtn.isChecked() ? "已开启报警推送" : "已关闭报警推送");

        // Only 0 and 1 are handled; any other stored value leaves the switch and the text as the
        // layout defines them.
        switch (open){
            case 1:
                isSwitchBtn.setChecked(true);
                txt_refresh_time.setText("自动刷新监控时间:"+mhours+"小时"+minute+"分"+second+"秒");
                break;
            case 0:
                isSwitchBtn.setChecked(false);
                txt_refresh_time.setText("已关闭车辆监控自动刷新");
                break;
        }

        // The confirm callback receives the picked hours, minutes and seconds; the cancel listener
        // only closes the dialog.
        mDialog = builder.setPositiveButton("设  置", new SecondsChooseDialog.Builder.onSubmitBlack() {
            @Override
            public void onClick(int hours, int minutes, int seconds) {
                // A zero interval is refused with a toast and nothing is saved.
                if (seconds==0&&hours==0&&minutes==0){
                    ToastUtil.showToast(CarMonitoringTimeActivity.this,"设置失败，监控时间不能设置0秒。");
                }else {
                    // The total is stored in seconds alongside the three parts, e.g. 1h 2m 3s
                    // gives 3600 + 120 + 3 = 3723.
                    saveCarMointoringTime(CarMonitoringTimeActivity.this,hours*60*60+minutes*60+seconds);
                    saveHoursTime(CarMonitoringTimeActivity.this,hours);
                    saveMinutesTime(CarMonitoringTimeActivity.this,minutes);
                    saveSecondsTime(CarMonitoringTimeActivity.this,seconds);
                    ToastUtil.showToast(CarMonitoringTimeActivity.this,"监控刷新设置了"+hours+"小时"+minutes+"分"+seconds+"秒");
                    txt_refresh_time.setText("自动刷新监控时间:"+hours+"小时"+minutes+"分"+seconds+"秒");
                    //设置完成后，开启开关
                    open = 1;
                    // Confirming a valid interval always turns auto refresh on, both in
                    // preferences and on the switch, even if it was off before.
                    saveIsOpen(CarMonitoringTimeActivity.this,open);
                    isSwitchBtn.setChecked(true);
                }
                // Runs on both branches, so a refused zero interval also closes the dialog.
                if (mDialog.isShowing())
                mDialog.dismiss();
            }
        }).setNegativeButton("返  回", new View.OnClickListener() {
            // Created lazily once per listener instance; when onClickProxy returns true the click
            // is dropped and the dialog stays open.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The class-name string passed here differs for each listener ($1, $3, $4, ...)
                // and is handed to the click proxy with the event arguments.
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CarMonitoringTimeActivity$1",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                if (mDialog.isShowing())
                mDialog.dismiss();
            }
        }).createTwoButtonDialog();

    }

    @Override
    protected void widgetListener() {
        txt_alarm.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CarMonitoringTimeActivity$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The alarm text opens the alarm subscription screen.
                IntentUtil.startActivity(CarMonitoringTimeActivity.this, CarAlarmSubscribeActivity.class);
            }
        });

        txt_refresh_time.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CarMonitoringTimeActivity$4",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Tapping the interval text reopens the picker whether auto refresh is on or off.
                mDialog.show();
            }
        });

        isSwitchBtn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CarMonitoringTimeActivity$5",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // isChecked() is read after the tap, so it gives the switch's new state. Turning
                // it on restores the text from the values loaded in init and opens the picker.
                if (isSwitchBtn.isChecked()){
                    txt_refresh_time.setText("自动刷新监控时间:"+mhours+"小时"+minute+"分"+second+"秒");
                    open = 1;
                    mDialog.show();
                    // The flag is saved as on at once, so it stays on even if the picker is then
                    // closed with the back button.
                    saveIsOpen(CarMonitoringTimeActivity.this,open);
                }else {
                    txt_refresh_time.setText("已关闭车辆监控自动刷新");
                    open = 0;
                    saveIsOpen(CarMonitoringTimeActivity.this,open);
                }
            }
        });

        isPushHintBtn.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CarMonitoringTimeActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The requested state is sent to the server; the label and the user info bean
                // change only in UpdateIsOpen's success path.
                if (isPushHintBtn.isChecked()) {
                    UpdateIsOpen(1);
                }else {
                    UpdateIsOpen(0);
                }
            }
        });

    }

    /**
     * 设置刷新时间
     */
    private void saveCarMointoringTime(Context context,int time) {
        // Every save helper opens the same preferences file by its resource name and commits one
        // key synchronously, so a save is written before the next line runs.
        SharedPreferences.Editor edit = context.getSharedPreferences(ResourceUtil.getString(this,R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE).edit();
        edit.putInt(ResourceUtil.getString(this,R.string.sp_TIME),time);
        edit.commit();
    }

    /**
     * 设置保存小时数
     */
    private void saveHoursTime(Context context,int time) {
        SharedPreferences.Editor edit = context.getSharedPreferences(ResourceUtil.getString(this,R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE).edit();
        edit.putInt(ResourceUtil.getString(this,R.string.sp_TIME_HOURS),time);
        edit.commit();
    }

    /**
     * 设置保存分钟数
     */
    private void saveMinutesTime(Context context,int time) {
        SharedPreferences.Editor edit = context.getSharedPreferences(ResourceUtil.getString(this,R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE).edit();
        edit.putInt(ResourceUtil.getString(this,R.string.sp_TIME_MINUTES),time);
        edit.commit();
    }

    /**
     * 设置保存秒数
     */
    private void saveSecondsTime(Context context,int time) {
        SharedPreferences.Editor edit = context.getSharedPreferences(ResourceUtil.getString(this,R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE).edit();
        edit.putInt(ResourceUtil.getString(this,R.string.sp_TIME_SECONDS),time);
        edit.commit();
    }

    /**
     * 设置保存是否开启自动刷新
     */
    private void saveIsOpen(Context context,int isOpen) {
        SharedPreferences.Editor edit = context.getSharedPreferences(ResourceUtil.getString(this,R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE).edit();
        edit.putInt(ResourceUtil.getString(this,R.string.sp_IS_OPEN),isOpen);
        edit.commit();
    }

    /**
     * 把秒数转为时间
     */
    private String secToTime(int secDate) {
        // Turns seconds into a zero-padded string with no separators: 125 gives minute 2 and
        // second 5, so "0205", while 3723 gives "010203".
        int second = 0;
        int minute = 0;

        // Zero or negative input returns "0000".
        if (secDate <= 0) {
            return "0000";
        } else {
            minute = secDate / 60;
            // Below one hour the result has only four digits, minutes then seconds.
            if (minute < 60) {
                String strMinute = unitFormat(minute);
                second = secDate % 60;
                String strSecond = unitFormat(second);
                return strMinute + strSecond;
            } else {
                int hour = minute / 60;
                // 100 hours or more (secDate of 360000 or more) is capped at "995959".
                if (hour > 99) {
                    return "995959";
                }
                minute = minute % 60;
                String strMinute = unitFormat(minute);
                // Whatever is left after whole hours and minutes, e.g. 3723 - 3600 - 120 = 3.
                second = secDate - hour * 3600 - minute * 60;
                String strSecond = unitFormat(second);
                String strHour = unitFormat(hour);
                return strHour + strMinute + strSecond;
            }
        }
    }

    /**
     * 单位格式化
     */
    private String unitFormat(int Date) {
        // Pads 0 to 9 with a leading zero (7 gives "07"); negatives and values of 10 or more are
        // returned as they are.
        if (Date >= 0 && Date < 10)
            return "0" + Integer.toString(Date);
        else
            return "" + Date;
    }

    /**
     * 设置是否199平台显示
     */
    private void setGPS_199Layout() {
        // The literal is compared with the platform ID, not the reverse, so equals is called on
        // the ID returned by getPlatformID().
        if (!TApplication.userInfoBean.getPlatformID().equals(GPS_199)){
            gps199_layout.setVisibility(View.GONE);
            gps199_isLayoutLin.setVisibility(View.GONE);
            gps199_isPushLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置推送开关
     */
    private void UpdateIsOpen(final int IsOpen){
        // The request runs through RequestExecutor; sendRequest passes the user ID as a string,
        // the GPS user ID and the requested flag.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.UpdateIsOpen(String.valueOf(TApplication.userInfoBean.getUserID()),
                        TApplication.userInfoBean.getGpsUserID(),
                        IsOpen);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Any code other than "100" changes nothing here, so the switch can show a state
                // that the label and the bean do not.
                if (responseBean.getCode().equals("100")){
                    switch (IsOpen){
                        case 0:
                            txt_pushHint.setText("已关闭报警推送");
                            TApplication.userInfoBean.setGpsUserSettingIsOpen(0);
                            ToastUtil.showToast(CarMonitoringTimeActivity.this,"已关闭推送");
                            break;
                        case 1:
                            txt_pushHint.setText("已开启报警推送");
                            TApplication.userInfoBean.setGpsUserSettingIsOpen(1);
                            ToastUtil.showToast(CarMonitoringTimeActivity.this,"已开启推送");
                            break;
                    }
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed request only shows a toast; the switch keeps the position it was tapped
                // into.
                ToastUtil.showToast(CarMonitoringTimeActivity.this,"设置报警推送开关失败");
            }
        });
    }

}
