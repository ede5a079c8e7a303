/*
 * Shows the results of an alarm query in a pull-to-refresh list. initGetData reads the filters
 * that WarnQueryInfoActivity put into the intent, and init binds the adapter, shows a blocking
 * progress dialog and sends the query through RequestExecutor. Returned rows are appended to the
 * list the adapter displays. When a row's start or end place is tapped, the adapter calls back
 * with the position, and that row's coordinates are reverse-geocoded. The address is written into
 * the row and the adapter is refreshed.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.WarnQueryInfoDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.utils.map.MapReverseGeoHelper;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class WarnQueryInfoDetailActivity extends BaseFragmentActivity {
    CustomToolbar Toolbar;
    WarnQueryInfoDetailAdapter warnQueryInfoDetailAdapter;
    String startTime = "";
    String endTime = "";
    String minSpeed = "";
    String time = "";
    String limit = "";
    PullToRefreshListView list_content;
    /**
     * Appended to and never cleared, so the positions the adapter reports index directly into this
     * list.
     */
    ArrayList<AlarmQueryInfoBean> carWorkingInfoBeanArrayList = new ArrayList<>();
    /**
     * A posType equal to this value sets the end place; any other value sets the start place.
     */
    String END_PLACE = "endPlace";
    // 进度
    private ProgressDialog waittingDialog;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_warn_query_info_detail;
    }

    @Override
    protected void findViews() {
        list_content = (PullToRefreshListView) findViewById(R.id.activity_car_working_info_detail_list_content);
        Toolbar = (CustomToolbar) findViewById(R.id.activity_car_working_info_detail_Toolbar);
    }

    @Override
    protected void init() {
        Toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_warn_query_info));
        warnQueryInfoDetailAdapter = new WarnQueryInfoDetailAdapter(this, carWorkingInfoBeanArrayList, R.layout.item_warn_query_info_detail);
        // Listener is a field initialised at construction, so it is already non-null here.
        warnQueryInfoDetailAdapter.setOnAddClickListener(Listener);
        list_content.setAdapter(warnQueryInfoDetailAdapter);
        // Not cancelable; it is dismissed only in the success or failure callback of
        // GetAlarmQuery.
        waittingDialog = ProgressDialog.show(this, null,
                ResourceUtil.getString(this, R.string.loading_waitting_tip), true, false);
        GetAlarmQuery();
    }

    @Override
    protected void initGetData() {
        // Without extras, every filter stays "" and the query is still sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            startTime = bundle.getString(ResourceUtil.getString(this, R.string.bundle_car_work_startTime_key));
            endTime = bundle.getString(ResourceUtil.getString(this, R.string.bundle_car_work_endTime_key));
            minSpeed = bundle.getString(ResourceUtil.getString(this, R.string.bundle_warn_query_info_minSpeed_key));
            time = bundle.getString(ResourceUtil.getString(this, R.string.bundle_warn_query_info_time_key));
            limit = bundle.getString(ResourceUtil.getString(this, R.string.bundle_warn_query_info_limit_key));
        }
    }

    @Override
    protected void widgetListener() {
        Toolbar.setMainLeftArrow(Toolbar, this);
    }

    /**
     * 预警查询
     */
    private void GetAlarmQuery() {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // The times arrive as full timestamps, and limit is the comma-separated list of
                // alarm-type codes.
                return ReportBiz.GetAlarmQuery(TApplication.CompanyID, startTime, endTime, minSpeed, time,
                        limit, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ListBean listBean = (ListBean) responseBean.getData();
                ArrayList<AlarmQueryInfoBean> modelList = (ArrayList<AlarmQueryInfoBean>) listBean.getModelList();

                // A null or empty result leaves the list empty and shows no message.
                if (modelList != null && modelList.size() > 0) {
                    carWorkingInfoBeanArrayList.addAll(modelList);
                    warnQueryInfoDetailAdapter.setDataList(carWorkingInfoBeanArrayList);
                }

            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(WarnQueryInfoDetailActivity.this, responseBean.getMessage());
            }
        });
    }

    private void getAmapAddresses(int pos, String posType) {

        double latitude = carWorkingInfoBeanArrayList.get(pos).getLatitude();
        double longitude = carWorkingInfoBeanArrayList.get(pos).getLongitude();
        LatLng loc = new LatLng(latitude,  longitude);

        // The callback writes the address into the bean at pos and resets the adapter's data so
        // the row redraws; it returns null because the callback must return a value.
        MapReverseGeoHelper.INSTANCE.reverseGeoCode(loc, (address)->{
            if (posType.equals(END_PLACE)) {
                // 结束地点注释
                carWorkingInfoBeanArrayList.get(pos).setIllegalEndPlace(address);
            } else {
                // 开始地点注释
                carWorkingInfoBeanArrayList.get(pos).setIllegalStartPlace(address);
            }
            warnQueryInfoDetailAdapter.setDataList(carWorkingInfoBeanArrayList);
            return  null;
        });
    }

    /**
     * The adapter forwards the tapped row's position and which place it was.
     */
    WarnQueryInfoDetailAdapter.OnAddClickListener Listener = new WarnQueryInfoDetailAdapter.OnAddClickListener() {
        @Override
        public void onItemClick(int pos, String posType) {
            getAmapAddresses(pos, posType);
        }
    };

}
