/*
 * Shows the favourite cars stored in the local database and opens map screens for them. init
 * builds an empty list and adapter and queues a database task; when the task succeeds, the adapter
 * is given a copy of the result. The toolbar's right-hand text sends the IDs of every listed car
 * to the multi-car map. Tapping a row opens the single-car map for that car, unless the car is
 * marked as not having paid the service fee.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarCollectAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏开关机车辆
 */
public class CollectActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    private ListView viewCars;
    private CarCollectAdapter adapter;
    /**
     * Replaced by the database result in onExecuteSuccess; the adapter keeps its own copy, so the
     * listeners read cars from the adapter, not from this field.
     */
    List<CarThreadBean> listCarThread;
    private Handler mhandler;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_collect_tv_toolbar);
        viewCars = findViewById(R.id.activity_collect_viewCars);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {

        listCarThread = new ArrayList<>();
        // The adapter starts with the empty list, so the screen shows no rows until the database
        // task finishes.
        adapter = new CarCollectAdapter( this, listCarThread);
        viewCars.setAdapter(adapter);
        getCollectCar();//获取收藏车辆
        mhandler = new Handler();
    }

    public void getCollectCar(){
        // The query runs through DataBaseExecutor; a failure is reported as having no favourite
        // cars on this platform.
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCollectCar();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

                // A new list is filled and handed to the adapter, so the adapter never holds the
                // same list object as listCarThread.
                List<CarThreadBean> listNewCars = new ArrayList<>();
                // The task's object is cast without a check; it must be a list of CarThreadBean.
                listCarThread = (List<CarThreadBean>) respon.getObject();
                listNewCars.addAll(listCarThread);
                adapter.setListCarThread(listNewCars);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                ToastUtil.showToast(CollectActivity.this,"该平台没有收藏车");
            }
        });
    }

    @Override
    protected void widgetListener() {
        toolbar.setMainLeftArrow(toolbar, this); // Toolbar设置
        toolbar.setMainTitle("收藏车");
        toolbar.setMainTitleRightText("多车监控", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a comma list with a trailing comma, e.g. IDs 12 and 34 give "12,34,"; an
                // empty list leaves the builder empty.
                List<CarThreadBean> allCarList = adapter.getListCarThread();
                StringBuilder allCarID = new StringBuilder();
                for (int i = 0; i < allCarList.size(); i++) {
                    allCarID.append(allCarList.get(i).getCarID()).append(",");
                    Log.d("allCarList", allCarList.size() + "");
                }
                // A non-empty builder means at least one car, so the multi-car map opens;
                // otherwise a long toast is shown.
                if (allCarID.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key),
                            allCarID.toString());
                    try {
                        IntentUtil.startActivity(CollectActivity.this, AmapCarsAllMapActivity.class, bundle);
                    } catch (Exception e) {
                        // If starting the map screen throws, the message is only logged and the
                        // user stays on this screen.
                        Log.i("", e.getMessage());
                    }
                } else {
                    ToastUtil.showLongToast(CollectActivity.this, "未选择任何车辆！");
                }
            }
        });

        viewCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CollectActivity$3",
                        "onItemClick", new Object[]{parent, view, position, id});
                // When the proxy reports a repeated tap, the item click is ignored.
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }
                List<CarThreadBean> allCarList = adapter.getListCarThread();
                // A car is skipped only when parameters exist, service pay is switched on (1) and
                // the car's flag is "-1"; putting the literal first means a null flag does not
                // throw.
                if (TApplication.parameterBean != null && TApplication.parameterBean.getUseServicePay() == 1 && "-1".equals(allCarList.get(position).getServicePayFlag())) {
                    //未缴服务费的车辆不可查看
                } else {
                    // String concatenation turns the car ID into the string put in the bundle with
                    // the car's plate mark.
                    String carsID = allCarList.get(position).getCarID() + "";
                    String carNumber = allCarList.get(position).getCarMark();
                    if (carsID.length() > 0) {
                        // Both bundle keys come from string resources read through the application
                        // context, and the map screen reads them with the same keys.
                        Bundle bundle = new Bundle();
                        bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key),
                                carsID);
                        bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carMark_key),
                                carNumber);
                        try {
                            IntentUtil.startActivity(CollectActivity.this, AmapCarNowMapActivity.class, bundle);
                        } catch (Exception e) {
                            Log.i("", e.getMessage());
                        }
                    } else {
                        ToastUtil.showLongToast(CollectActivity.this, "未选择任何车辆！");
                    }
                }
            }
        });
    }
}
