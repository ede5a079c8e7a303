/*
 * Lets the user pick a start day and an end day, then opens the car work detail screen for that
 * range. initGetData seeds endTime with today and startTime with the result of
 * DateUtil.getBeforeDate. init copies any non-empty value into the two labels. Tapping either
 * label opens a date picker whose result is written both to that label and to the matching field.
 * The toolbar's right-hand "查询" text widens the two days to whole-day bounds, checks their order,
 * and either starts CarWorkingInfoDetailActivity with both strings in a Bundle or shows a toast.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description :车辆作业信息界面
 */
public class CarWorkingInfoActivity extends BaseFragmentActivity {

    /**
     * Day strings in yyyy-MM-dd form, shared by the picker callback, the label setup and the query
     * click; they stay empty until initGetData or the picker fills them.
     */
    String startTime = "";//开始时间
    String endTime = "";//结束时间

    CustomToolbar Toolbar;//标题栏
    TextView txt_startTime;//开始时间
    TextView txt_endTime;//结束时间

    /**
     * A new dialog is built on every label tap and stored here, so only the latest picker is
     * referenced.
     */
    DataDilogView dataDilogView;//用来选择开始结束时间

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_working_info;

    }

    @Override
    protected void findViews() {
        Toolbar = (CustomToolbar) findViewById(R.id.activity_car_working_info_Toolbar);
        txt_startTime = (TextView) findViewById(R.id.activity_car_working_info_txt_startTime);
        txt_endTime = (TextView) findViewById(R.id.activity_car_working_info_txt_endTime);
    }

    @Override
    protected void init() {
        //标题栏
        Toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_choose_date));

        // The empty checks keep the layout's default label text when seeding produced nothing.
        if (!TextUtils.isEmpty(endTime)) {
            txt_endTime.setText(endTime);
        }

        if (!TextUtils.isEmpty(startTime)) {
            txt_startTime.setText(startTime);
        }

    }

    @Override
    protected void initGetData() {
        // A ParseException is swallowed, so endTime may already hold today while startTime stays
        // empty.
        try {
            endTime = DateUtil.getNowDate();
            startTime = DateUtil.getBeforeDate(endTime);
        } catch (ParseException e) {

        }
    }

    @Override
    protected void widgetListener() {
        //查询
        Toolbar.setMainTitleRightText("查询", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                // The end day gets 23:59:59 and the start day 00:00:00, so picking the same day
                // for both still gives a full-day window whose start is not after its end.
                String queryEndTime = endTime + " 23:59:59";//组装为HH:MM:SS
                String queryStartTime = startTime + " 00:00:00";//组装为HH:MM:SS

                // Only a result of -1 is treated as an invalid range; any other result, including
                // equal times, goes on to the detail screen.
                if (DateUtil.compareTime(queryEndTime, queryStartTime) != -1) {
                    //开始时间不大于结束时间，跳转详情页面
                    Bundle mBundle = new Bundle();
                    // The keys come from string resources so CarWorkingInfoDetailActivity can read
                    // the same keys back in its initGetData.
                    mBundle.putString(ResourceUtil.getString(CarWorkingInfoActivity.this, R.string.bundle_car_work_startTime_key), queryStartTime);
                    mBundle.putString(ResourceUtil.getString(CarWorkingInfoActivity.this, R.string.bundle_car_work_endTime_key), queryEndTime);
                    IntentUtil.startActivity(CarWorkingInfoActivity.this, CarWorkingInfoDetailActivity.class, mBundle);
                } else {
                    ToastUtil.showToast(CarWorkingInfoActivity.this, "开始时间不能大于结束时间");
                }
            }
        });
        // Wires the toolbar's left arrow to this activity.
        Toolbar.setMainLeftArrow(Toolbar, this);
        txt_startTime.setOnClickListener(new View.OnClickListener() {
            // Created on the first tap and kept by this listener, so the start label has its own
            // repeat-click state, separate from the end label's.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // When the proxy returns true the tap counts as a repeat and is dropped, so no
                // second picker opens.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/ReportCompanyFragmentActivities/CarWorkingInfoActivity$2", "onClick", new Object[]{v}))) {
                    return;
                }
                // Flag 1 sends the picked day to the start field and label.
                showDateView(1);
            }
        });

        txt_endTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                if (clickProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/ReportCompanyFragmentActivities/CarWorkingInfoActivity$3", "onClick", new Object[]{v}))) {
                    return;
                }
                // Flag 2 sends the picked day to the end field and label.
                showDateView(2);
            }
        });
    }

    /**
     * 用来选择日期
     *
     * @param Flag 1 表示开始时间 2 表示结束时间
     */
    private void showDateView(final int Flag) {
        dataDilogView = new DataDilogView(this);
        dataDilogView.setDate(new DataDilogView.OnClickListener() {
            @Override
            public void onDatePicked(DataDilogView dataPickView, int option2, Object item, String date) {
                // Parsing and reformatting turns the picker's string into yyyy-MM-dd, so a
                // one-digit month or day comes back zero-padded before the query click appends a
                // time to it.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = null;
                try {
                    date1 = sdf.parse(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                date = sdf.format(date1);

                // Any flag other than 1 is treated as the end time.
                if (Flag == 1) {
                    //选择器显示开始时间
                    txt_startTime.setText(date);
                    startTime = date;
                } else {
                    //选择器显示结束时间
                    txt_endTime.setText(date);
                    endTime = date;
                }
                // The dialog closes only after the field and label are updated.
                dataPickView.dismiss();
            }
        });
        dataDilogView.show();
    }
}
