/*
 * Shows the car work records for the time range passed in by CarWorkingInfoActivity. initGetData
 * reads the start and end strings from the intent extras, using keys taken from string resources.
 * init shows a progress dialog that cannot be cancelled, binds the adapter to a shared list, and
 * queues the request on RequestExecutor. The task calls ReportBiz.GetCarWorkInfo with the company
 * id and service URL held in TApplication and with the current startTime and endTime. On success
 * the returned models are appended to the list and handed to the adapter; on failure the server
 * message is toasted; both callbacks first close the dialog.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarWorkingInfoDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.CarWorkingInfoBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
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

/**
 * Description :车辆作业信息详情
 */
public class CarWorkingInfoDetailActivity extends BaseFragmentActivity {
    /**
     * Full timestamps such as a start day plus " 00:00:00"; they stay empty if the intent carries
     * no extras.
     */
    String startTime = "";//开始时间
    String endTime = "";//结束时间

    PullToRefreshListView list_content;//列表内容
    CustomToolbar Toolbar;//标题栏

    /**
     * Shown in init with cancelable set to false, so only the success or failure callback removes
     * it.
     */
    private ProgressDialog waittingDialog;//等待对话框
    /**
     * The adapter is built on this same list instance, and the success callback appends to it.
     */
    ArrayList<CarWorkingInfoBean> carWorkingInfoBeanArrayList = new ArrayList<>();//数据结构
    CarWorkingInfoDetailAdapter carWorkingInfoDetailAdapter;//数据适配器

    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_working_info_detail;
    }

    @Override
    protected void findViews() {
        list_content = (PullToRefreshListView) findViewById(R.id.activity_car_working_info_detail_list_content);
        Toolbar = (CustomToolbar) findViewById(R.id.activity_car_working_info_detail_Toolbar);
    }

    @Override
    protected void init() {
        waittingDialog = ProgressDialog.show(CarWorkingInfoDetailActivity.this, null, ResourceUtil.getString(CarWorkingInfoDetailActivity.this, R.string.loading_waitting_tip), true, false);
        //标题栏
        Toolbar.setMainTitle(ResourceUtil.getString(this, R.string.title_car_work_info));

        //自定义列表适配器
        carWorkingInfoDetailAdapter = new CarWorkingInfoDetailAdapter(this, carWorkingInfoBeanArrayList, R.layout.item_car_working_info_detail);
        // The adapter starts out empty and is filled later by the network callback.
        list_content.setAdapter(carWorkingInfoDetailAdapter);
        //发起网络申请
        GetCarWorkInfo();
    }

    @Override
    protected void initGetData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras both times stay "" and the request is sent with empty bounds.
        if (bundle != null) {
            //开始时间
            startTime = bundle.getString(ResourceUtil.getString(this, R.string.bundle_car_work_startTime_key));
            //结束时间
            endTime = bundle.getString(ResourceUtil.getString(this, R.string.bundle_car_work_endTime_key));
        }
    }

    @Override
    protected void widgetListener() {
        Toolbar.setMainLeftArrow(Toolbar, this);
    }

    /**
     * 获取车辆作业信息
     */
    private void GetCarWorkInfo() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // The company id and service URL are read from static TApplication fields when the
                // task runs.
                responseBean = ReportBiz.GetCarWorkInfo(TApplication.CompanyID, startTime, endTime, TApplication.SpNewMobileServiceUrl);
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The isShowing check skips the dismiss when the dialog is already gone.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                //网络请求成功
                ListBean listBean = (ListBean) responseBean.getData();
                ArrayList<CarWorkingInfoBean> carWorkingInfoBeanArrayListNetData = listBean.getModelList();
                // A null or empty model list leaves the list and adapter unchanged, so the screen
                // stays blank with no message.
                if (carWorkingInfoBeanArrayListNetData != null && carWorkingInfoBeanArrayListNetData.size() > 0) {
                    //将网络的数据添加进去
                    carWorkingInfoBeanArrayList.addAll(carWorkingInfoBeanArrayListNetData);
                    //适配器更新数据
                    carWorkingInfoDetailAdapter.setDataList(carWorkingInfoBeanArrayList);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // The failure path also closes the dialog, so a failed request does not leave the
                // screen blocked.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                //网络请求失败
                ToastUtil.showToast(CarWorkingInfoDetailActivity.this, responseBean.getMessage());
            }
        });
    }
}
