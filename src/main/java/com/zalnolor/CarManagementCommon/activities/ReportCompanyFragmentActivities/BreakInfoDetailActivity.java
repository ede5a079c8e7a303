/*
 * Lists equipment failures for the current company, filtered by a minimum usage time in minutes
 * passed in from BreakInfoActivity and by a device status. init builds an adapter with no data,
 * shows a blocking progress dialog and starts the first request. The request's success callback
 * swaps a fresh list into the adapter, and its failure callback shows the server message. The
 * toolbar filter icon opens a popup whose BreakInfoType callbacks change carStatus and request
 * again, so carStatus and useTime are the state every request reads.
 */
package com.zalnolor.CarManagementCommon.activities.ReportCompanyFragmentActivities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.BreakInfoDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.EquipmentFailureBean;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.view.BreakInfoPopupView;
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

public class BreakInfoDetailActivity extends BaseFragmentActivity {
    private ProgressDialog waittingDialog;
    PullToRefreshListView list_content;
    CustomToolbar Toolbar;
    BreakInfoDetailAdapter breakInfoDetailAdapter;

    /**
     * Device status sent with each request: 3 means not online, 2 means not located. It starts at
     * 2.
     */
    int carStatus = 2;  //设备状态    3 未上线 2 未定位
    /**
     * Minutes taken from the launching bundle. It stays 0 when no bundle arrives, and
     * bundle.getInt also yields 0 if the key is absent.
     */
    int useTime = 0;    //使用时长
    /**
     * Stays null until the first successful response; the adapter is constructed with this null
     * reference.
     */
    ArrayList<EquipmentFailureBean> equipmentFailureBeanArrayList = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_break_info_detail;
    }

    @Override
    protected void initGetData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            useTime = bundle.getInt(ResourceUtil.getString(this, R.string.bundle_min_key));
        }

    }

    @Override
    protected void findViews() {
        list_content = (PullToRefreshListView) findViewById(R.id.activity_break_info_detail_list_content);
        Toolbar = (CustomToolbar) findViewById(R.id.activity_break_info_detail_Toolbar);
    }

    @Override
    protected void init() {
        Toolbar.setMainTitle(ResourceUtil.getString(BreakInfoDetailActivity.this, R.string.title_device_break_report));
        breakInfoDetailAdapter = new BreakInfoDetailAdapter(this, equipmentFailureBeanArrayList, R.layout.item_break_info_detail);
        list_content.setAdapter(breakInfoDetailAdapter);

        // The dialog is indeterminate and non-cancelable, so the screen stays blocked until
        // onSuccess or onFail dismisses it.
        waittingDialog = ProgressDialog.show(this, null, ResourceUtil.getString(BreakInfoDetailActivity.this, R.string.loading_waitting_tip), true, false);
        GetEquipmentFailure();


    }

    @Override
    protected void widgetListener() {
        Toolbar.setMainTitleRightIcon(R.mipmap.icon_filter, 80, 80, new CustomToolbar.TitleRightIconClickListener() {
            @Override
            public void onClick(View view) {
                BreakInfoType breakInfoType = new BreakInfoType();
                // A new popup and callback object are made on each tap; the callbacks write into
                // this activity's carStatus.
                BreakInfoPopupView breakInfoPopupView = new BreakInfoPopupView(BreakInfoDetailActivity.this, breakInfoType);
                breakInfoPopupView.showAsDropDown(Toolbar, 0, 0, Gravity.RIGHT);
            }
        });
        Toolbar.setMainLeftArrow(Toolbar, this);
    }

    private void GetEquipmentFailure() {
        RequestExecutor.addTask(new BaseTask<ListBean<EquipmentFailureBean>>() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();


                // useTime and carStatus are read when the task runs and are sent as strings, so a
                // filter change made before this point is what the server sees.
                return ReportBiz.GetEquipmentFailure(TApplication.CompanyID, useTime + "", carStatus + "",TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {

                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                // A new list is built on every success so rows from an earlier filter are not
                // mixed in. A null or empty model list leaves the adapter with an empty list.
                equipmentFailureBeanArrayList = new ArrayList<>();
                ListBean<EquipmentFailureBean> listBean = (ListBean<EquipmentFailureBean>) responseBean.getData();
                ArrayList<EquipmentFailureBean> mList = listBean.getModelList();
                if (mList != null && mList.size() > 0) {
                    equipmentFailureBeanArrayList.addAll(mList);
                }
                breakInfoDetailAdapter.setDataList(equipmentFailureBeanArrayList);


            }

            @Override
            public void onFail(ResponseBean responseBean) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(BreakInfoDetailActivity.this, responseBean.getMessage());
            }
        });
    }


    /**
     * Maps the popup's two choices onto carStatus and reloads. Each choice replaces waittingDialog
     * with a new progress dialog before requesting, so the callbacks dismiss the latest one.
     */
    class BreakInfoType implements BreakInfoPopupView.BreakInfoTypeInterface {

        @Override
        public void unOnLine() {
            carStatus = 3;
            // A new dialog is shown only when waittingDialog already refers to one; init creates
            // the first.
            if (waittingDialog != null) {
                waittingDialog = ProgressDialog.show(BreakInfoDetailActivity.this, null, "数据加载中，请稍候...", true, false);
            }
            GetEquipmentFailure();
        }

        @Override
        public void unLocation() {
            carStatus = 2;
            if (waittingDialog != null) {
                waittingDialog = ProgressDialog.show(BreakInfoDetailActivity.this, null, "数据加载中，请稍候...", true, false);
            }
            GetEquipmentFailure();
        }
    }

}
