/*
 * Collects a car, a camera channel and a time range, then opens HistoryVideoListActivity with
 * them. The car comes from the launching intent, or from a result returned with REQUESTCODE. Its
 * comma-separated camera channel string is split into items, which feeds the channel picker;
 * picking an entry stores its parsed number in channel. The begin time defaults to today's date in
 * date-time form and the end time to now, and the date dialogs change them through their
 * TextViews. Search requires both a car and a non-zero channel, and otherwise toasts which one is
 * missing.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.view.CustomDialogView;
import com.ixrafen.debounce.lib.MethodHookParam;

public class HistoryVideoSelectTimeActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    TextView tv_beginTime;
    TextView tv_endTime;
    TextView tv_search;
    TextView tv_carMark;
    TextView txt_channel;

    //搜索车辆的请求码
    private int REQUESTCODE = 1;

    /**
     * Channel labels split from the car's camera channel string, such as "1,2" into "1" and "2".
     * The picker opens only when this array is non-empty.
     */
    String [] items;

    /**
     * A value of 0 means no channel has been chosen; the search button refuses to proceed while it
     * is 0.
     */
    int channel =0;

    CarThreadBean carThreadBean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_video_select_time;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_history_video_select_time_toolbar);
        tv_beginTime = (TextView) findViewById(R.id.activity_history_video_select_time_tv_beginTime);
        tv_endTime = (TextView) findViewById(R.id.activity_history_video_select_time_tv_endTime);
        tv_search = (TextView) findViewById(R.id.activity_history_video_select_time_tv_search);
        tv_carMark = (TextView) findViewById(R.id.activity_history_video_select_time_tv_carMark);
        txt_channel = (TextView) findViewById(R.id.activity_history_video_select_time_txt_channel);
    }

    @Override
    protected void initGetData() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // The initial car is read under intent_carThread_key, which differs from
            // bundle_car_bean_key used for the returned result and for the outgoing bundle.
            carThreadBean = (CarThreadBean)bundle.getSerializable(ResourceUtil.getString(this,R.string.intent_carThread_key));
        }

    }

    @Override
    protected void init() {

        if (carThreadBean!= null){

            tv_carMark.setText(carThreadBean.getCarMark());

            // When the car has channels, the channel label keeps its layout text until a channel
            // is picked.
            if (!TextUtils.isEmpty(carThreadBean.getCamerasChannel())){

                items = carThreadBean.getCamerasChannel().split(",");


            }else {
                txt_channel.setText("该车暂无通道号");
            }
        }else {
            txt_channel.setText("无");
        }

        toolbar.setMainTitle("历史视频");
        toolbar.setMainLeftArrow(toolbar, this);

        //获取当前日期
        String nowDate = DateUtil.getNowDate();
        //获取当前时间
        String now = DateUtil.getNow();
        //把当前日期转换为日期时间格式 作为开始时间
        String nowHour = DateUtil.ChangeDatePattern(nowDate, DateUtil.DATE_PATTERN, DateUtil.DATE_TIME_PATTERN);
        tv_beginTime.setText(nowHour);
        tv_endTime.setText(now);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((resultCode == RESULT_OK)&&(requestCode == REQUESTCODE)){

            // With RESULT_OK the search screen always puts the car extra, so the bundle holds the
            // bean under bundle_car_bean_key.
            Bundle bud = data.getExtras();

            carThreadBean = (CarThreadBean) bud.getSerializable(ResourceUtil.getString(this,R.string.bundle_car_bean_key));

            // The channel list in items is rebuilt here and the old channel is cleared, so the
            // picker shows the channels of the newly selected car.
            tv_carMark.setText(carThreadBean.getCarMark());
            // Clearing the channel makes the user pick again, so a channel from the previous car
            // is never sent with the new one.
            channel = 0;
            items = TextUtils.isEmpty(carThreadBean.getCamerasChannel()) ? null : carThreadBean.getCamerasChannel().split(",");
            txt_channel.setText(items == null ? "该车暂无通道号" : "");
        }

    }

    @Override
    protected void widgetListener() {

        //甄选开始时间
        tv_beginTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {

                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/HistoryVideoSelectTimeActivity$1",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // The chosen time reaches the search only through the text of tv_beginTime,
                // because this callback does nothing.
                DialogUtil.showDateSelectDg(HistoryVideoSelectTimeActivity.this, "开始时间", tv_beginTime, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String expireTime) {

                    }
                });
            }
        });

        //甄选结束时间
        tv_endTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/HistoryVideoSelectTimeActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // As with the begin time, the search reads tv_endTime's text, and the callback is
                // empty.
                DialogUtil.showDateSelectDg(HistoryVideoSelectTimeActivity.this, "结束时间", tv_endTime, new DialogUtil.OnExpireTimeListener() {
                    @Override
                    public void getExpireTime(String expireTime) {

                    }
                });
            }
        });

        //查询历史视频
        tv_search.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {

                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/HistoryVideoSelectTimeActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if (carThreadBean != null)
                {
                    // Both checks must pass before navigating; a missing car is reported before a
                    // missing channel.
                    if (channel != 0)
                    {
                        String startTime,endTime;
                        // The times are sent exactly as displayed, with no check that the begin
                        // time precedes the end time.
                        startTime = tv_beginTime.getText().toString();
                        endTime = tv_endTime.getText().toString();
                        Bundle bud = new Bundle();
                        bud.putSerializable(ResourceUtil.getString(HistoryVideoSelectTimeActivity.this, R.string.bundle_car_bean_key), carThreadBean);
                        bud.putString(ResourceUtil.getString(HistoryVideoSelectTimeActivity.this, R.string.bundle_history_video_start_time_key), startTime);
                        bud.putString(ResourceUtil.getString(HistoryVideoSelectTimeActivity.this, R.string.bundle_history_video_end_time_key), endTime);
                        // The channel travels as a string, for example "2" for channel 2.
                        bud.putString(ResourceUtil.getString(HistoryVideoSelectTimeActivity.this, R.string.bundle_history_video_channel_key), String.valueOf(channel));
                        IntentUtil.startActivity(HistoryVideoSelectTimeActivity.this, HistoryVideoListActivity.class, bud);
                    }else
                    {
                        ToastUtil.showLongToast(HistoryVideoSelectTimeActivity.this,"请选择通道号");
                    }
                }else
                {
                    ToastUtil.showLongToast(HistoryVideoSelectTimeActivity.this,"请选择车辆");
                }
            }
        });

        //选择通道号
        txt_channel.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {

                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/HistoryVideoSelectTimeActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                if ((items != null)&&(items.length > 0))
                {
                    DialogUtil.showSingleSelectDialog(HistoryVideoSelectTimeActivity.this, "请选择通道号", "1", items, new CustomDialogView.OnClickListener() {
                        @Override
                        public void onClick(CustomDialogView customDialogView, int checkIndex, Object obj) {

                            // checkIndex indexes items, and Integer.parseInt throws
                            // NumberFormatException if the chosen label is not numeric.
                            channel = Integer.parseInt(items[checkIndex]);
                            // The label now shows the picked channel in place of any "no channel"
                            // text.
                            txt_channel.setText(items[checkIndex]);
                            customDialogView.dismiss();
                        }
                    });
                }

            }
        });
    }
}
