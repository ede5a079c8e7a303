/*
 * Collects the filters for an alarm query and passes them on to WarnQueryInfoDetailActivity. The
 * filters are a start and end date, a minimum speed, a duration and a set of alarm types. init
 * loads the available alarm types from the local database through DataBaseExecutor. When that
 * finishes, it loads the previously saved selection and drops any saved entries whose type is no
 * longer available. Choosing types in the multi-select popup rebuilds selectAlarmTypeBeanList and
 * rewrites the saved selection by deleting it and then inserting the new one. The toolbar's query
 * button validates the inputs and starts the detail screen with all filters in a Bundle.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.DataDilogView;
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
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WarnQueryInfoActivity extends BaseFragmentActivity {
    CustomToolbar Toolbar;
    TextView txt_startTime;
    TextView txt_endTime;
    EditText et_minSpeed;
    EditText et_time;
    TextView txt_warnType;
    /**
     * Holds dates as "yyyy-MM-dd" text with no time part; toQueryWarnInfo appends the clock times
     * when it builds the query.
     */
    String startTime = "";
    String endTime = "";
    /**
     * Filled in the same loop as alarmTypeBeanList, so index i names alarmTypeBeanList.get(i); the
     * popup's returned indices rely on this alignment.
     */
    ArrayList<String> alarmName = new ArrayList<>();
    ArrayList<AlarmTypeBean> alarmTypeBeanList = new ArrayList<>();
    /**
     * The current selection, which is mirrored in the database under list type 2, separate from
     * the list type that init reads the available types from.
     */
    ArrayList<AlarmTypeBean> selectAlarmTypeBeanList = new ArrayList<>();
    DataDilogView dataDilogView;
    // 进度
    private ProgressDialog waittingDialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_warn_query_info;
    }

    @Override
    protected void findViews() {
        Toolbar = (CustomToolbar) findViewById(R.id.activity_warn_query_info_Toolbar);
        txt_startTime = (TextView) findViewById(R.id.activity_warn_query_info_txt_startTime);
        txt_endTime = (TextView) findViewById(R.id.activity_warn_query_info_txt_endTime);
        et_minSpeed = (EditText) findViewById(R.id.activity_warn_query_info_et_minSpeed);
        et_time = (EditText) findViewById(R.id.activity_warn_query_info_et_time);
        txt_warnType = (TextView) findViewById(R.id.activity_warn_query_info_txt_warnType);
    }

    @Override
    protected void init() {
        Toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_choose_date));
        // The dates are shown only if initGetData has already filled the fields; otherwise the
        // layout's own text stays.
        if (!TextUtils.isEmpty(endTime)) {
            txt_endTime.setText(endTime);
        }
        if (!TextUtils.isEmpty(startTime)) {
            txt_startTime.setText(startTime);
        }
        // 加载提示框
        waittingDialog = ProgressDialog.show(this, null,
                ResourceUtil.getString(this, R.string.loading_waitting_tip), true, false);

        // The available-type list to read depends on the server configuration, while the saved
        // selection always uses type 2.
        int companyType = ServerConfigs.SERVICE_URL_TYPE == 1 ? 4 : 1;// 根据当前服务器选择报警类型
        getAlterTypeByDB(companyType);
    }

    @Override
    protected void initGetData() {
        try {
            // endTime is assigned first, so if getBeforeDate throws, endTime is set and startTime
            // keeps its previous value.
            endTime = DateUtil.getNowDate();
            startTime = DateUtil.getBeforeDate(endTime);
        } catch (ParseException e) {

        }
    }

    @Override
    protected void widgetListener() {
        Toolbar.setMainTitleRightText("查询", new CustomToolbar.TitleRightTextClickListener() {

            @Override
            public void onClick(View v) {
                // The label holds the comma-joined names, so an empty selection gives empty text
                // and blocks the query with a toast.
                if (txt_warnType.getText().toString().length() > 1) {
                    // Sends the selected Alarm_Type codes as one comma-separated string.
                    toQueryWarnInfo(getAlterTypeLimit());
                } else {
                    ToastUtil.showLongToast(WarnQueryInfoActivity.this, "请先选择报警类型");
                }
            }
        });
        Toolbar.setMainLeftArrow(Toolbar, this);
        txt_startTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) clickProxy = new ClickMethodProxy();
                // When the proxy returns true, the click is dropped before the date picker opens;
                // the string identifies this listener class and its method.
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/activities/ReportCompanyFragmentActivities/WarnQueryInfoActivity$2"
                        , "onClick", new Object[]{v}))) {
                    return;
                }

                showDateView(1);
            }
        });
        txt_endTime.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) clickProxy = new ClickMethodProxy();
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/activities/ReportCompanyFragmentActivities/WarnQueryInfoActivity$3"
                        , "onClick", new Object[]{v}))) {
                    return;
                }

                showDateView(2);
            }
        });
        txt_warnType.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) clickProxy = new ClickMethodProxy();
                if (clickProxy.onClickProxy(MethodHookParam.newInstance(
                        "com/zalnolor/CarManagementCommon/activities/ReportCompanyFragmentActivities/WarnQueryInfoActivity$4"
                        , "onClick", new Object[]{v}))) {
                    return;
                }

                // The popup lists alarmName; on confirm it hands back the positions of the chosen
                // entries.
                new MultiSelectPopWindow.Builder(WarnQueryInfoActivity.this)
                        .setNameArray(alarmName)
                        .setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                            @Override
                            public void onClick(ArrayList<Integer> list, ArrayList<String> strings) {
                                // Rebuilds the selection from scratch, so unchecked types
                                // disappear and each chosen position is added once.
                                selectAlarmTypeBeanList.clear();
                                for (int i = 0; i < list.size(); i++) {
                                    selectAlarmTypeBeanList.add(alarmTypeBeanList.get(list.get(i)));
                                }
                                // The database rewrite is queued in the background, and the label
                                // updates right away without waiting for it.
                                deleteAlterListType();
                                txt_warnType.setText(getAlterTypeName());
                            }
                        })
                        .setCancel("取消").setConfirm("完成")
                        .setTitle("报警类型")
                        .build()
                        .show(v);
            }
        });
    }

    /**
     * 日期选择器
     *
     * @param Flag 1-开始时间 2-结束时间
     */
    private void showDateView(final int Flag) {
        dataDilogView = new DataDilogView(this);
        dataDilogView.setDate(new DataDilogView.OnClickListener() {

            @Override
            public void onDatePicked(DataDilogView dataPickerView, int rId, Object object, String seId) {
                // Parsing and then formatting normalises the picker's text to zero-padded
                // yyyy-MM-dd, for example a one-digit month becomes two digits.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = null;
                try {
                    date = sdf.parse(seId);// 将日期字符串转变为日期对象
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String dateString = sdf.format(date);// 将对象重新格式化
                // Only Flag 1 sets the start date; any other value sets the end date.
                if (Flag == 1) {
                    txt_startTime.setText(dateString);
                    startTime = dateString;
                } else {
                    txt_endTime.setText(dateString);
                    endTime = dateString;
                }
                dataPickerView.dismiss();
            }
        });
        dataDilogView.show();
    }

    /**
     * 跳转至预警查询详情页面
     */
    private void toQueryWarnInfo(String limit) {
        // These locals shadow the fields, so the stored dates stay date-only. Appending the times
        // makes the range cover whole days, from the start day's 00:00:00 to the end day's
        // 23:59:59.
        String endTime = this.endTime + " 23:59:59";
        String startTime = this.startTime + " 00:00:00";
        String minSpeed = et_minSpeed.getText().toString();
        String time = et_time.getText().toString();

        // Only emptiness is checked; the typed text is passed on unchanged, not parsed as a
        // number.
        if (TextUtils.isEmpty(minSpeed)) {
            ToastUtil.showToast(WarnQueryInfoActivity.this, "最小速度不能为空");
        } else if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(WarnQueryInfoActivity.this, "时长不能为空");
        } else {
            // Only a result of -1 is rejected, so start and end on the same day pass.
            int TimeResult = DateUtil.compareTime(endTime, startTime);
            if (TimeResult != -1) {
                // 跳转至预警查询详情界面
                Bundle bundle = new Bundle();
                // The keys are string resources, and WarnQueryInfoDetailActivity.initGetData reads
                // the same keys back.
                bundle.putString(ResourceUtil.getString(this, R.string.bundle_car_work_startTime_key), startTime);
                bundle.putString(ResourceUtil.getString(this, R.string.bundle_car_work_endTime_key), endTime);
                bundle.putString(ResourceUtil.getString(this, R.string.bundle_warn_query_info_minSpeed_key), minSpeed);
                bundle.putString(ResourceUtil.getString(this, R.string.bundle_warn_query_info_time_key), time);
                bundle.putString(ResourceUtil.getString(this, R.string.bundle_warn_query_info_limit_key), limit);
                IntentUtil.startActivity(this, WarnQueryInfoDetailActivity.class, bundle);
            } else {
                ToastUtil.showToast(WarnQueryInfoActivity.this, "开始时间不能大于结束时间");
            }
        }
    }


    /**
     * 请求公司报警类别
     */
    private void getAlarmTile() {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCompanyAlarmType(TApplication.userInfoBean.getGpsUserName(),
                        TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ListBean listBean = (ListBean) responseBean.getData();
                alarmTypeBeanList = (ArrayList<AlarmTypeBean>) listBean.getModelList();
                if (alarmTypeBeanList != null) {
                    for (int i = 0; i < alarmTypeBeanList.size(); i++) {
                        alarmName.add(alarmTypeBeanList.get(i).getAlarm_Name());
                    }
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showLongToast(WarnQueryInfoActivity.this, responseBean.getMessage());
            }
        });
    }

    /**
     * 获取已选报警类型
     */
    private void getSelectAlterTypeByDB() {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                // Reads the saved selection store (type 2), the same store that deleteAlterType,
                // deleteAlterListType and insertAlterType write.
                return DataBaseUtils.getAlterType(2);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                List<AlarmTypeBean> alarmTypeBeans = (List<AlarmTypeBean>) respon.getObject();
                // A null or empty saved selection leaves both the list and the label untouched.
                if (alarmTypeBeans != null && alarmTypeBeans.size() > 0) {
                    selectAlarmTypeBeanList.addAll(alarmTypeBeans);
                    // With no available types loaded, the saved entries are dropped from memory
                    // only; the database rows are not deleted.
                    if (alarmTypeBeanList.size() == 0) {
                        selectAlarmTypeBeanList.clear();
                    } else {

                        // Removes each saved entry whose Alarm_Type has no match among the
                        // available types. The i-- keeps the shifted element from being skipped:
                        // with [X,Y,Z] and Y missing, Y is removed at i=1, i returns to 0 and the
                        // loop then checks Z at 1.
                        for (int i = 0; i < selectAlarmTypeBeanList.size(); i++) {
                            boolean flag = true;
                            for (int j = 0; j < alarmTypeBeanList.size(); j++) {
                                if (alarmTypeBeanList.get(j).getAlarm_Type().equals(selectAlarmTypeBeanList.get(i).getAlarm_Type())) {
                                    flag = false;
                                    break;
                                }
                            }
                            if (flag) {
                                // The row is deleted asynchronously, while removal from the
                                // in-memory list happens immediately.
                                deleteAlterType(selectAlarmTypeBeanList.get(i));
                                selectAlarmTypeBeanList.remove(i);
                                i--;
                            }
                        }
                        // The label shows only the entries that survived filtering.
                        txt_warnType.setText(getAlterTypeName());
                    }
                }
            }
        });
    }

    /**
     * 获取报警列表类型
     */
    private void getAlterTypeByDB(final int type) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getAlterType(type);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // The dialog stays up here; getSelectAlterTypeByDB dismisses it when it finishes.
                List<AlarmTypeBean> alarmTypeBeans = (List<AlarmTypeBean>) respon.getObject();
                if (alarmTypeBeans != null && alarmTypeBeans.size() > 0) {
                    // Appends rather than replaces, and alarmName grows in the same loop, which
                    // keeps the two lists index-aligned.
                    alarmTypeBeanList.addAll(alarmTypeBeans);
                    for (int i = 0; i < alarmTypeBeanList.size(); i++) {
                        alarmName.add(alarmTypeBeanList.get(i).getAlarm_Name());
                    }
                }
                // The selection is loaded only after the available list so stale entries can be
                // filtered. This runs even when no types were found, and that path is what
                // dismisses the dialog.
                getSelectAlterTypeByDB();
            }
        });
    }

    /**
     * 删除报警类型
     */
    private void deleteAlterType(final AlarmTypeBean alarmTypeBean) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                // Removes this single bean from store 2; the outcome is ignored.
                return DataBaseUtils.deleteAlterType(alarmTypeBean, 2);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

            }
        });
    }

    /**
     * 删除报警列表类型
     */
    private void deleteAlterListType() {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                // Clears all of store 2.
                return DataBaseUtils.deleteAlterListType(2);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // The insert is queued only after the delete succeeds, so it cannot run before the
                // old rows are gone. If the delete fails, nothing new is saved.
                insertAlterType(selectAlarmTypeBeanList);
            }
        });
    }

    /**
     * 获取报警类型名称
     */
    private String getAlterTypeName(){
        // Joins the selected names with commas and strips the trailing one, for example "A","B"
        // gives "A,B,", which becomes "A,B". An empty selection gives "".
        String alarmTypeName= "";
        if(selectAlarmTypeBeanList.size()>0){
            for(AlarmTypeBean type:selectAlarmTypeBeanList){
                alarmTypeName+=type.getAlarm_Name()+",";
            }
        }
        if(alarmTypeName.length()>0){
            alarmTypeName = alarmTypeName.substring(0,alarmTypeName.length()-1);
        }
        return alarmTypeName;
    }

    /**
     * 获取报警类型
     */
    private String getAlterTypeLimit(){
        // Same join as getAlterTypeName but with Alarm_Type codes, for example codes 3 and 7 give
        // "3,7".
        String alarmTypeLimit= "";
        if(selectAlarmTypeBeanList.size()>0){
            for(AlarmTypeBean type:selectAlarmTypeBeanList){
                alarmTypeLimit+=type.getAlarm_Type()+",";
            }
        }
        if(alarmTypeLimit.length()>0){
            alarmTypeLimit = alarmTypeLimit.substring(0,alarmTypeLimit.length()-1);
        }
        return alarmTypeLimit;
    }

    /**
     * 插入指定类型数据
     */
    private void insertAlterType(final List<AlarmTypeBean> beans) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {

                // Saves the given beans into store 2; callers pass the live selection list, and
                // the outcome is ignored.
                return DataBaseUtils.insertAlterType(beans, 2);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

            }
        });
    }

}
