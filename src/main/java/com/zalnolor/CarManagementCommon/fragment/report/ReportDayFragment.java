/*
 * Shows one vehicle's daily figures (distance, oil, average oil, average speed, work time, oil
 * price) for a chosen day, and lets the user step a day back or forward or pick a day. Any day
 * other than today goes through GetCarWorkTimeByCarID. On success it stores the report rows in
 * workTimeList and posts a message, which the main-thread handler turns into text from the first
 * row plus the new title. Today goes through getLocus, which asks for the track from midnight to
 * now and computes the figures itself from the first and last track points. The shared
 * ProgressDialog is created in findViews and must exist before any listener or request callback
 * runs, since each of them shows or dismisses it.
 */
package com.zalnolor.CarManagementCommon.fragment.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.SpeedCurveActivity;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.utils.NumberCalculateUtils;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Figures are for the vehicle held in TApplication.carThreadBean, on the day shown in
 * dateSelectView's title.
 */
public class ReportDayFragment extends BaseFragment {

    /**
     * The message code that tells the handler a report list has arrived and the views should be
     * filled from its first row; the left and right listeners also post it when stepping onto
     * today.
     */
    final static int GET_CAR_WORK_TIME_SUCCESS = 1;

    /**
     * A new picker is built on each title click and kept in a field so the pick callback can
     * dismiss it.
     */
    private DataDilogView dataDilogView;

    DateSelectView dateSelectView;

    //车辆行驶里程
    TextView tv_Distance;
    //油耗
    TextView tv_Oil;
    //平均油耗
    TextView tv_AverageOil;
    //平均速度
    TextView tv_AverageSpeed;
    //工作时长
    TextView tv_WorkTime;
    //油价
    TextView tv_OilPrice;

    private LinearLayout speedView, oilView;

    /**
     * Distance in whole units, truncated from the last track point; only getLocus writes it, and
     * it feeds the average speed.
     */
    private int mDistance;

    @Override
    protected int getViews() {
        return R.layout.fragment_report_day;
    }

    @Override
    protected void findViews() {
        dateSelectView = (DateSelectView) view_Parent.findViewById(R.id.report_day_date_select);
        tv_Distance = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_distance);
        tv_Oil = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_oil);
        tv_AverageOil = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_averageOil);
        tv_AverageSpeed = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_averageSpeed);
        tv_WorkTime = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_workTime);
        tv_OilPrice = (TextView) view_Parent.findViewById(R.id.fragment_report_day_tv_oliPrice);
        speedView = view_Parent.findViewById(R.id.fragment_report_day_tv_averageSpeedView);
        oilView = view_Parent.findViewById(R.id.fragment_report_day_tv_oilView);

        // Created and shown during view lookup, so loading is visible before init's first request;
        // the left and right listeners show this same dialog again, while a date pick replaces it
        // with a new one.
        dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...",
                true, false);
    }

    @Override
    protected void widgetListener() {

        // Opens SpeedCurveActivity with the current vehicle bean under the carThread intent key;
        // oilView below opens the same activity with the same bundle.
        speedView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                // Each listener lazily builds its own proxy and asks it first, passing a class
                // name string that identifies the listener; when onClickProxy returns true the
                // click is dropped before any work.
                if (clickProxy == null){
                    clickProxy  = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/fragment/report/ReportDayFragment$2", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) return;
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(
                        ResourceUtil.getString(view_Parent.getContext(), R.string.intent_carThread_key),
                        TApplication.carThreadBean);
                IntentUtil.startActivity(view_Parent.getContext(), SpeedCurveActivity.class, mBundle);
            }
        });

        oilView.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null){
                    clickProxy  = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/fragment/report/ReportDayFragment$3", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) return;
                Bundle mBundle = new Bundle();
                mBundle.putSerializable(
                        ResourceUtil.getString(view_Parent.getContext(), R.string.intent_carThread_key),
                        TApplication.carThreadBean);
                IntentUtil.startActivity(view_Parent.getContext(), SpeedCurveActivity.class, mBundle);
            }
        });

        // Back arrow: landing on today uses the locus request, and any other day uses the one-day
        // report request.
        dateSelectView.setLeftListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null){
                    clickProxy  = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/fragment/report/ReportDayFragment$4", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) return;
                try {
                    dialog.show();
                    // Steps back one day from the date in the title; a title the date helper
                    // cannot parse throws ParseException, which is caught below.
                    String preDate = DateUtil.getBeforeDate(dateSelectView.getTitle());
                    String todayDate = DateUtil.getNowDate();
                    // When stepping back lands on today, a message is posted at once so the title
                    // changes, and the numbers are refilled from the workTimeList already held.
                    // Then the locus request recomputes today's figures.
                    if (preDate.equals(todayDate)){
                        Message message = new Message();
                        message.what = GET_CAR_WORK_TIME_SUCCESS;
                        message.obj = preDate;
                        handler.sendMessage(message);
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), todayDate + " 00:00:00",
                                DateUtil.getNow(), TApplication.SpNewMobileServiceUrl);
                    }else {
                        // Begin and end are the same date, so the request covers that single day;
                        // the handler sets the title only once the report arrives.
                        GetCarWorkTimeByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), preDate,
                                preDate, TApplication.SpNewMobileServiceUrl);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        dateSelectView.setRightListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null){
                    clickProxy  = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/fragment/report/ReportDayFragment$5", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) return;
                try {
                    dialog.show();
                    // Mirrors the left button one day forward, including the immediate message and
                    // the locus request when the new date is today.
                    String nextDate = DateUtil.getAfterDate(dateSelectView.getTitle());
                    String todayDate = DateUtil.getNowDate();
                    if (nextDate.equals(todayDate)){
                        Message message = new Message();
                        message.what = GET_CAR_WORK_TIME_SUCCESS;
                        message.obj = nextDate;
                        handler.sendMessage(message);
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), todayDate + " 00:00:00",
                                DateUtil.getNow(), TApplication.SpNewMobileServiceUrl);
                    }else {
                        GetCarWorkTimeByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), nextDate,
                                nextDate, TApplication.SpNewMobileServiceUrl);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        dateSelectView.setTitleListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;
            @Override
            public void onClick(View view) {
                if (clickProxy == null){
                    clickProxy  = new ClickMethodProxy(); }
                MethodHookParam param = MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/fragment/report/ReportDayFragment$6", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) return;
                dataDilogView = new DataDilogView(view_Parent.getContext());
                dataDilogView.setDate(new DataDilogView.OnClickListener() {
                    @Override
                    public void onDatePicked(DataDilogView pickerView, int which,
                                             Object data, String date) {

                        // A fresh dialog replaces the field here, so later dismiss calls act on
                        // this one.
                        dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...",
                                true, false);
                        // Parsing and reformatting puts the picked date in the yyyy-MM-dd form, so
                        // it can be compared with today's string and passed to the report request.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date nowDate = null;
                        try {
                            nowDate = sdf.parse(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String selectedDate = sdf.format(nowDate);
                        String todayDate = DateUtil.getNowDate();

                        if (selectedDate.equals(todayDate)){

                            getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), todayDate + " 00:00:00",
                                    DateUtil.getNow(), TApplication.SpNewMobileServiceUrl);
                        }else {
                            GetCarWorkTimeByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), selectedDate,
                                    selectedDate, TApplication.SpNewMobileServiceUrl);
                        }

                        // The title is set directly here because the locus path never sets it; on
                        // the report path the handler sets it again to the same date.
                        dateSelectView.setTitle(selectedDate);

                        if (dataDilogView.isShowing()) {
                            dataDilogView.dismiss();
                        }
                    }
                });
                dataDilogView.show();
            }
        });

    }

    /**
     * Holds the row the handler showed most recently.
     */
    CarWorkTimeBean carWorkTimeBean;

    /**
     * Bound to the main looper, so the view updates below run on the UI thread whichever thread
     * posted the message.
     */
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case GET_CAR_WORK_TIME_SUCCESS:

                    // Only the first row of workTimeList is shown.
                    carWorkTimeBean = workTimeList.get(0);
                    // IsShowTerminalDis holding the string "true" picks getDistance, and any other
                    // value picks getDistanceG; getLocus makes the same choice for track points.
                    if (TApplication.IsShowTerminalDis.equals("true")){
                        tv_Distance.setText(String.valueOf(carWorkTimeBean.getDistance()));
                    }else {
                        tv_Distance.setText(String.valueOf(carWorkTimeBean.getDistanceG()));
                    }
                    tv_Oil.setText(String.valueOf(carWorkTimeBean.getOil()));
                    tv_AverageOil.setText(String.valueOf(carWorkTimeBean.getAverageOil()));
                    tv_AverageSpeed.setText(String.valueOf(carWorkTimeBean.getAverageSpeed()));
                    // Work time is passed to the division helper with 60 and the "0.0" pattern
                    // rather than shown raw.
                    tv_WorkTime.setText(NumberCalculateUtils.division(carWorkTimeBean.getWorkTime(), 60, "0.0"));
                    tv_OilPrice.setText(String.valueOf(carWorkTimeBean.getOilPrice()));

                    // The date carried in msg.obj becomes the title in the same step, so the
                    // header matches the figures just written.
                    dateSelectView.setTitle(msg.obj.toString());

                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void init() {
        // Opens on today: the title is set first, then both strings come from the same helper, so
        // the comparison normally sends the first load to getLocus for midnight until now.
        String todayDate = DateUtil.getNowDate();
        dateSelectView.setTitle(todayDate);
        String date = DateUtil.getNowDate();
        if (todayDate.equals(date)){
            getLocus(String.valueOf(TApplication.carThreadBean.getCarID()), date + " 00:00:00",
                    DateUtil.getNow(), TApplication.SpNewMobileServiceUrl);
        }else {
            GetCarWorkTimeByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), todayDate, todayDate, TApplication.SpNewMobileServiceUrl);
        }
    }

    @Override
    public void initGetData() {

    }

    /**
     * The loading dialog shared by all requests; findViews creates it, the date listeners show it,
     * and the request callbacks dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * Rows from the last successful report request, read by the handler; the left and right
     * listeners reuse them when stepping onto today.
     */
    private List<CarWorkTimeBean> workTimeList;

    /**
     * 通过车辆ID,开始时间，结束时间获取车辆运行时间详情
     *
     */
    public void GetCarWorkTimeByCarID(final String strCarID,
                                      final String strBeginDate, final String strEndDate, final String url) {
        // Both callbacks dismiss the dialog first. Success hands the rows to the handler, and
        // failure shows the server message as a long toast.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return ReportBiz.GetCarWorkTimeListByCarID(strCarID,strBeginDate,
                        strEndDate, url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                workTimeList = new ArrayList<>();
                ListBean listBean = (ListBean) responseBean.getData();
                workTimeList = listBean.getModelList();
                Message message = new Message();
                message.what = GET_CAR_WORK_TIME_SUCCESS;
                // The begin date travels in the message so the handler can set the title after
                // filling the views.
                message.obj = strBeginDate;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
            }
        });
    }

    private void getLocus(final String carID, final String beginTime,
                          final String endTime, final String url) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // Asks for one vehicle's track points between the two timestamps; every caller
                // here passes today from 00:00:00 to now.
                return CarBiz.GetCarLocusInfo(carID, beginTime, endTime, url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean locusListBean = (ListBean) responseBean.getData();
                List<CarLocusBean> carLocus = locusListBean
                        .getModelList();
                // An empty track shows a toast and keeps whatever figures were already on screen.
                if (carLocus.size() > 0) {

                    // A fixed price text is shown for today's locus-based figures, since no report
                    // supplies one here, and no oil figures, as when the page opens on today.
                    tv_OilPrice.setText("6.0");
                    tv_Oil.setText("0");
                    tv_AverageOil.setText("0");
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    try {
                        // Work time spans from the first to the last track point's record time,
                        // both parsed with the seconds pattern.
                        Date bTime = sdf.parse(carLocus.get(0).getRecordTime());//开始时间
                        Date eTime = sdf.parse(carLocus.get(carLocus.size() - 1).getRecordTime());//结束时间
                        // Milliseconds divided by 3600000 give whole hours, truncated: a first
                        // point at 08:00:00 and a last at 10:30:00 differ by 9000000 ms, which
                        // shows as 2.
                        tv_WorkTime.setText(String.valueOf((eTime.getTime() - bTime.getTime()) / 3600000));
                        // The cast applies to the millisecond difference before dividing, so h
                        // gets the same truncated hour count as the line above. It guards the
                        // average speed below.
                        int h = (int) (eTime.getTime() - bTime.getTime())  / 3600000;

                        if (TApplication.IsShowTerminalDis.equals("true")){
                            // The last point's distance string is parsed as a double and
                            // truncated, so "75.8" becomes 75.
                            mDistance = (int) Double.parseDouble(carLocus.get(carLocus.size() - 1).getDistance());
                        }else {
                            mDistance = (int) Double.parseDouble(carLocus.get(carLocus.size() - 1).getDistanceG());
                        }
                        tv_Distance.setText(mDistance+"");

                        // The guard also skips the division when the span is zero, as with a
                        // single point. The long constant keeps mDistance times 3600000 from
                        // overflowing int; with 75 over 9000000 ms, 75*3600000/9000000 gives 30.
                        if (h != 0 && mDistance != 0){
                            tv_AverageSpeed.setText(String.valueOf((int) (mDistance * 3600000L / (eTime.getTime() - bTime.getTime()))));
                        }else {
                            tv_AverageSpeed.setText("0");
                        }

                        // The dialog is dismissed only after all figures are written.
                        if (dialog.isShowing()){
                            dialog.dismiss();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtil.showLongToast(view_Parent.getContext(), "当前时间没有日报表");
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // Failure only dismisses the dialog and shows a toast; the figures and title stay
                // as they were.
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                ToastUtil.showLongToast(view_Parent.getContext(), responseBean.getMessage());
            }
        });
    }

}
