/*
 * Shows a monthly driving report for the current car: the total distance, oil, average oil use,
 * average speed and working time, with a bar chart of distance per record. init loads the current
 * month, and the left and right buttons of the month selector load the month before or after the
 * title shown. Each load runs ReportBiz.GetCarWorkTimeListByCarID on RequestExecutor. Success
 * stores the list and posts message 1 to a main-looper Handler, which sums the list, fills the
 * text views and chart, and only then moves the selector title to tempTitle. Failure empties the
 * list, clears the chart and shows the server message.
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclass hooks: getViews supplies the layout, and findViews, widgetListener and init are
 * overridden for view lookup, button wiring and the first load.
 */
public class ReportMonthFragment extends BaseFragment {
    private boolean isFrist = true;
    DateSelectView dateSelectView;
    public BarChart mBarChart;
    private BarData mBarData;
    private ProgressDialog dialog;
    /**
     * Month that is being requested; it is shared between the button handlers, init and both
     * response callbacks, so the title changes only when a response arrives.
     */
    String tempTitle;

    TextView tv_Distance;
    TextView tv_Oil;
    TextView tv_AverageOil;
    TextView tv_AverageSpeed;
    TextView tv_WorkTime;
    TextView tv_workTime_min;

    /**
     * Records for the loaded month. They are written by onSuccess or onFail and read by the
     * handler and getBarData.
     */
    List<CarWorkTimeBean> workTimeList;
    CarWorkTimeBean carWorkTimeBean;

    @Override
    protected void findViews() {
        dateSelectView = (DateSelectView) view_Parent.findViewById(R.id.report_month_month_select);
        mBarChart = (BarChart) view_Parent.findViewById(R.id.charts_BarChart);

        tv_Distance = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_distance);
        tv_Oil = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_oil);
        tv_AverageOil = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_averageOil);
        tv_AverageSpeed = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_averageSpeed);
        tv_WorkTime = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_workTime);
        tv_workTime_min = (TextView) view_Parent.findViewById(R.id.fragment_report_month_tv_workTime_min);

        // The dialog is created and dismissed at once so that the later dialog.show() calls reuse
        // it; it is indeterminate and not cancelable, and handleMessage or onFail dismiss it.
        dialog = ProgressDialog.show(view_Parent.getContext(), null, "数据正在加载，请稍候...",
                true, false);
        dialog.dismiss();
    }

    @Override
    protected void widgetListener() {
        // Previous month: it steps back from the title on screen, not from tempTitle, so a second
        // tap before the response arrives requests the same month again.
        dateSelectView.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    String month = dateSelectView.getTitle();
                    // A ParseException here skips the request, but the progress dialog is already
                    // showing and nothing dismisses it.
                    month = DateUtil.getBeforeMonth(month);
                    tempTitle = month;
                    // If the begin or end date fails to parse, the trace is printed and null is
                    // passed on for that bound.
                    String startDate = null, endDate = null;
                    try {
                        startDate = DateUtil.getMonthBeginDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        endDate = DateUtil.getMonthEndDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GetCarWorkTimeListByCarID(
                            String.valueOf(TApplication.carThreadBean.getCarID()),
                            startDate,
                            endDate,
                            TApplication.SpNewMobileServiceUrl);
                } catch (ParseException e1) {
                    // Reached only when getBeforeMonth throws; the begin and end date failures are
                    // caught separately above.
                    e1.printStackTrace();
                }

            }
        });

        // Next month: the same steps as the left button, but with getAfterMonth. Whether this
        // button is enabled is set after each response from isGreaterMonth.
        dateSelectView.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.show();
                    String month = dateSelectView.getTitle();
                    month = DateUtil.getAfterMonth(month);
                    tempTitle = month;
                    String startDate = null, endDate = null;
                    try {
                        startDate = DateUtil.getMonthBeginDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    try {
                        endDate = DateUtil.getMonthEndDate(tempTitle);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    GetCarWorkTimeListByCarID(
                            String.valueOf(TApplication.carThreadBean.getCarID()),
                            startDate,
                            endDate,
                            TApplication.SpNewMobileServiceUrl);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
            }
        });

        dateSelectView.setTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void init() {
        // First load of the current month. Unlike the buttons it does not show the progress
        // dialog, and the title is set only when the response arrives.
        tempTitle = DateUtil.getNowMonth();
        String startDate = null, endDate = null;
        try {
            startDate = DateUtil.getMonthBeginDate(tempTitle);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            endDate = DateUtil.getMonthEndDate(tempTitle);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GetCarWorkTimeListByCarID(
                String.valueOf(TApplication.carThreadBean.getCarID()),
                startDate, endDate,
                TApplication.SpNewMobileServiceUrl);

        try {
            // Next-month button state: it is enabled only when isGreaterMonth is false for the
            // month after tempTitle.
            if (!DateUtil.isGreaterMonth(DateUtil.getAfterMonth(tempTitle))) {
                dateSelectView.setRightEnable(true);
            } else {
                dateSelectView.setRightEnable(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initGetData() {

    }

    /**
     * Queues one request. The four arguments are captured as finals for the background call, and
     * the callbacks write to the shared workTimeList and tempTitle.
     */
    public void GetCarWorkTimeListByCarID(final String strCarID, final String strBeginDate, final String strEndDate, final String url) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {

                return ReportBiz.GetCarWorkTimeListByCarID(strCarID, strBeginDate, strEndDate, url);
            }

            @Override
            public void onSuccess(ResponseBean info) {
                // The empty list is replaced at once by the model list cast from the ListBean in
                // the response.
                workTimeList = new ArrayList<>();
                ListBean resultBean = (ListBean) info.getData();
                workTimeList = (List<CarWorkTimeBean>) resultBean.getModelList();
                // Hands the rest of the work to the main-looper handler, so that views are only
                // touched there; what is 1, the value of GET_CAR_WORK_TIME_SUCCESS.
                Message msg = new Message();
                msg.what = 1;
                msg.obj = strBeginDate;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(ResponseBean info) {
                // Failure path: the title still moves to tempTitle if allowed, the list is emptied
                // and any chart from an earlier month is cleared.
                dialog.dismiss();
                workTimeList = new ArrayList<>();
                if (!DateUtil.isGreaterMonth(tempTitle)) {
                    dateSelectView.setTitle(tempTitle);
                    try {
                        if (!DateUtil.isGreaterMonth(DateUtil.getAfterMonth(tempTitle))) {
                            dateSelectView.setRightEnable(true);
                        } else {
                            dateSelectView.setRightEnable(false);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // mBarData stays null until a success has built a chart, so a first-time failure
                // skips the clear.
                if (null != mBarData) {
                    mBarChart.clear();
                    mBarData.notifyDataChanged();
                }
                ToastUtil.showLongToast(TApplication.context, info.getMessage());
            }
        });

    }

    /**
     * Code for a finished load; onSuccess sends the literal 1 with the same value.
     */
    final static int GET_CAR_WORK_TIME_SUCCESS = 1;

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_CAR_WORK_TIME_SUCCESS) {
                double distance = 0;
                int oil = 0;
                double averageOil = 0;
                double workTime = 0;
                double averageSpeed = 0;
                DecimalFormat df = new DecimalFormat("######0.0");
                // Sums the month. The distance field used depends on
                // TApplication.IsShowTerminalDis being the exact string "true": getDistance when
                // it is, getDistanceG otherwise.
                for (int i = 0; i < workTimeList.size(); i++) {
                    CarWorkTimeBean bean = workTimeList.get(i);
                    distance = distance + (TApplication.IsShowTerminalDis.equals("true") ? bean.getDistance() : bean.getDistanceG());
                    oil = oil + bean.getOil();
                    workTime = workTime + bean.getWorkTime();
                }
                // Average speed treats workTime as minutes: 120 km over 90 min gives 120 / 1.5 =
                // 80.0.
                if (workTime > 0) {
                    averageSpeed = distance / (workTime / 60);
                }
                // Oil per 100 units of distance: oil 12 over distance 200 gives 12 / 2 = 6.0. The
                // zero guards leave both averages at 0 when the list is empty.
                if (distance > 0) {
                    averageOil = oil / (distance / 100);
                }
                tv_Distance.setText(df.format(distance));
                tv_Oil.setText(df.format(oil));
                tv_AverageOil.setText(df.format(averageOil));
                tv_AverageSpeed.setText(df.format(averageSpeed));
                // The cast binds before the division, so 150.9 minutes becomes 150, which shows
                // "2" here and "30" in the minutes view.
                tv_WorkTime.setText(String.valueOf((int) workTime / 60));
                tv_workTime_min.setText(String.valueOf((int) workTime % 60));
                // The chart is rebuilt from workTimeList rather than from the sums above, so both
                // reflect the same list.
                mBarData = getBarData();
                showBarChart(mBarChart, mBarData);
                // The title is updated only if isGreaterMonth is false for the requested month.
                if (!DateUtil.isGreaterMonth(tempTitle)) {
                    dateSelectView.setTitle(tempTitle);
                    try {
                        if (!DateUtil.isGreaterMonth(DateUtil.getAfterMonth(tempTitle))) {
                            dateSelectView.setRightEnable(true);
                        } else {
                            dateSelectView.setRightEnable(false);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                dialog.dismiss();
            }

            // Messages with any other what value are passed on to the base Handler untouched.
            super.handleMessage(msg);
        }

    };

    /**
     * Builds one bar per record in list order. The x labels are one-based ("1" for index 0) while
     * the entries use zero-based x indexes, and a null or empty list gives a data set with no
     * bars.
     */
    private BarData getBarData() {
        //X轴的标注
        ArrayList<String> xValues = new ArrayList<String>();
        //y轴的数据（用集合封装）
        ArrayList<BarEntry> yValue = new ArrayList<BarEntry>();

        ArrayList<BarDataSet> barDataSets = null;

        //添加x轴的刻度
        if (workTimeList != null && workTimeList.size() > 0) {
            for (int i = 0; i < workTimeList.size(); i++) {
                xValues.add(String.valueOf(i + 1));
            }
            // Uses the same IsShowTerminalDis choice as the totals, so the bars add up to the
            // distance that is shown.
            if (TApplication.IsShowTerminalDis.equals("true")) {
                for (int i = 0; i < workTimeList.size(); i++) {
                    yValue.add(new BarEntry((float) workTimeList.get(i).getDistance(), i));
                }
            } else {
                for (int i = 0; i < workTimeList.size(); i++) {
                    yValue.add(new BarEntry((float) workTimeList.get(i).getDistanceG(), i));
                }
            }
        }

        //y轴的数据集合
        BarDataSet barDataSet = new BarDataSet(yValue, "里程数");
        // Four colours that the chart cycles through by bar index, so bar five has the same colour
        // as bar one.
        barDataSet.setColors(new int[]{Color.rgb(114, 188, 223), Color.rgb(253, 210, 141),
                Color.rgb(193, 255, 141), Color.rgb(255, 248, 142)});
        barDataSet.setValueTextSize(12f);

        barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet);
        // This BarData constructor pairs the label list with the single data set. The barDataSets
        // list built above is not passed in.
        BarData barData = new BarData(xValues, barDataSet);
        return barData;
    }


    /**
     * 初始化图表
     *
     * @param barChart
     * @param barData
     */
    private void showBarChart(BarChart barChart, BarData barData) {
        // 隐藏边界
        barChart.setDrawBorders(false);
        //描述
        barChart.setDescription("");
        // 没有数据的时候显示
        barChart.setNoDataTextDescription("");
        // 隐藏x轴网格线
        barChart.getXAxis().setDrawGridLines(false);
        // 设置Y轴的最小值是0
        barChart.getAxisLeft().setAxisMinValue(0f);
        //隐藏左轴网格线
        barChart.getAxisLeft().setDrawGridLines(false);
        //设置表格背景色
        barChart.setGridBackgroundColor(R.color.white);
        //可触摸
        barChart.setTouchEnabled(true);
        // 不可拖拽
        barChart.setDragEnabled(false);
        // 不可缩放
        barChart.setScaleEnabled(false);
        //不可双指放大
        barChart.setPinchZoom(false);
        //不绘制阴影
        barChart.setDrawBarShadow(false);

        //把数据集添加到图表上
        barChart.setData(barData);
        //设置X轴标注的位置
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        //隐藏右侧坐标轴
        barChart.getAxisRight().setEnabled(false);
        //隐藏图例
        barChart.getLegend().setEnabled(false);

        // Bars animate along x for 2500 ms each time new data is shown.
        barChart.animateX(2500); // 立即执行的动画,x轴
    }

    @Override
    protected int getViews() {
        // Layout that findViews searches for the selector, chart and six text views.
        return R.layout.fragment_report_month;
    }


}
