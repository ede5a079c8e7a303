/*
 * Refreshes the locally stored list of all cars from the server each time a get_allCar_Amap
 * broadcast arrives. The receiver registered in onCreate clears the stored cars, splits the known
 * car count into pages of 7000, and queues one request per page on RequestExecutor. Each answer,
 * success or failure, advances over_count, and each successful page is appended to dataCarAllList.
 * Once over_count reaches must_count, a delayed runnable on mhandler broadcasts get_allCar_success
 * and queues the database insert of the gathered list. The counters and the list are service
 * fields that are reset on each broadcast.
 */
package com.zalnolor.CarManagementCommon.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.IntentUtil;

import java.util.ArrayList;
import java.util.List;

public class GetDataService extends Service {

    /**
     * reverseGeoCode_count is only reset to zero, by mhandler. must_count is the number of pages
     * requested for the current refresh, and over_count is how many of those pages have answered
     * so far.
     */
    int reverseGeoCode_count = 0;
    int must_count = 0;
    int over_count = 0;
    static final int GET_ALL_CAR_THREAD_SUSSCESS = 1;
    static final int GET_CAR_ADDRESS_SUCCESS = 11;
    static final int GET_MORE_CAR_ADDRESS_SUCCESS = 12;
    ArrayList<CarThreadBean> carThreadBeanArrayList;
    List<CarThreadBean> carThreadBeanList;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the service. A GET_CAR_ADDRESS_SUCCESS message is turned into a GET_ALL_CAR_THREAD_SUSSCESS
     * message, which inserts carThreadBeanList.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_ALL_CAR_THREAD_SUSSCESS:
                    insertCarThreadList(carThreadBeanList);
                    break;
                case GET_CAR_ADDRESS_SUCCESS:
                    Message msg2 = new Message();
                    msg2.what = GET_ALL_CAR_THREAD_SUSSCESS;
                    mhandler.sendMessage(msg2);
                    reverseGeoCode_count = 0;
                    break;
            }
        }
    };
    private BroadcastReceiver receiver;

    public GetDataService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerBroad();

    }

    private void registerBroad() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter
                .addAction("com.zalnolor.CarManagementCommon.action.get_allCar_Amap");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action
                        .equals("com.zalnolor.CarManagementCommon.action.get_allCar_Amap")) {
                    Log.e("TTTTT", "GetDataService" + DateUtil.getNow());
                    // When the known car count is zero or less, nothing is cleared and nothing is
                    // requested.
                    if (TApplication.car_numberAll > 0) {
                        // Both tallies and the gathered list are reset before any request is
                        // queued, so answers from this refresh are counted from zero.
                        must_count = 0;
                        over_count = 0;
                        dataCarAllList = new ArrayList<>();
                        // The delete is queued on DataBaseExecutor before any page request is
                        // added.
                        deleteAllCar();
                        // one request per page of 7000 cars
                        must_count = TApplication.car_numberAll / 7000;
                        // Rounds the page count up. For example, 15000 cars gives 15000 / 7000 = 2
                        // with a remainder of 1000, so must_count becomes 3, while 14000 cars
                        // gives exactly 2.
                        if ((TApplication.car_numberAll % 7000) > 0) {
                            must_count++;
                        }
                        // Pages are numbered from 1 to must_count inclusive.
                        for (int i = 1; i <= must_count; i++) {
                            getAllCarThread(i);
                        }
                    }
                }
            }
        };
        registerReceiver(receiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is used only as a started service.
        return null;
    }

    /**
     * Queues the insert of the given list. On success, the dataCarAllList field is replaced with
     * an empty list; on failure, nothing happens.
     */
    public void insertCarThreadList(final List<CarThreadBean> dataCarAllList) {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarThreadList(dataCarAllList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                GetDataService.this.dataCarAllList = new ArrayList<>();
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });

    }
    public void deleteAllCar() {
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteAllCar();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                Log.e("TTTTT","删除成功："+ respon.getMessage());
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.e("TTTTT","删除失败："+ respon.getMessage());
            }
        });

    }

    ArrayList<CarThreadBean> dataCarAllList = new ArrayList<>();

    private void getAllCarThread(final int page) {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                // Asks for one page with a page size of 7000, the same divisor used to compute
                // must_count.
                return CarBiz.GetAllCarInfoDataByGpsUserID(TApplication.userInfoBean.getGpsUserID(), String.valueOf(page), String.valueOf(7000), TApplication.SpNewMobileServiceUrl, true);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseBean responseBean) {
                carThreadBeanArrayList = new ArrayList<>();
                // The tally is advanced before the data is read.
                over_count++;
                ListBean listBean = (ListBean) responseBean.getData();

                carThreadBeanArrayList = (ArrayList<CarThreadBean>) listBean.getModelList();
                // Pages are appended in the order their responses arrive, not in page-number
                // order.
                dataCarAllList.addAll(carThreadBeanArrayList);

                saveWhenLastPageAnswered();
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed page still counts toward must_count, so the save goes ahead with
                // whatever pages succeeded.
                over_count++;
                saveWhenLastPageAnswered();
            }
        });
    }

    /**
     * The broadcast and insert run from the response, success or failure, that brings the tally
     * to must_count.
     */
    private void saveWhenLastPageAnswered() {
        // Uses equality, so the save runs once per refresh. With 3 pages, it runs on the third
        // answer.
        if(over_count==must_count){
            mhandler.postDelayed(new Runnable() {
                public void run() {
                    IntentUtil.sendBroadcast(TApplication.context,"com.zalnolor.CarManagementCommon.action.get_allCar_success");
                    // The success broadcast above is sent before this insert is even queued.
                    insertCarThreadList(dataCarAllList);
                }
            }, 2000);
        }
    }



}
