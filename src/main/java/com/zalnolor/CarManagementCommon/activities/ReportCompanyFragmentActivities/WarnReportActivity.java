/*
 * Shows a company's alarm report as a bar chart with two bars per vehicle: how many alarms it
 * raised and how many were handled. Alarm types are first read from the local database into
 * parallel name and code lists and joined into the comma-separated `limit`, which triggers the
 * first server query. Each query result replaces `alarmNumberInfoBeanArrayList` and is turned into
 * chart data by `getBarData` and drawn by `showBarChart`. The user can change the date range,
 * narrow the alarm types in a multi-select popup, refresh, or open a popup over the current
 * results. The date fields, `limit` and the result list are shared by every query path, and
 * `waittingDialog` is shown before each query and dismissed in its callbacks.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmNumberInfoBean;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
import com.zalnolor.CarManagementCommon.view.WarnReprotPopupView;
import com.zalnolor.CarManagementCommon.widget.MultiSelectPopWindow;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//我的公司里面的报警报表
public class WarnReportActivity extends BaseFragmentActivity {

    /**
     * Bound in findViews; every other method dereferences these views, so they are null until it
     * has run.
     */
    CustomToolbar Toolbar;
    TextView txt_startTime;
    TextView txt_endTime;
    BarChart mBarChart;
    ImageView img_content;
    ImageView img_refresh;

    WarnReprotPopupView warnReprotPopupView;

    DataDilogView dataDilogView;

    private ProgressDialog waittingDialog;
    /**
     * Holds only a date part, since GetAlarmNumber appends a time of day to each; showDateView
     * stores them as yyyy-MM-dd.
     */
    String startTime = "";
    String endTime = "";


    //报警类型数据
    ArrayList<String> alarmName = new ArrayList<>();
    /**
     * Parallel to alarmName: index i in both comes from the same AlarmTypeBean, and the positions
     * returned by the picker index into this list to get type codes.
     */
    ArrayList<String> alarmType = new ArrayList<>();

    //查询报警报表返回的数据
    ArrayList<AlarmNumberInfoBean> alarmNumberInfoBeanArrayList = new ArrayList<>();

    //查询报警类型
    String limit = "";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_warn_report;
    }

    @Override
    protected void findViews() {
        Toolbar = (CustomToolbar) findViewById(R.id.activity_warn_report_Toolbar);
        txt_startTime = (TextView) findViewById(R.id.activity_warn_report_txt_startTime);
        txt_endTime = (TextView) findViewById(R.id.activity_warn_report_txt_endTime);
        mBarChart = (BarChart) findViewById(R.id.activity_warm_report_chart);
        img_content = (ImageView) findViewById(R.id.activity_warn_report_img_content);
        img_refresh = (ImageView) findViewById(R.id.activity_warn_report_img_refresh);
    }

    @Override
    protected void init() {

        Toolbar.setMainTitle(ResourceUtil.getString(this,R.string.title_warn_report));
        // Labels are only overwritten when the fields hold a value, so a failed date lookup keeps
        // whatever the layout shows.
        if(!TextUtils.isEmpty(endTime)){
            txt_endTime.setText(endTime);
        }

        if(!TextUtils.isEmpty(startTime)){
            txt_startTime.setText(startTime);
        }
        // Passes 4 when SERVICE_URL_TYPE is 1 and 1 otherwise, choosing which stored type set to
        // load.
        getAlterTypeByDB(ServerConfigs.SERVICE_URL_TYPE == 1?4:1);
        // Shown right away to cover the database load and the first query; the query callbacks
        // dismiss it, or the database load when it sends no query.
        waittingDialog = ProgressDialog
                .show(this, null, ResourceUtil.getString(this,R.string.loading_waitting_tip), true, false);
    }

    @Override
    protected void initGetData() {
        // On ParseException both fields stay empty, and a later query would then send just the
        // padded time strings.
        try {
            endTime = DateUtil.getNowDate();
            startTime = DateUtil.getBeforeDate(endTime);
        } catch (ParseException e) {
        }

    }

    @Override
    protected void widgetListener() {

        // Re-runs the query with the current dates and type filter without reloading types.
        img_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(waittingDialog != null){
                    waittingDialog.show();
                }
                GetAlarmNumber(limit);
            }
        });

        Toolbar.setMainTitleRightText("查询", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View view) {
                new MultiSelectPopWindow.Builder(WarnReportActivity.this)
                        .setNameArray(alarmName)

                        .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                            @Override
                            public void onClick(ArrayList<Integer> pos, ArrayList<String> name) {
                                // Rebuilds limit from scratch: positions [0,2] over codes [A,B,C]
                                // give "A,C," and then "A,C"; the length check keeps substring
                                // from getting -1 when nothing is selected.
                                limit = "";
                                for(int i=0;i<pos.size();i++){
                                    limit = limit+alarmType.get(pos.get(i))+",";
                                }
                                if(limit.length() > 0){
                                    limit = limit.substring(0,limit.length()-1);
                                }
                                if(waittingDialog != null){
                                    waittingDialog.show();
                                }

                                GetAlarmNumber(limit);
                            }
                        }).setCancel("取消")
                        .setConfirm("完成")
                        .setTitle("报警类型")
                        .build()
                        .show(view);
            }
        });

        Toolbar.setMainLeftArrow(Toolbar,this);
        txt_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateView(1);
            }
        });
        txt_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateView(2);
            }
        });
        // A new popup is built on each click with the current list reference; onSuccess replaces
        // that reference rather than filling it, so an already open popup keeps the older list.
        img_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnReprotPopupView = new WarnReprotPopupView(WarnReportActivity.this,new WarnReportRefreshData(),alarmNumberInfoBeanArrayList);
                warnReprotPopupView.showAsDropDown(img_content);
            }
        });

    }


    /**
     * Lets the popup trigger a new query with the current filter and dates while showing the
     * progress dialog.
     */
    class WarnReportRefreshData implements WarnReprotPopupView.WarnReportInterface{

        @Override
        public void refreshData() {
            if(waittingDialog != null){
                waittingDialog.show();
            }
            GetAlarmNumber(limit);
        }
    }



    /**
     * Flag 1 updates the start date and any other value updates the end date; the two are not
     * checked against each other.
     */
    private void showDateView(final int Flag){
        dataDilogView = new DataDilogView(this);
        dataDilogView.setDate(new DataDilogView.OnClickListener() {
            @Override
            public void onDatePicked(DataDilogView dialog, int year, Object month, String date) {
                // Parsing and re-formatting normalizes the picked text to yyyy-MM-dd, e.g. a
                // single-digit month gains a leading zero.
                SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = null;
                try {
                    date1 = sdf .parse(date);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String date2= sdf.format(date1);
                if(Flag == 1){
                    txt_startTime.setText(date2);
                    startTime = date2;
                }else {
                    txt_endTime.setText(date2);
                    endTime = date2;
                }
                dialog.dismiss();
            }
        });
        dataDilogView.show();
    }

    //查询报警报表
    private void GetAlarmNumber(final String limit) {
        // Builds the request on each call, so it reads startTime and endTime as they are at send
        // time, not when the listener was set up.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // Pads the day strings so the range covers the whole start day through the end of
                // the end day.
                return ReportBiz.GetAlarmNumber(TApplication.CompanyID,
                        startTime+" 00:00:00",
                        endTime+" 23:59:59",limit,"1","100000",TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean data) {
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                // The payload is cast to ListBean and its model list to AlarmNumberInfoBean
                // records.
                ListBean listBean = (ListBean) data.getData();
                ArrayList<AlarmNumberInfoBean> model = (ArrayList<AlarmNumberInfoBean>) listBean.getModelList();
                alarmNumberInfoBeanArrayList = model;

                // A null or empty result leaves the previous chart on screen; only the empty-code
                // failure path clears it.
                if(alarmNumberInfoBeanArrayList != null && alarmNumberInfoBeanArrayList.size()>0){
                    BarData bardata = getBarData();
                    showBarChart(mBarChart, bardata);
                }

            }

            @Override
            public void onFail(ResponseBean data) {
                if(waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }

                // Only the empty-result code clears the chart; other failures keep the last chart,
                // and every failure shows the server message.
                if(data.getCode().equals(TApplication.EMPTY_CODE)){
                    mBarChart.clear();
                }
                ToastUtil.showLongToast(WarnReportActivity.this,data.getMessage());
            }
        });
    }

    /**
     * Builds one x label per record from its car mark, and two entries at the same x index i from
     * the alarm count and the handled count, so the two bars of a vehicle are grouped together.
     */
    private BarData getBarData(){

        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<BarEntry> yValues = new ArrayList<>();
        ArrayList<BarEntry> yValues1 = new ArrayList<>();
        int size = alarmNumberInfoBeanArrayList.size();

        for(int i=0;i<size;i++){
            xValues.add(alarmNumberInfoBeanArrayList.get(i).getCarMark());
            yValues.add(new BarEntry(Integer.valueOf(alarmNumberInfoBeanArrayList.get(i).getAlarmNumber()), i));
            yValues1.add(new BarEntry(Integer.valueOf(alarmNumberInfoBeanArrayList.get(i).getAlarmHandleNumber()), i));
        }


        BarDataSet barDataSet1 = new BarDataSet(yValues, "报警次数");
        BarDataSet barDataSet2 = new BarDataSet(yValues1,"处理次数");
        // Truncates each value label to an integer, e.g. 5.0 is shown as "5".
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return ""+(int)v;
            }
        });

        barDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
                return ""+(int)v;
            }
        });

        barDataSet1.setValueTextSize(12f);
        barDataSet2.setValueTextSize(12f);

        barDataSet1.setColor(Color.parseColor("#ffff0000"));
        barDataSet2.setColor(Color.parseColor("#1E8AE8"));
        barDataSet2.setColor(Color.rgb(181, 194, 202));
        List<IBarDataSet> dataIBarSet = new ArrayList<IBarDataSet>();
        dataIBarSet.add(barDataSet1);
        dataIBarSet.add(barDataSet2);

        // Both data sets share xValues, so the chart draws them side by side at each index.
        BarData mBarData = new BarData(xValues, dataIBarSet);


        return mBarData;
    }

    private void showBarChart(BarChart barChart, BarData barData) {

        // Integer division happens before the float conversion: 7 records give 1, 8 give 2 and 20
        // give 3, so the chart opens zoomed to roughly eight vehicles per screen width and the
        // user drags to see the rest.
        float scale =  alarmNumberInfoBeanArrayList.size()/8+1;

        barChart.setDrawBorders(false);  ///是否在图表上添加边框
        barChart.setDescription("");// 数据描述
        barChart.setNoDataTextDescription("");
        // 如果没有数据的时候，会显示这个，类似ListView的EmptyView

        barChart.getAxisLeft().setAxisMinValue(0f);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getAxisLeft().setValueFormatter(new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float v, YAxis yAxis) {
                return ""+(int)v;
            }
        });

        barChart.setGridBackgroundColor(R.color.white);

        barChart.setTouchEnabled(true); // 设置是否可以触摸
        barChart.setDragEnabled(true);// 是否可以拖拽
        // User scaling is turned off, so the matrix below sets the only horizontal zoom.
        barChart.setScaleEnabled(false);// 是否可以缩放
        Matrix m = new Matrix();
        m.postScale(scale,1f);//两个参数分别是x,y轴的缩放比例
        // Applies the computed x zoom to the viewport before the data is set and animated.
        barChart.getViewPortHandler().refresh(m,barChart,false);//将图表动画显示之前进行缩放
        barChart.setPinchZoom(true);  // 设置x轴和y轴能否同时缩放
        barChart.setDrawBarShadow(false);
        barChart.setData(barData);


        XAxis xAxis = barChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setDrawGridLines(false);// 不画x轴方向的网格线
        // A skip count of 0 draws every car mark under its bars.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        Legend mLegend = barChart.getLegend(); // 比例图标示，这里不显示
        mLegend.setEnabled(false);

        // Both y axes are hidden, so the counts are read only from the value labels on the bars.
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisLeft().setEnabled(false);

        // Animates the bars along x over 2500 ms each time a result is drawn.
        barChart.animateX(2500); // 立即执行的动画,x轴
    }

    //从本地库获取报警类型数据
    private void getAlterTypeByDB(final int type){

        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getAlterType(type);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon data) {
                List<AlarmTypeBean> list = (List<AlarmTypeBean>) data.getObject();
                if(list != null && list.size()>0){
                    for(int i=0;i<list.size();i++){
                        alarmName.add(list.get(i).getAlarm_Name());
                        alarmType.add(list.get(i).getAlarm_Type());
                        limit = limit+list.get(i).getAlarm_Type()+",";
                    }

                    // Drops the trailing comma, e.g. "A,B," becomes "A,B", before the first query
                    // is sent.
                    limit = limit.substring(0,limit.length()-1);
                    GetAlarmNumber(limit);
                }else if(waittingDialog != null && waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon data) {
                // A database failure sends no query either, so it closes the dialog and reports
                // the failure.
                if(waittingDialog != null && waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                ToastUtil.showLongToast(WarnReportActivity.this,"报警类型加载失败");
            }
        });
    }

}
