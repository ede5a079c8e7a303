/*
 * Shows one vehicle's speed and oil readings for a single day as two smoothed lines on a chart.
 * getLocus fetches a day's readings in the background and stores them in locusList. A message to
 * handler then styles the chart, builds both datasets in setData and updates the date title. The
 * day is today on start, a date chosen in a picker opened from the date title, or a neighbouring
 * day that the left and right arrows derive from the title text. Every request shows a progress
 * dialog, which is dismissed on success, on an empty result or on failure.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.NoticeMFBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.view.DateSelectView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.gongwen.marqueen.MarqueeFactory;
import com.gongwen.marqueen.MarqueeView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 *  描述：速度曲线界面
 * */

public class SpeedCurveActivity extends BaseFragmentActivity {

    // Toolbar
    private CustomToolbar toolbar;

    /**
     * Holds two datasets, speed and oil, built by setData; it is only styled in the success branch
     * of handler, so its style is applied again on every successful load.
     */
    private LineChart mChart;

    /**
     * Scrolling tip bar, fed with datas through NoticeMFBean in init.
     */
    private MarqueeView marqueeView;


    // 点击选择按钮
    DateSelectView dateSelectView;

    /**
     * Fixed tip texts for the marquee, telling the user how the arrows and the date title switch
     * days.
     */
    private final List<String> datas = Arrays.asList("点击底部左右箭头即可查看明日和昨日的数据",
            "点击底部的日期即可查看指定日期");

    /**
     * Car passed in through the intent; init uses only its car mark for the toolbar title, while
     * every request takes the car ID from TApplication.carThreadBean instead.
     */
    CarThreadBean carThreadBean;

    /**
     * Loading dialog shared by all requests: init and the date picker each create a new one with
     * ProgressDialog.show, while the arrow buttons re-show the current instance, so init must have
     * created it before any arrow click.
     */
    private ProgressDialog dialog;

    /**
     * Readings of the latest successful request, read by setData; it is replaced on every success,
     * including one that returns an empty list.
     */
    private List<CarLocusBean> locusList;

    /**
     * Day string of the most recent request; it is copied into the date title only when data
     * arrives, so after an empty or failed load the title keeps the last day that had data and the
     * arrows step from there.
     */
    private String tempTitle;

    /**
     * Value of msg.what telling handler that readings arrived and the chart should be drawn.
     */
    private static final int GET_CAR_WORK_TIME_SUCCESS= 1;

    /**
     * Date picker dialog, created anew on each accepted tap of the date title.
     */
    private DataDilogView dataDilogView;
    //接收消息 UI处理
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Reached only after getLocus received a non-empty list; styles the chart,
                    // fills it through setData and redraws it.
                    case GET_CAR_WORK_TIME_SUCCESS:
                        // 隐藏数据标注
                        mChart.setDescription("");
                        //绘制边框
                        mChart.setDrawBorders(true);
                        //background color
                        mChart.setGridBackgroundColor(R.color.white);
                        //折线图，X轴网格问题
                        mChart.getXAxis().setDrawGridLines(false);
                        //Y轴最小值为0
                        mChart.getAxisLeft().setAxisMinValue(0);

                        mChart.setAlpha(0.8f);

                        // enable touch gestures
                        mChart.setTouchEnabled(true);

                        // disable scaling and dragging
                        mChart.setDragEnabled(false);
                        // Touch stays on, but with drag and scale off the lines cannot be moved or
                        // zoomed by hand.
                        mChart.setScaleEnabled(false);

                        // if disabled, scaling can be done on x- and y-axis separately
                        mChart.setPinchZoom(false);

                        // hide图例
                        mChart.getLegend().setEnabled(false);

                        // Builds both datasets from locusList and hands them to the chart before
                        // the animations below start.
                        setData();

                        //设置x轴显示在底部
                        mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

                        // Both datasets stay on the default left axis, whose minimum is pinned at
                        // 0 above, so the right axis is hidden.
                        mChart.getAxisRight().setEnabled(false);

                        mChart.animateX(4000);
                        mChart.animateY(3000);
                        mChart.animateXY(3000, 3000);

                        mChart.setScaleMinima(0.5f, 1f);//X轴最小为50%,Y轴最小为100%

                        mChart.invalidate();
                        // The title moves to the requested day unless DateUtil.isGreaterMonth
                        // returns true for it, in which case the title keeps its old value.
                        if (!DateUtil.isGreaterMonth(tempTitle)){
                            dateSelectView.setTitle(tempTitle);
                        }
                        // Dismissed without a check here, even though the success path in getLocus
                        // may already have closed it.
                        dialog.dismiss();
                        break;
                    default:
                        break;
            }
            super.handleMessage(msg);
        }
    };
    @Override
    protected int getContentViewId() {
        return R.layout.activity_speed_curve;
    }

    @Override
    protected void findViews() {
        dateSelectView = findViewById(R.id.activity_speed_curve_month_select);
        toolbar = findViewById(R.id.activity_speed_curve_toolbar);
        mChart = findViewById(R.id.activity_speed_curve_charts_BarChart);
        marqueeView = findViewById(R.id.activity_speed_curve_marqueeView);

    }

    @Override
    protected void init() {
        // Reads carThreadBean, which initGetData fills from the intent, so initGetData must have
        // run before init.
        toolbar.setMainTitle(carThreadBean.getCarMark());
        toolbar.setMainLeftArrow(toolbar, this);
        // Non-cancelable, indeterminate loading dialog that stays up until the first request
        // finishes.
        dialog = ProgressDialog.show(SpeedCurveActivity.this, null, "程序正在加载，请稍候...", true, false);

        // Starts on today; the title text is also the base from which the arrow buttons derive the
        // previous and next day.
        tempTitle = DateUtil.getNowDate();
        dateSelectView.setTitle(tempTitle);
        MarqueeFactory<TextView, String> marqueeFactory = new NoticeMFBean(this);
        marqueeFactory.setData(datas);
        marqueeView.setMarqueeFactory(marqueeFactory);
        marqueeView.startFlipping();
        // The first load covers today from midnight up to the current time rather than the whole
        // day.
        getLocus(String.valueOf(TApplication.carThreadBean.getCarID())
                ,DateUtil.getNowDate()+" 00:00:00",DateUtil.getNow(),TApplication.SpNewMobileServiceUrl);
    }

    @Override
    protected void initGetData() {
        // The extra's key comes from a string resource, so the sender must put the car under that
        // same resource value.
        carThreadBean = (CarThreadBean) getIntent()
                .getSerializableExtra(ResourceUtil.getString(this,
                        R.string.intent_carThread_key));
    }

    @Override
    protected void widgetListener() {
        //点击选择日期
        dateSelectView.setTitleListener(new View.OnClickListener() {
            // Each listener keeps its own ClickMethodProxy, created on its first click; when
            // onClickProxy returns true for a call, the click is dropped as a repeat.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // param describes this call to the proxy: the listener class, the method name and
                // the clicked view.
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SpeedCurveActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // A fresh picker is made per accepted tap; the callback below closes it after
                // queuing the request.
                dataDilogView = new DataDilogView(SpeedCurveActivity.this);
                dataDilogView.setDate(new DataDilogView.OnClickListener() {
                    @Override
                    public void onDatePicked(DataDilogView view, int index, Object value, String date) {
                        // Replaces the shared dialog field with a new loading dialog for this
                        // request.
                        dialog = ProgressDialog.show(SpeedCurveActivity.this, null, "程序正在加载，请稍候...", true, false);
                        Date tempDate = null;
                        // Parsing and then formatting with the same yyyy-MM-dd pattern pads a
                        // one-digit month or day to two digits before the string is compared with
                        // today.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            tempDate = dateFormat.parse(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String dateString = dateFormat.format(tempDate);
                        // A request for today ends at DateUtil.getNow(); any other day spans
                        // 00:00:00 to 23:59:59.
                        String nowDate = DateUtil.getNowDate();
                        
                        // 判断是否是今天
                        if (dateString.equals(nowDate)) {
                            // 今天的时间
                            getLocus(String.valueOf(TApplication.carThreadBean.getCarID())
                                    ,nowDate+" 00:00:00",DateUtil.getNow(),TApplication.SpNewMobileServiceUrl);
                        } else {
                            // 其他日期
                            getLocus(String.valueOf(TApplication.carThreadBean.getCarID())
                                    ,dateString+" 00:00:00",dateString+" 23:59:59",TApplication.SpNewMobileServiceUrl);
                        }
                        // Recorded right after the request is queued; handler copies it to the
                        // title only if that request returns data.
                        tempTitle = dateString;

                        // Closed only if still open, after the request has already been queued.
                        if (dataDilogView.isShowing()){
                            dataDilogView.dismiss();
                        }

                    }
                });
                dataDilogView.show();


            }
        });
        //显示昨天的数据
        dateSelectView.setLeftListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SpeedCurveActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The new day is derived from the title text, not from tempTitle; a ParseException
                // from DateUtil is only logged, and then no request is queued.
                try {
                    dialog.show();
                    String date = DateUtil.getBeforeDate(dateSelectView.getTitle());
                    // The derived day can equal today, for instance when the title shows a later
                    // day; the query then ends at the current time, as on start.
                    if (date.equals(DateUtil.getNowDate())){
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID())
                                ,DateUtil.getNowDate()+" 00:00:00",DateUtil.getNow(),TApplication.SpNewMobileServiceUrl);

                    } else {
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID())
                                ,date+" 00:00:00",date+" 23:59:59",TApplication.SpNewMobileServiceUrl);
                    }
                    // Stored for handler, which shows it once the data arrives.
                    tempTitle = date;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        //显示明天的数据
        dateSelectView.setRightListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/SpeedCurveActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                try {
                    dialog.show();
                    // Mirrors the left arrow using DateUtil.getAfterDate; stepping forward onto
                    // today again ends the query at the current time.
                    String date = DateUtil.getAfterDate(dateSelectView.getTitle());
                    if (date.equals(DateUtil.getNowDate())){
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID())
                                ,DateUtil.getNowDate()+" 00:00:00",DateUtil.getNow(),TApplication.SpNewMobileServiceUrl);

                    } else {
                        getLocus(String.valueOf(TApplication.carThreadBean.getCarID())
                                ,date+" 00:00:00",date+" 23:59:59",TApplication.SpNewMobileServiceUrl);
                    }
                    tempTitle = date;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * 车辆轨迹信息查询
     *
     * @param carID     车辆ID
     * @param startTime 开始时间    yyyy-MM-dd HH:mm:ss
     * @param finalTime 结束时间    yyyy-MM-dd HH:mm:ss
     * @param url  服务器地址
     */
    private void getLocus(final String carID, final String startTime, final String finalTime, final String url) {
        // Queues the request on RequestExecutor; sendRequest runs the query, and onSuccess or
        // onFail receive the resulting ResponseBean.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarLocusInfo(carID,startTime,finalTime,url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {

                // On success the data is taken to be a ListBean whose model list holds
                // CarLocusBean items; the list cast is unchecked.
                ListBean listBean = (ListBean) responseBean.getData();
                locusList = (List<CarLocusBean>) listBean.getModelList();
                // Only a non-empty list triggers drawing; an empty one shows a toast and leaves
                // the chart and the title as they were.
                if (locusList.size() > 0) {
                    Message message = new Message();
                    message.what = GET_CAR_WORK_TIME_SUCCESS;
                    message.obj = startTime;
                    handler.sendMessage(message);
                    // The dialog may already be closed when this runs, hence the isShowing check;
                    // handler also dismisses it after drawing.
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                } else {
                    if (dialog.isShowing()){
                        dialog.dismiss();
                    }
                    ToastUtil.showLongToast(SpeedCurveActivity.this, "当前时间没有速度里程数据");
                }

            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
                // On failure the server's message is shown and the chart keeps its previous
                // content.
                ToastUtil.showLongToast(SpeedCurveActivity.this, responseBean.getMessage());
            }
        });
    }

    //设置显示的数据
    private void setData() {

        // Labels are 1-based sample numbers rather than times: three readings give labels 1, 2 and
        // 3 for entries at x indexes 0, 1 and 2.
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<String> xVals2 = new ArrayList<String>();
        int i ;
        for (i = 0; i < locusList.size(); i++) {
            xVals.add(String.valueOf(i + 1));
            xVals2.add(String.valueOf(i + 1));
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();//速度
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();//油耗

        // Reading j yields one speed point and one oil point, both at x index j, so the two lines
        // share the labels; BarEntry serves as a plain Entry here.
        for (int j = 0; j < locusList.size(); j++) {
            //速度number
            yVals.add(new BarEntry(locusList.get(j).getSpeed(), j));
            //油耗number
            yVals2.add(new BarEntry(locusList.get(j).getLast_Oil(), j));
        }

        // create a dataset and give it a type
        LineDataSet speedSet = new LineDataSet(yVals, "速度(km/h)");
        LineDataSet peopleCountSet = new LineDataSet(yVals2, "油耗");

        // Smoothed line with no visible points or value text: text size 0, a fully transparent
        // text color and circle size 0 hide them.
        speedSet.setDrawCubic(true);
        speedSet.setCubicIntensity(0.2f); //interpolation method
        speedSet.setLineWidth(2f);
        speedSet.setValueTextSize(0f);
        speedSet.setValueTextColor(Color.parseColor("#00000000"));
        speedSet.setCircleSize(0f);//点的大小
        speedSet.setHighLightColor(Color.rgb(244, 117, 117));//激活颜色
        speedSet.setColor(Color.parseColor("#247eed"));

        // Same style as the speed line apart from its orange color.
        peopleCountSet.setDrawCubic(true);
        peopleCountSet.setCubicIntensity(0.2f); //interpolation method
        peopleCountSet.setLineWidth(2f);
        peopleCountSet.setValueTextSize(0f);//点上文字
        peopleCountSet.setValueTextColor(Color.parseColor("#00000000"));
        peopleCountSet.setCircleSize(0f);//点的大小
        peopleCountSet.setHighLightColor(Color.rgb(244, 117, 117));//激活颜色
        peopleCountSet.setColor(Color.parseColor("#ff7800"));





        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(speedSet); // add the datasets
        dataSets.add(peopleCountSet); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        mChart.setData(data);
    }

}
