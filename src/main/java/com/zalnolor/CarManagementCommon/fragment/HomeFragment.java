/*
 * Polls for new vehicle alarm records every 30 seconds, stores them in the local database and adds
 * their number to a badge on the toolbar. A Timer thread posts a message to a main-looper Handler,
 * which picks a path for user kind 2 by the ADAS/DSM mode. In mode 1 it reads the newest stored
 * ADAS/DSM record to set the start time, then requests alarms matching the user's type and level
 * settings. In mode 2 it does the same with general alarm records and a comma-joined type limit.
 * Each successful insert broadcasts a refresh action. A refresh_all_data broadcast resets the
 * badge and reloads the alarm types and the limit that these paths read from the fields
 * adasAndDSMAlarmBeans and limit.
 */
package com.zalnolor.CarManagementCommon.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMAlarmBean;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.bean.AdasAndDSMSettingBean;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.gson.Gson;
import com.jauker.widget.BadgeView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment {
    /**
     * Alarm types received by GetZdaqAlertType; setAdasAndDSMAlarmType returns this field itself
     * when SERVICE_URL_TYPE is 1, so it stays null until that request has returned a non-empty
     * list.
     */
    ArrayList<AdasAndDSMAlarmBean> adasAndDSMAlarmBeans;
    /**
     * Comma-joined alarm type codes built by getAlterTypeLimit in getAlterTypeByDB and passed to
     * GetAlarmQuery; it is null until that database task has succeeded.
     */
    String limit;
    /**
     * Counts alarms fetched since the last refresh_all_data broadcast, which resets it to 0; both
     * request paths cap it at 99.
     */
    BadgeView badgeView;
    //刷新时间(秒)
    int carMonitoringTime = 30;
    private CustomToolbar toolbar;
    private final int GET_ADAS_AND_DSM_DATA = 1;
    private final int GET_CLW_ADAS_ALARM_TYPE = 2;

    /**
     * Created once by setTimerToGetAdasAndDSMData and cancelled in onDestroy.
     */
    Timer timer = null;
    /**
     * Bound to the main looper, so the database and network tasks are started from the UI thread
     * even though the Timer posts from its own thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_ADAS_AND_DSM_DATA:
                    // Both checks require user kind 2, and modes 1 and 2 exclude each other, so
                    // one tick starts at most one query path.
                    if (TApplication.userInfoBean.getUserKind() == 2 && TApplication.parameterBean.getUseAdasAndDSM() == 1) {
                        getAdasAndDSMInfoListByDB();
                    }

                    if (TApplication.userInfoBean.getUserKind() == 2 && TApplication.parameterBean.getUseAdasAndDSM() == 2) {
                        getWarnQueryInfoList();
                    }

                    break;
                // Posted by GetZdaqAlertType after it has stored fresh types, so the database
                // query below runs with them.
                case GET_CLW_ADAS_ALARM_TYPE:
                    getAdasAndDSMInfoListByDB();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getViews() {
        return R.layout.fragment_home;
    }


    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) view_Parent.findViewById(R.id.fragment_home_toolbar);
        // The badge is attached to the toolbar and tagged so it can be found by that tag.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(toolbar);
        badgeView.setTag("BadgeView");
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void init() {
        toolbar.setMainTitle(ResourceUtil.getString(TApplication.context, R.string.title_home));
        // The first tick comes only after carMonitoringTime seconds; until then, or until a
        // refresh_all_data broadcast arrives, nothing is queried.
        setTimerToGetAdasAndDSMData();
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_get_location");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The code below acts only on refresh_all_data; the other registered action causes no work
        // here.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
            // Resetting first means the counts added by the queries below start again from zero.
            badgeView.setBadgeCount(0);
            if (TApplication.userInfoBean.getUserKind() == 2 && TApplication.parameterBean.getUseAdasAndDSM() == 1) {
                // With SERVICE_URL_TYPE 1 the type list must first come from the server;
                // GetZdaqAlertType then posts GET_CLW_ADAS_ALARM_TYPE, which runs the database
                // query. Other types read the types from resources, so the query starts at once.
                if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                    GetZdaqAlertType(TApplication.userInfoBean.getGpsUserID());
                } else {
                    getAdasAndDSMInfoListByDB();
                }
            }
            if (TApplication.userInfoBean.getUserKind() == 2) {
                // Alarm type table key 4 is used with SERVICE_URL_TYPE 1, otherwise 1; this call
                // also rebuilds limit, and in mode 2 starts the alarm query.
                getAlterTypeByDB(ServerConfigs.SERVICE_URL_TYPE == 1 ? 4 : 1);
            }
        }
    }

    @Override
    public void initGetData() {

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks once the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 根据用户设置获取报警数据(adas和dsm)
     *
     * @param beginTime
     * @param endTime
     */
    public void GetAdasAndDSMAlarmDataByUserSetting(final String companyID, final String beginTime, final String endTime,
                                                    final String alarmType, final String level, final String url) {
        // The request runs through RequestExecutor; only onSuccess acts, and a failure is ignored
        // until the next tick.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetAdasAndDSMAlarmDataByUserSetting(companyID, beginTime, endTime, alarmType, level, url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean tBeans = (ListBean) responseBean.getData();
                ArrayList<AdasAndDSMBean> adasAndDSMBeans = tBeans.getModelList();
                if (adasAndDSMBeans != null && adasAndDSMBeans.size() > 0) {
                    // The new count is added to the badge and capped: a badge of 20 with 5 new
                    // gives 25, while 95 with 10 new gives 105, which is not below 100, so it
                    // shows 99.
                    int badgeCount = badgeView.getBadgeCount();
                    if ((adasAndDSMBeans.size() + badgeCount) < 100) {
                        badgeView.setBadgeCount(adasAndDSMBeans.size() + badgeCount);
                    } else {
                        badgeView.setBadgeCount(99);
                    }
                    // Only non-empty results are stored; the newest stored finish time then sets
                    // the start of the next query window.
                    insertAdasAndDSMInfoList(adasAndDSMBeans);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
            }
        });
    }

    /**
     * 本地查询数据
     */
    private void getAdasAndDSMInfoListByDB() {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {

                // The first element of this result is taken as the newest record, and its finish
                // time starts the next window.
                return DataBaseUtils.getLastAdasAndDSMInfo(TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                ArrayList<AdasAndDSMBean> adasAndDSMBeans = (ArrayList<AdasAndDSMBean>) respon.getObject();
                String level = "";
                String alarmTypes = "";
                String endTime = DateUtil.getNow();
                String beginTime = "";
                // A ParseException from DateUtil is caught here, and the request below still goes
                // out with the last value given to beginTime, which may be empty.
                try {
                    if (adasAndDSMBeans.size() > 0) {
                        beginTime = adasAndDSMBeans.get(0).getFinishTime();
                        // Starting one second after the last finish time keeps the last stored
                        // record out of the new result.
                        beginTime = DateUtil.getAfterSecond(beginTime, 1);
                        // When DateUtil.compareTimeRuturnSec reports a positive value for this
                        // start, the start is reset to today's date.
                        if (DateUtil.compareTimeRuturnSec(beginTime) > 0) {
                            if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                                // With SERVICE_URL_TYPE 1 the start carries an explicit 00:00:00
                                // time; other server types get the date alone.
                                beginTime = DateUtil.getNowDate() + " " + "00:00:00";
                            } else {
                                beginTime = DateUtil.getNowDate();
                            }
                        }
                    } else {
                        if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                            beginTime = DateUtil.getNowDate() + " " + "00:00:00";
                        } else {
                            beginTime = DateUtil.getNowDate();
                        }
                    }
                    Log.e("HomeFragment", "beginTime" + beginTime + "  endTime" + endTime);
                } catch (ParseException e) {
                }
                ArrayList<AdasAndDSMAlarmBean> adasAndDSMAlarmBeans;
                // With no saved setting, a new setting bean is created and both defaults are
                // applied; with a saved one, the defaults only fill an empty type list or level.
                if (TApplication.userInfoBean.getGpsUser().getGpsUserSetting() != null) {
                    adasAndDSMAlarmBeans = TApplication.userInfoBean.getGpsUser().getGpsUserSetting().getAdasAndDSMAlarmBeans();
                    if (adasAndDSMAlarmBeans == null || adasAndDSMAlarmBeans.size() <= 0) {
                        adasAndDSMAlarmBeans = setAdasAndDSMAlarmType();
                    }
                    level = TApplication.userInfoBean.getGpsUser().getGpsUserSetting().getLevel();
                    if (TextUtils.isEmpty(level)) {
                        level = setAdasAndDSMLevel();
                    }

                } else {
                    TApplication.userInfoBean.getGpsUser().setGpsUserSetting(new AdasAndDSMSettingBean());
                    adasAndDSMAlarmBeans = setAdasAndDSMAlarmType();
                    level = setAdasAndDSMLevel();
                }
                // Until the type fetch has filled a list, there is nothing to query with yet.
                if (adasAndDSMAlarmBeans == null) {
                    return;
                }
                // The chosen list and level are written back to the global user setting, so the
                // next tick finds them there.
                TApplication.userInfoBean.getGpsUser().getGpsUserSetting().setAdasAndDSMAlarmBeans(adasAndDSMAlarmBeans);
                TApplication.userInfoBean.getGpsUser().getGpsUserSetting().setLevel(level);
                //构建请求所用参数
                if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                    // Types are joined and the trailing comma cut off: values 1 and 5 give "1,5,"
                    // and then "1,5".
                    for (int i = 0; i < adasAndDSMAlarmBeans.size(); i++) {
                        alarmTypes = alarmTypes + adasAndDSMAlarmBeans.get(i).getValue() + ",";
                    }
                    alarmTypes = alarmTypes.substring(0, alarmTypes.length() - 1);
                    // The level text maps to codes: one level gives "1", two gives "2", all gives
                    // "1,2"; any other text is sent unchanged.
                    if (level.equals("一级")) {
                        level = "1";
                    } else if (level.equals("二级")) {
                        level = "2";
                    } else if (level.equals("所有")) {
                        level = "1,2";
                    }
                } else {
                    // Other server types get the whole type list as JSON instead of a code string.
                    Gson gson = new Gson();
                    alarmTypes = gson.toJson(adasAndDSMAlarmBeans);
                }
                // The company ID comes from the logged-in user, unlike GetAlarmQuery, which uses
                // TApplication.CompanyID.
                GetAdasAndDSMAlarmDataByUserSetting(String.valueOf(TApplication.userInfoBean.getGpsUser().getCompanyID()), beginTime, endTime, alarmTypes,
                        level, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.e("HomeFragment", "本地查询失败");
            }
        });
    }

    private void getWarnQueryInfoList() {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {

                return DataBaseUtils.getWarnQueryInfoList(1, TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                ArrayList<AlarmQueryInfoBean> warnQueryInfoList = (ArrayList<AlarmQueryInfoBean>) respon.getObject();
                String endTime = DateUtil.getNow();
                String beginTime = "";
                try {
                    // Same windowing as the ADAS/DSM path, keyed on the newest stored record's
                    // creation time; the fallback start is DateUtil.getBeforeDate of today's date
                    // by 1.
                    if (warnQueryInfoList.size() > 0) {
                        beginTime = warnQueryInfoList.get(0).getCreateTime();
                        beginTime = DateUtil.getAfterSecond(beginTime, 1);
                        if (DateUtil.compareTimeRuturnSec2(beginTime) > 0) {
                            beginTime = DateUtil.getBeforeDate(DateUtil.getNowDate(), 1);
                        }
                    } else {
                        beginTime = DateUtil.getBeforeDate(DateUtil.getNowDate(), 1);
                    }
                    // The request sits inside the try block, so a ParseException skips the query
                    // for this tick.
                    GetAlarmQuery(beginTime, endTime, limit);
                    Log.e("HomeFragment", "beginTime" + beginTime + "  endTime" + endTime);
                } catch (ParseException e) {
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.e("HomeFragment", "本地查询失败");
            }
        });
    }

    /**
     * 插入数据到本地
     */
    private void insertWranInfoList(final List<AlarmQueryInfoBean> alarmQueryInfoBeans, final String gpsUserID) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {

                return DataBaseUtils.insertWranInfoList(alarmQueryInfoBeans, gpsUserID);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // The same refresh action as the ADAS/DSM insert, sent only after the rows are
                // written.
                IntentUtil.sendBroadcast(getActivity(), "android.net.conn.REFRESH_ADAS_AND_DSM_DATA");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });
    }

    /**
     * 报警查询
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param limit     报警类型编号
     */
    private void GetAlarmQuery(final String startTime, final String endTime, final String limit) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // limit may still be null here if getAlterTypeByDB has not yet finished.
                return ReportBiz.GetAlarmQuery(TApplication.CompanyID, startTime, endTime, "0", "0", limit, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean<AlarmQueryInfoBean> alarmQueryInfoBeanListBean = (ListBean<AlarmQueryInfoBean>) responseBean.getData();
                ArrayList<AlarmQueryInfoBean> adasAndDSMBeans = alarmQueryInfoBeanListBean.getModelList();
                // Same badge update and cap of 99 as the ADAS/DSM path; only non-empty results are
                // stored.
                if (adasAndDSMBeans != null && adasAndDSMBeans.size() > 0) {
                    int badgeCount = badgeView.getBadgeCount();
                    if ((adasAndDSMBeans.size() + badgeCount) < 100) {
                        badgeView.setBadgeCount(adasAndDSMBeans.size() + badgeCount);
                    } else {
                        badgeView.setBadgeCount(99);
                    }
                    insertWranInfoList(adasAndDSMBeans, TApplication.userInfoBean.getGpsUserID());
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 设置ADAS+DSM报警类型
     *
     * @return
     */
    private ArrayList<AdasAndDSMAlarmBean> setAdasAndDSMAlarmType() {
        ArrayList<AdasAndDSMAlarmBean> adasAndDSMAlarmBeans = new ArrayList<AdasAndDSMAlarmBean>();
        // With SERVICE_URL_TYPE 1 the shared field is returned as is and may be null; otherwise
        // one bean is built per value of the alarm_type_values array, with only the alarm type
        // set.
        if (ServerConfigs.SERVICE_URL_TYPE == 1) {
            adasAndDSMAlarmBeans = this.adasAndDSMAlarmBeans;
        } else {
            String[] values = ResourceUtil.getStringArray(getActivity(), R.array.alarm_type_values);
            for (int i = 0; i < values.length; i++) {
                AdasAndDSMAlarmBean adasAndDSMAlarmBean = new AdasAndDSMAlarmBean();
                adasAndDSMAlarmBean.setAlarmType(values[i]);
                adasAndDSMAlarmBeans.add(adasAndDSMAlarmBean);
            }
        }
        return adasAndDSMAlarmBeans;
    }

    /**
     * 向数据库插入ADAS+DSM数据
     *
     * @param list
     */
    private void insertAdasAndDSMInfoList(final List<AdasAndDSMBean> list) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {

                return DataBaseUtils.insertAdasAndDSMInfoList(list, TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // Sent only after the insert succeeds, so screens reading the table see the new
                // rows.
                IntentUtil.sendBroadcast(getActivity(), "android.net.conn.REFRESH_ADAS_AND_DSM_DATA");
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.e("HomeFragment", "本地插入失败");
            }
        });
    }

    /**
     * 定时获取ADAS和DSM数据
     */
    private void setTimerToGetAdasAndDSMData() {
        // The null check keeps a second timer from starting if init runs again.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = GET_ADAS_AND_DSM_DATA;
                    handler.sendMessage(msg);
                }
            }, carMonitoringTime * 1000, carMonitoringTime * 1000);
        }
    }

    private void getAlterTypeByDB(final int type) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getAlterType(type);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                List<AlarmTypeBean> list = (List<AlarmTypeBean>) respon.getObject();
                // If the table is empty, the built-in defaults are used at once and written back
                // by a separate task, so limit does not wait for that insert.
                if (list == null || list.size() <= 0) {
                    list = getAlterType();
                    insertAlterType(list, type);
                }
                limit = getAlterTypeLimit(list);
                // In mode 2 the alarm query starts here, right after limit is set, instead of
                // waiting for the next tick.
                if (TApplication.parameterBean.getUseAdasAndDSM() == 2) {
                    getWarnQueryInfoList();
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });
    }

    private void insertAlterType(final List<AlarmTypeBean> alarmTypeBeanList, final int type) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertAlterType(alarmTypeBeanList, type);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });
    }

    /**
     * Builds the default types by server type: three codes (223, 225, 224) for SERVICE_URL_TYPE 1,
     * five codes (1, 10, 11, 13, 7) otherwise.
     */
    private List<AlarmTypeBean> getAlterType() {
        List<AlarmTypeBean> list = new ArrayList<>();
        AlarmTypeBean alarmTypeBean;
        if (ServerConfigs.SERVICE_URL_TYPE == 1) {
            alarmTypeBean = new AlarmTypeBean();
            alarmTypeBean.setAlarm_Name("疲劳驾驶(终端)");
            alarmTypeBean.setAlarm_Type("223");
            list.add(alarmTypeBean);
            alarmTypeBean = new AlarmTypeBean();
            alarmTypeBean.setAlarm_Name("终端主电源掉电");
            alarmTypeBean.setAlarm_Type("225");
            list.add(alarmTypeBean);
            alarmTypeBean = new AlarmTypeBean();
            alarmTypeBean.setAlarm_Name("终端主电源欠压");
            alarmTypeBean.setAlarm_Type("224");
            list.add(alarmTypeBean);
        } else {
            alarmTypeBean = new AlarmTypeBean();
            alarmTypeBean.setAlarm_Name("紧急报警");
            alarmTypeBean.setAlarm_Type("1");
            list.add(alarmTypeBean);

            alarmTypeBean = new AlarmTypeBean();
            alarmTypeBean.setAlarm_Name("疲劳驾驶");
            alarmTypeBean.setAlarm_Type("10");
            list.add(alarmTypeBean);

            alarmTypeBean = new AlarmTypeBean();
            alarmTypeBean.setAlarm_Name("主电源断开");
            alarmTypeBean.setAlarm_Type("11");
            list.add(alarmTypeBean);

            alarmTypeBean = new AlarmTypeBean();
            alarmTypeBean.setAlarm_Name("超时停车");
            alarmTypeBean.setAlarm_Type("13");
            list.add(alarmTypeBean);

            alarmTypeBean = new AlarmTypeBean();
            alarmTypeBean.setAlarm_Name("主电源欠压");
            alarmTypeBean.setAlarm_Type("7");
            list.add(alarmTypeBean);
        }
        return list;
    }

    /**
     * Joins the type codes with commas and removes the trailing one: codes 1, 10 and 11 give
     * "1,10,11,", then "1,10,11"; an empty list gives an empty string.
     */
    private String getAlterTypeLimit(List<AlarmTypeBean> list) {
        String limit = "";
        if (list.size() > 0) {
            for (AlarmTypeBean alarmTypeBean : list) {
                limit = limit + alarmTypeBean.getAlarm_Type() + ",";
            }
        }
        if (limit.length() > 0) {
            return limit.substring(0, limit.length() - 1);
        }
        return limit;
    }

    public void GetZdaqAlertType(final String userID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return UserBiz.GetZdaqAlertType(userID, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Null data posts nothing; an empty list keeps the earlier field but still posts,
                // so the query runs with the types it already holds.
                ListBean<AdasAndDSMAlarmBean> tBeans = (ListBean<AdasAndDSMAlarmBean>) responseBean.getData();
                if (tBeans != null) {
                    ArrayList<AdasAndDSMAlarmBean> adasAndDSMAlarmBeans = tBeans.getModelList();
                    if (adasAndDSMAlarmBeans != null && adasAndDSMAlarmBeans.size() > 0) {
                        HomeFragment.this.adasAndDSMAlarmBeans = adasAndDSMAlarmBeans;
                    }
                    handler.sendEmptyMessage(GET_CLW_ADAS_ALARM_TYPE);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure only a toast with the server message is shown and no message is
                // posted; the next timer tick in mode 1 still queries with the types the field
                // already holds.
                ToastUtil.showToast(getActivity(), responseBean.getMessage());
            }
        });
    }

    /**
     * 设置ADAS+DSM报警级别 默认二级
     *
     * @return
     */
    private String setAdasAndDSMLevel() {
        // The level is fixed; it is used wherever the saved setting has no level.
        String alarmLevel = "二级";
        return alarmLevel;
    }
}
