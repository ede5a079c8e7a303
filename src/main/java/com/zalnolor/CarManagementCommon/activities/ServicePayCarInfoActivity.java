/*
 * Shows a paged list of cars for a service-pay type, with the type and title passed in the intent.
 * Pull-down reloads from page 1 and pull-up fetches the next page. initGetData reads the intent
 * before init sets the title, builds the adapter and loads the first page. Each successful
 * response advances pageIndex and appends its rows to the list handed to the adapter.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.ServicePayCarInfoAdapter;
import com.zalnolor.CarManagementCommon.bean.ServicePayCarInfoBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ServicePayCarInfoActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    /**
     * Rows gathered across all loaded pages; pull-down replaces it with a new list.
     */
    ArrayList<ServicePayCarInfoBean> servicePayCarInfoBeanArrayList = new ArrayList<ServicePayCarInfoBean>();
    ServicePayCarInfoAdapter servicePayCarInfoAdapter;
    PullToRefreshListView carListView;
    private CustomToolbar toolbar;
    /**
     * Next page to request, starting at 1; it advances after every successful response, even one
     * with no rows.
     */
    int pageIndex = 1;
    String servicePayCarInfoType = "";
    String servicePayCarInfoTitle = "";
    /**
     * Page size is sent to the server as the string "10".
     */
    String pageSize = "10";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_pay_car_info;
    }

    @Override
    protected void findViews() {
        carListView = (PullToRefreshListView) findViewById(R.id.activity_service_pay_car_info_content);
        toolbar = (CustomToolbar) findViewById(R.id.activity_service_pay_car_info_toolbar);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle(servicePayCarInfoTitle);
        // Mode.BOTH enables both pull directions, which route to onPullDownToRefresh and
        // onPullUpToRefresh.
        carListView.setMode(PullToRefreshBase.Mode.BOTH);

        // The service-pay type is passed to the adapter as well as to the request.
        servicePayCarInfoAdapter = new ServicePayCarInfoAdapter(this,servicePayCarInfoBeanArrayList,R.layout.item_service_pay_car_info,servicePayCarInfoType);
        carListView.setAdapter(servicePayCarInfoAdapter);

        getCarDataByType(TApplication.userInfoBean.getGpsUserID(), servicePayCarInfoType);
    }

    @Override
    protected void initGetData() {
        servicePayCarInfoType = this.getIntent().getStringExtra(ResourceUtil.getString(this,R.string.bundle_service_pay_type_key));
        servicePayCarInfoTitle= this.getIntent().getStringExtra(ResourceUtil.getString(this,R.string.bundle_service_pay_title_key));
    }

    @Override
    protected void widgetListener() {
        carListView.setOnRefreshListener(this);

        toolbar.setMainLeftArrow(toolbar,this);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        pageIndex = 1;
        // A new list is created rather than cleared, so the adapter keeps showing the old rows
        // until a non-empty response calls setDataList.
        servicePayCarInfoBeanArrayList = new ArrayList<ServicePayCarInfoBean>();
        getCarDataByType(TApplication.userInfoBean.getGpsUserID(), servicePayCarInfoType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Pull-up keeps the current pageIndex, so it requests the page after the last successful
        // one.
        getCarDataByType(TApplication.userInfoBean.getGpsUserID(),servicePayCarInfoType);
    }

    private void getCarDataByType(final String gpsUserID,final String Type){
        RequestExecutor.addTask(new BaseTask(){
            @Override
            public ResponseBean sendRequest() {
                // pageIndex is read when the task sends, not when it is queued.
                return CarBiz.GetCarDataByType(gpsUserID, Type, String.valueOf(pageIndex), pageSize, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean result) {
                // The refresh indicator is stopped on both success and failure.
                carListView.onRefreshComplete();
                // After page 1 loads, pageIndex becomes 2, so the next pull-up requests page 2.
                pageIndex ++;
                ListBean<ServicePayCarInfoBean> lfs = (ListBean<ServicePayCarInfoBean>)result.getData();

                ArrayList<ServicePayCarInfoBean> servicePayCarInfoBeanArrayList_tmp = lfs.getModelList();

                // An empty page leaves both the list and the adapter unchanged.
                if(servicePayCarInfoBeanArrayList_tmp.size() >0) {

                    servicePayCarInfoBeanArrayList.addAll(servicePayCarInfoBeanArrayList_tmp);

                    servicePayCarInfoAdapter.setDataList(servicePayCarInfoBeanArrayList);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                carListView.onRefreshComplete();
                // For the empty-result code the server's message is shown; any other failure shows
                // a generic message.
                if(result.getCode().equals(TApplication.EMPTY_CODE)){
                    ToastUtil.showLongToast(ServicePayCarInfoActivity.this, result.getMessage());
                }else {
                    ToastUtil.showLongToast(ServicePayCarInfoActivity.this, "获取数据失败");
                }
            }
        });
    }
}
