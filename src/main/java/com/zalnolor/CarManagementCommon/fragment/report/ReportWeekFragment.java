/*
 * Shows a weekly report for the vehicle whose ID is held in TApplication.carThreadBean: it
 * requests that vehicle's work-time records for one week, sums distance, oil and work time into
 * text fields, and draws a bar chart of distance per record. init loads the current week, and the
 * left and right buttons of the date selector step one week back or forward from the week in its
 * title. A successful response is handed to a main-looper Handler, which fills the views and then
 * sets the title and right-button state; a failed response resets the title, clears the chart and
 * shows the server message. The records list, the pending week string tempTitle and the shared
 * progress dialog are fields used by all of these paths, and the dialog exists only after
 * findViews has run.
 */
package com.zalnolor.CarManagementCommon.fragment.report;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class ReportWeekFragment extends BaseFragment {

        DateSelectView dateSelectView;

        TextView tv_Distance, tv_Oil, tv_AverageOil, tv_AverageSpeed;
        TextView tv_WorkTime, tv_workTime_min;

        private BarData mBarData;
        public BarChart mBarChart;

        private ProgressDialog dialog;
        /**
         * Records of the most recent response; it is replaced by onSuccess or onFail and read by
         * the handler and getBarData.
         */
        List<CarWorkTimeBean> workTimeList;
        private boolean isFrist = true;

        /**
         * Message code checked by the handler so that only successful work-time responses trigger
         * the view update.
         */
        final static int GET_CAR_WORK_TIME_SUCCESS = 1;

        @Override
        protected void findViews() {

            try {
                dateSelectView = (DateSelectView) view_Parent.findViewById(R.id.report_week_date_select);

                tv_Distance = (TextView) view_Parent.findViewById(R.id.fragment_report_week_tv_distance);
                tv_Oil = (TextView) view_Parent.findViewById(R.id.fragment_report_week_tv_oil);
                tv_AverageOil = (TextView) view_Parent.findViewById(R.id.fragment_report_week_tv_averageOil);
                tv_AverageSpeed = (TextView) view_Parent.findViewById(R.id.fragment_report_week_tv_averageSpeed);
                tv_WorkTime = (TextView) view_Parent.findViewById(R.id.fragment_report_week_tv_workTime);
                tv_workTime_min = (TextView) view_Parent.findViewById(R.id.fragment_report_week_tv_workTime_min);

                // The dialog is created and dismissed at once so that init and both button
                // listeners can later call show() and dismiss() on the same instance.
                dialog = ProgressDialog.show(view_Parent.getContext(), null, "数据正在加载，请稍候...",
                        true, false);
                dialog.dismiss();

                mBarChart = (BarChart) view_Parent.findViewById(R.id.fragment_report_week_charts_BarChart);

            } catch (Exception e) {
                LogUtil.writeError(e);
            }
        }

        @Override
        protected void widgetListener() {
            // Steps back one week. The request is built from the title currently shown, and the
            // title itself changes only after the response arrives.
            dateSelectView.setLeftListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/report/ReportWeekFragment$1","onClick",new Object[]{v});
                    // When the proxy reports true for this click, the click is dropped before the
                    // dialog opens or a request is sent.
                    if(clickProxy.onClickProxy(param)){
                        return;
                    }
                    try {
                        dialog.show();
                        // The first ten characters of the title are the start date. getBeforeWeek
                        // returns a week string in which characters 0 to 9 hold the start date and
                        // 12 to 21 hold the end date.
                        String strWeek = DateUtil.getBeforeWeek(dateSelectView.getTitle().substring(0, 10));
                        String start = strWeek.substring(0, 10);
                        String end = strWeek.substring(12, 22);
                        // Both dates are converted from the week pattern to the date pattern that
                        // the request expects.
                        GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), DateUtil.ChangeDatePattern(start, DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN), DateUtil.ChangeDatePattern(end, DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN), TApplication.SpNewMobileServiceUrl);
                        // tempTitle holds the requested week until the handler or onFail writes it
                        // into the title.
                        tempTitle = strWeek;

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });

            dateSelectView.setRightListener(new View.OnClickListener() {
                private ClickMethodProxy clickProxy;

                @Override
                public void onClick(View v) {
                    if (clickProxy == null) {
                        clickProxy = new ClickMethodProxy();
                    }
                    MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/fragment/report/ReportWeekFragment$2","onClick",new Object[]{v});
                    if(clickProxy.onClickProxy(param)){
                        return;
                    }
                    try {
                        dialog.show();
                        // Same flow as the left button, but it moves one week forward through
                        // getAfterWeek.
                        String strWeek = DateUtil.getAfterWeek(dateSelectView.getTitle().substring(0, 10));
                        tempTitle = strWeek;
                        String start = strWeek.substring(0, 10);
                        String end = strWeek.substring(12, 22);
                        GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), DateUtil.ChangeDatePattern(start, DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN), DateUtil.ChangeDatePattern(end, DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN), TApplication.SpNewMobileServiceUrl);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        @Override
        public void initGetData() {

        }

        @Override
        protected void init() {
            // Loads the current week on start. It needs dialog and dateSelectView from findViews,
            // and tempTitle is set before the response can read it.
            dialog.show();

            String nowWeek = DateUtil.getNowWeek();
            String start = nowWeek.substring(0, 10);
            String end = nowWeek.substring(12, 22);
            tempTitle = nowWeek;
            GetCarWorkTimeListByCarID(String.valueOf(TApplication.carThreadBean.getCarID()), DateUtil.ChangeDatePattern(start, DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN), DateUtil.ChangeDatePattern(end, DateUtil.WEEK_PATTERN, DateUtil.DATE_PATTERN), TApplication.SpNewMobileServiceUrl);
            try {
                // The right button is disabled when isGreaterWeek reports true for the week after
                // the current one, so the user cannot move past it from the start.
                if (DateUtil.isGreaterWeek(DateUtil.getAfterWeek(nowWeek))) {
                    dateSelectView.setRightEnable(false);
                } else {
                    dateSelectView.setRightEnable(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Bound to the main looper, so the totals, chart and title are applied on the main thread
         * whichever thread sends the message.
         */
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == GET_CAR_WORK_TIME_SUCCESS) {
                    // Formats to one decimal place with at least one integer digit, so zero shows
                    // as 0.0.
                    DecimalFormat df = new DecimalFormat("######0.0");
                    int oil = 0;
                    double distance = 0;
                    int workTime = 0;

                    for (int i = 0; i < workTimeList.size(); i++) {

                        CarWorkTimeBean item = workTimeList.get(i);

                        double temp = 0;
                        // The global flag chooses between getDistance and getDistanceG. getBarData
                        // checks the same flag, so the totals and the chart bars use the same
                        // distance field.
                        if (TApplication.IsShowTerminalDis.equals("true")) {
                            temp = item.getDistance();
                        } else {
                            temp = item.getDistanceG();
                        }
                        distance = distance + temp;
                        oil = oil + item.getOil();
                        workTime = workTime + item.getWorkTime();
                    }

                    // Work time is divided by 60 to give hours. For example, a distance of 120
                    // over 90 minutes gives 120 / 1.5 = 80.0. When there is no work time, the
                    // value stays 0 instead of dividing by zero.
                    double AverageSpeed = 0;
                    if (workTime > 0) {
                        AverageSpeed = distance / (workTime / 60.0);
                    }
                    double AverageOil = 0;
                    // Oil per 100 distance units. For example, 30 oil over 120 gives 30 / 1.2 =
                    // 25.0. The guard leaves the value at 0 when the distance is 0.
                    if (distance > 0) {
                        AverageOil = oil / (distance / 100);
                    }

                    tv_Distance.setText(df.format(distance));
                    tv_Oil.setText(String.valueOf(oil));
                    tv_AverageOil.setText(df.format(AverageOil));
                    tv_AverageSpeed.setText(df.format(AverageSpeed));
                    // Integer division splits the minutes into hours and remaining minutes. For
                    // example, 135 shows as 2 and 15.
                    tv_WorkTime.setText(String.valueOf(workTime / 60));
                    tv_workTime_min.setText(String.valueOf(workTime % 60));

                    // The chart is rebuilt from the same workTimeList that was just summed.
                    mBarData = getBarData();
                    showBarChart(mBarChart, mBarData);


                    // The right button is updated only when isGreaterWeek is false for the pending
                    // week. It is enabled when the following week is not reported greater and
                    // disabled otherwise.
                    if (!DateUtil.isGreaterWeek(tempTitle)) {
                        try {
                            if (!DateUtil.isGreaterWeek(DateUtil.getAfterWeek(tempTitle))) {
                                dateSelectView.setRightEnable(true);
                            } else {
                                dateSelectView.setRightEnable(false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // The title is set only after the views are filled, so the next button press
                    // computes its week from the week that is now displayed.
                    dateSelectView.setTitle(tempTitle);
                    dialog.dismiss();

                }
                super.handleMessage(msg);
            }
        };


        /**
         * Queues a background task on RequestExecutor. sendRequest calls ReportBiz with the car
         * ID, start date, end date and service URL, and the result goes to onSuccess or onFail.
         */
        public void GetCarWorkTimeListByCarID(final String strCarID, final String strBeginDate, final String strEndDate, final String url) {

            RequestExecutor.addTask(new BaseTask() {

                @Override
                public ResponseBean sendRequest() {
                    return ReportBiz.GetCarWorkTimeListByCarID(strCarID, strBeginDate, strEndDate, url);
                }

                @Override
                public void onSuccess(ResponseBean responseBean) {
                    workTimeList = new ArrayList<CarWorkTimeBean>();
                    ListBean lb = (ListBean) responseBean.getData();


                    // The response data is treated as a ListBean whose model list holds
                    // CarWorkTimeBean records. These records replace workTimeList before the
                    // handler reads them.
                    workTimeList = (List<CarWorkTimeBean>) lb.getModelList();

                    // The handler reads only what, together with the shared workTimeList and
                    // tempTitle fields.
                    Message msg = new Message();
                    msg.what = GET_CAR_WORK_TIME_SUCCESS;
                    msg.obj = strBeginDate;

                    handler.sendMessage(msg);

                }

                @Override
                public void onFail(ResponseBean responseBean) {
                    // On failure, the records are emptied and the title and right button are
                    // updated under the same isGreaterWeek checks as the success path. Unlike that
                    // path, the title itself is also set only when the check passes.
                    dialog.dismiss();
                    workTimeList = new ArrayList<CarWorkTimeBean>();

                    if (!DateUtil.isGreaterWeek(tempTitle)) {
                        dateSelectView.setTitle(tempTitle);
                        try {
                            if (!DateUtil.isGreaterWeek(DateUtil.getAfterWeek(tempTitle))) {
                                dateSelectView.setRightEnable(true);
                            } else {
                                dateSelectView.setRightEnable(false);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }


                    // The existing chart is cleared only if a chart has been built before. The
                    // server message is then shown in a long toast.
                    if (mBarData != null) {
                        mBarChart.clear();
                        mBarData.notifyDataChanged();
                    }

                    ToastUtil.showLongToast(TApplication.context, responseBean.getMessage());
                }

            });
        }

        /**
         * 生成柱状图数据
         */
        private BarData getBarData() {
            // 用来表示X轴
            ArrayList<String> xValues = new ArrayList<String>();

            ArrayList<BarEntry> yValue = new ArrayList<BarEntry>();

            if (workTimeList != null && workTimeList.size() > 0) {
                for (int i = 0; i < workTimeList.size(); i++) {
                    xValues.add(workTimeList.get(i).getBeginTime());
                }

                if (TApplication.IsShowTerminalDis.equals("true")) {
                    for (int i = 0; i < workTimeList.size(); i++) {
                        // The distance is cast to float for the chart entry, and the same flag as
                        // in the handler chooses the distance field.
                        yValue.add(new BarEntry((float) workTimeList.get(i).getDistance(), i));
                    }
                } else {
                    for (int i = 0; i < workTimeList.size(); i++) {
                        yValue.add(new BarEntry((float) workTimeList.get(i).getDistanceG(), i));
                    }
                }
            }
            // y轴的数据集合
            BarDataSet barDataSet = new BarDataSet(yValue, "里程数");
            // The four colours are applied to the bars in turn.
            barDataSet.setColors(new int[]{Color.rgb(114, 188, 223), Color.rgb(253, 210, 141), Color.rgb(193, 255, 141), Color.rgb(255, 248, 142)});
            barDataSet.setValueTextSize(12f);

            // y轴集合对象
            ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
            barDataSets.add(barDataSet);
            // 最后塞进BarData中
            BarData barData = new BarData(xValues, barDataSet);
            return barData;
        }

        /**
         * 显示图表
         */
        private void showBarChart(BarChart barChart, BarData barData) {
            barChart.setDrawBorders(false);
            barChart.setDescription("");
            barChart.setNoDataTextDescription(""); // 没有数据时显示的文字
            barChart.getXAxis().setDrawGridLines(false);

            // The left axis starts at 0, so bars are measured from zero.
            barChart.getAxisLeft().setAxisMinValue(0f);
            barChart.getAxisLeft().setDrawGridLines(false);
            barChart.setGridBackgroundColor(R.color.white);
            barChart.setTouchEnabled(true);//设置是否可以触摸
            barChart.setDragEnabled(false);//是否可以拖拽
            barChart.setScaleEnabled(false);//是否可以缩放
            barChart.setPinchZoom(false);


            barChart.setDrawBarShadow(false);// 设置是否绘制阴影背景
            barChart.setData(barData); // 设置数据

            XAxis xAxis = barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            Legend mLegend = barChart.getLegend(); // 不显示图例
            mLegend.setEnabled(false);
            YAxis rightAxis = barChart.getAxisRight();//不显示右侧坐标轴
            rightAxis.setEnabled(false);

            // The x-axis animation runs for 2500 ms each time new data is shown.
            barChart.animateX(2500);//设置x显示动画

        }

        @Override
        protected int getViews() {
            // Layout that holds the date selector, the total fields and the bar chart looked up in
            // findViews.
            return R.layout.fragment_report_week;
        }

        /**
         * Week string of the request in flight. It is set before each request and used by the
         * handler and onFail for the title and the right-button check.
         */
        String tempTitle;
    }
