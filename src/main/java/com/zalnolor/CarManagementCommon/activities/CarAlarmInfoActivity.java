/*
 * Shows the subscribed car alarms stored in the local database as a list that loads pages by row
 * offset in steps of ten: a pull-down reloads from the first row and a pull-up appends the next
 * page. Each load runs as a DataBaseExecutor task. Its success callback fills the list shared with
 * CarAlarmInfoAdapter, queues one more task per row to fill in the car mark, and asks a
 * reverse-geocoding helper for addresses, refreshing the adapter as those answers come back.
 * Tapping a row marks it read in memory and in the database, then opens AmapCarNowMapActivity for
 * that car with its ID and mark in a Bundle.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarAlarmInfoAdapter;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.utils.map.MapReverseGeoHelper;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own refresh listener, so the pull-to-refresh view calls back onPullDownToRefresh and
 * onPullUpToRefresh on this activity.
 */
public class CarAlarmInfoActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mPullRefreshListView;
    private CarAlarmInfoAdapter Adapter;//自定义Adapter
    /**
     * Rows shown by the list; this instance is handed to the adapter in init, and every callback
     * reads or writes it by position.
     */
    private List<SubscribeCarInfoBean> subscribeCarInfoBeanList;

    private CustomToolbar toolbar;

    /**
     * Pages of ten rows loaded so far. The database query takes a row offset: a pull-down reads
     * from row 0 and a pull-up from row pageIndex * 10.
     */
    private int pageIndex = 1;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_alarm_info;
    }

    @Override
    protected void findViews() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_car_alarm_info_list);
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_alarm_info_toolbar);

    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {
        toolbar.setMainTitle("订阅报警");
        toolbar.setMainLeftArrow(toolbar,this);


        // Mode BOTH enables both gestures, so either end of the list can start a load.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The list must exist before the adapter is built because the adapter receives it here,
        // and the load callbacks later clear and refill this same instance.
        subscribeCarInfoBeanList = new ArrayList<>();
        Adapter = new CarAlarmInfoAdapter(this, subscribeCarInfoBeanList);
        mPullRefreshListView.setAdapter(Adapter);




        // Starts the first load directly, as a pull-down would, so the screen fills without a
        // gesture; pageIndex is 1 once it succeeds.
        onPullDownToRefresh(mPullRefreshListView);
    }

    @Override
    protected void widgetListener() {
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Created on the first tap and kept in this listener, so every later tap goes through
            // the same proxy instance.
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // ignore repeated clicks arriving too quickly
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CarAlarmInfoActivity$1",
                        "onItemClick", new Object[]{adapterView, view, i, l});
                // When the proxy reports the tap as a repeat, the handler returns before touching
                // the list or starting an activity.
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }

                // The list view's position is one ahead of the bean list, so every lookup uses
                // i-1; the read flag is set to 2 in memory and the adapter redraws without waiting
                // for the database task queued by updateIsRead.
                subscribeCarInfoBeanList.get(i-1).setIsRead(2);
                updateIsRead(subscribeCarInfoBeanList.get(i-1).getCarID(),subscribeCarInfoBeanList.get(i-1).getTerminalTime());
                Adapter.notifyDataSetChanged();

                // The car ID and mark sent to the map screen come from the adapter's own list at
                // the same position.
                List<SubscribeCarInfoBean> listCarThread = Adapter.getListCarThread();
                // The int ID becomes a String by concatenation because the Bundle carries it as a
                // string.
                String carsID = "" +  listCarThread.get(i-1).getCarID();
                String carMark = listCarThread.get(i-1).getCarMark();
                Bundle bundleGPS = new Bundle();
                // Both keys are read from string resources, so the map activity must read the
                // extras with the same resources.
                bundleGPS.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key), carsID);
                bundleGPS.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carMark_key), carMark);

                IntentUtil.startActivity(CarAlarmInfoActivity.this, AmapCarNowMapActivity.class, bundleGPS);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        getDownCarAlarm(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-up asks for rows after the pages already loaded, using pageIndex as it stands
        // when the task runs.
        getUpCarAlarm(refreshView);
    }

    private void getDownCarAlarm(final PullToRefreshBase<ListView> refreshView) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // The query takes a row offset; a pull-down reads from the first row.
                return DataBaseUtils.getCarInfoByWarmType("0");
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // A pull-down replaces the whole list with the first page, so one page is loaded.
                subscribeCarInfoBeanList.clear();
                // The response object is cast to an ArrayList of SubscribeCarInfoBean, so the
                // query must return that type.
                subscribeCarInfoBeanList.addAll((ArrayList<SubscribeCarInfoBean>) respon.getObject());
                pageIndex = 1;
                // Each row gets its own car-mark lookup task carrying its index, and the answer is
                // written back at that index.
                if(subscribeCarInfoBeanList.size()>0){
                    for (int i = 0;i < subscribeCarInfoBeanList.size();i++){
                        getCarMarkByCarID(subscribeCarInfoBeanList.get(i).getCarID(),i);

                    }
                }
                // Addresses are requested for the whole list after the mark lookups are queued;
                // the helper's callback only redraws the adapter.
                getAmapAddresses();

                // The refresh indicator is closed 500 ms later through the view's message queue,
                // not at once.
                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 500L);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                // A failed load leaves the list and pageIndex as they were and only logs the
                // message.
                Log.d("CarAlarmInfoActivity", respon.getMessage());
            }
        });
    }

    private void getUpCarAlarm(final PullToRefreshBase<ListView> refreshView) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // The offset is pageIndex times ten: after the first page, pageIndex 1 gives the
                // offset "10", and after one more pull-up succeeds, pageIndex 2 gives "20".
                return DataBaseUtils.getCarInfoByWarmType("" + pageIndex * 10);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // The next page starts after the rows read so far.
                pageIndex++;
                // New rows are appended after the existing ones rather than replacing them.
                subscribeCarInfoBeanList.addAll((ArrayList<SubscribeCarInfoBean>) respon.getObject());
                if(subscribeCarInfoBeanList.size()>0){
                    // The loop covers the whole list, not just the appended rows, so rows from
                    // earlier pages get their marks looked up again.
                    for (int i = 0;i < subscribeCarInfoBeanList.size();i++){
                        getCarMarkByCarID(subscribeCarInfoBeanList.get(i).getCarID(),i);

                    }
                }
                getAmapAddresses();

                refreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshView.onRefreshComplete();
                    }
                }, 500L);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.d("CarAlarmInfoActivity", respon.getMessage());
            }
        });
    }

    /**
     * Looks up one car's mark by ID and stores it on the row at position; the position is fixed
     * when the task is queued.
     */
    private void getCarMarkByCarID(final int CarID,final int position) {
        DataBaseExecutor.addTask(new DataBaseTask() {


            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarMarkByCarID(CarID);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                CarIDBean carIDInfo = (CarIDBean) respon.getObject();
                // The mark is written into the activity's list at the captured index, then the
                // adapter is invalidated so the rows redraw.
                subscribeCarInfoBeanList.get(position).setCarMark(carIDInfo.getCarMark());
                Adapter.notifyDataSetInvalidated();



            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                // A failed lookup is only logged, under the tag MainActivity, and the row keeps
                // whatever mark it had.
                Log.e("MainActivity", "获取车辆信息失败");
            }
        });
    }

    /**
     * Writes the read state for one alarm, found by car ID and terminal time; both callbacks are
     * empty, so the result of the write is not reported anywhere.
     */
    private void updateIsRead(final int CarID,final String terminalTime) {

        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.updateIsRead("" + CarID,terminalTime);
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
     * Hands the whole list to the reverse-geocoding helper; the adapter is redrawn when the helper
     * calls back with the beans.
     */
    private void getAmapAddresses() {
        MapReverseGeoHelper.INSTANCE.getBaiduAddressesForSubscribeCarInfoBean(
                subscribeCarInfoBeanList, subscribeCarInfoBeans -> Adapter.notifyDataSetChanged());
    }
}
