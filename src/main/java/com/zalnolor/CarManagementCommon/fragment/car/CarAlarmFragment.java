/*
 * Shows a paged list of alarm cars in a pull-to-refresh list and keeps it in step with broadcasts.
 * Page requests run on RequestExecutor. On success the beans are appended to alarmCarList and
 * reverse geocoding starts on them. A message to the main-thread handler then triggers a database
 * read of collected cars, whose IDs mark matching rows before the adapter gets the list and the
 * spinner closes. pageIndex is shared by the first-page and load-more paths, and the alarmCarList
 * field is replaced in several places, so the adapter is re-pointed through setListCarThread or a
 * new CarOnlineAdapter.
 */
package com.zalnolor.CarManagementCommon.fragment.car;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mapapi.model.LatLng;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.adapters.CarOnlineAdapter;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.utils.map.MapReverseGeoHelper;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragment.BaseFragment;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CarAlarmFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Latest page returned by the server. getAmapAddress geocodes this list, so it must be set
     * before that call.
     */
    private List<CarThreadBean> carThreadBeanList;
    private CarOnlineAdapter adapter;
    /**
     * Rows the adapter shows. The field is swapped for new lists in several places, and after a
     * swap the adapter only sees the new list once setListCarThread or a new CarOnlineAdapter is
     * given it.
     */
    private List<CarThreadBean> alarmCarList;
    /**
     * Collected cars read from the local database, used by the GET_COLLECT_CAR_SUCCESS branch to
     * set collect flags. It is null until the first database read succeeds.
     */
    private List<CarThreadBean> collectCarList;
    /**
     * Next page to request, starting at 1. Each successful page adds one: the first load asks for
     * page 1 and leaves 2, and a pull-up then asks for 2 and leaves 3.
     */
    private int pageIndex = 1;
    /**
     * Message codes for the handler below. The values only need to differ from each other.
     */
    static final int GET_ALARM_CAR_SUCCESS = 0x01;
    static final int GET_COLLECT_CAR_SUCCESS = 0x02;
    static final int GET_CAR_LOCATION_SUCCESS = 0x03;
    static final int GET_CAR_ON_LOCATION_SUCCESS = 0x04;
    EmptyView emptyView;
    static final int REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS = 0x05;
    @Override
    protected int getViews() {
        return R.layout.fragment_car_alarm;
    }

    @Override
    protected void findViews() {

        mPullRefreshListView = view_Parent.findViewById(R.id.fragment_car_alarm_prl_content);
        // BOTH lets the user pull down to refresh and pull up to fetch the next page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Shown by the list in place of rows while the adapter has none.
        emptyView = new EmptyView(view_Parent.getContext());
        emptyView.setEmptyMessage("暂时没有报警车辆");
        mPullRefreshListView.setEmptyView(emptyView);
    }

    @Override
    protected void widgetListener() {
        mPullRefreshListView.setOnRefreshListener(this);

    }

    @Override
    protected void init() {
        alarmCarList=new ArrayList<CarThreadBean>();
        adapter=new CarOnlineAdapter(view_Parent.getContext(), alarmCarList);
        mPullRefreshListView.setAdapter(adapter);
        // The first page comes through the pull-up path because pageIndex is still 1 here, so no
        // separate first-load request is needed.
        onPullUpToRefresh(mPullRefreshListView);
    }

    @Override
    public void initGetData() {

    }

    /**
     * Bound to the main looper, so every branch below runs on the UI thread, including list and
     * adapter changes started from executor and geocoding callbacks.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_COLLECT_CAR_SUCCESS:
                    // Marks each alarm row whose car ID matches any collected car. Flags are only
                    // set to true here and never cleared; clearing is done by the delete
                    // broadcast. With 10 rows and 3 collected cars this makes 30 comparisons.
                    if (alarmCarList.size() > 0 && collectCarList.size() > 0) {
                        for (int i = 0; i < alarmCarList.size(); i++) {
                            for (int j = 0; j < collectCarList.size(); j++) {
                                if (alarmCarList.get(i).getCarID() == collectCarList.get(j).getCarID()) {
                                    alarmCarList.get(i).setCollect(true);
                                }
                            }
                        }
                    }
                    // Hands the adapter the current list object, which matters because getCarAlarm
                    // swaps the field for a new list. It then stops the spinner for both load
                    // paths.
                    adapter.setListCarThread(alarmCarList);
                    mPullRefreshListView.onRefreshComplete();
                    break;
                case GET_ALARM_CAR_SUCCESS:
                    // Both load paths end here, so every successful page rereads the collected
                    // cars before the list is finally redrawn.
                    getCollectCar();
                    break;
                case GET_CAR_LOCATION_SUCCESS:
                    alarmCarList.clear();
                    alarmCarList.addAll(carThreadBeanList);
                    adapter.notifyDataSetChanged();
                    break;
                case GET_CAR_ON_LOCATION_SUCCESS:
                    adapter.notifyDataSetChanged();
                    break;
                case REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS:
                    adapter.setListCarThread(alarmCarList);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取收藏车辆
     */
    public void getCollectCar() {
        // The database read runs on DataBaseExecutor. On success the result is stored and a
        // message moves the work back to the main-thread handler.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCollectCar();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                collectCarList = new ArrayList<>();
                // The response object is cast to a list of CarThreadBean and replaces whatever the
                // previous read stored.
                collectCarList = (List<CarThreadBean>) respon.getObject();
                Message msg = new Message();
                msg.what = GET_COLLECT_CAR_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {

            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Kind 1 gets the bind prompt and the spinner closes at once. Kind 2 empties the list
        // field and asks by broadcast for the car count to refresh. Any other kind does nothing.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            refreshView.onRefreshComplete();
            showBindDialog();
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            // Only the field gets a new empty list. The adapter keeps its old list until a later
            // setListCarThread call or a new adapter.
            alarmCarList = new ArrayList<CarThreadBean>();
            // No page request is made here; this only sends the refresh_carCount broadcast.
            toRefreshData();

        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Same user-kind split as the pull-down path, but kind 2 fetches the page at pageIndex and
        // appends it.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            refreshView.onRefreshComplete();
            showBindDialog();
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            toLoadMore(refreshView);
        }
    }

    /**
     * 通知刷新车辆数
     */
    public void toRefreshData() {
        IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.refresh_carCount");
    }

    /**
     * 获取车辆报警
     */
    public void getCarAlarm() {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean respon = new ResponseBean();
                // Reset inside sendRequest, so this always fetches the first page of 10 no matter
                // how many pages were loaded before.
                pageIndex = 1;
                respon = CarBiz.GetAlertCMCarThreadPageList(TApplication.userInfoBean.getGpsUserID(), String.valueOf(pageIndex), "10", TApplication.SpNewMobileServiceUrl);
                return respon;
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // After page 1 this becomes 2, so the next pull-up continues with page 2.
                pageIndex++;
                // A fresh list, so this first page replaces the earlier rows instead of following
                // them. The adapter is pointed at it later, in the GET_COLLECT_CAR_SUCCESS branch.
                alarmCarList = new ArrayList<CarThreadBean>();
                ListBean listBean = (ListBean) response.getData();
                carThreadBeanList = (List<CarThreadBean>) listBean.getModelList();
                // Starts reverse geocoding. The addresses are written into these same beans, so
                // when it finishes the list is only redrawn (see getAmapAddress).
                getAmapAddress(GET_CAR_LOCATION_SUCCESS);
                alarmCarList.addAll(carThreadBeanList);
                adapter.notifyDataSetChanged();
                Message msg = new Message();
                msg.what = GET_ALARM_CAR_SUCCESS;
                handler.sendMessage(msg);

            }

            @Override
            public void onFail(ResponseBean arg0) {
                // Only logs the message and stops the spinner; the rows already shown stay as they
                // were.
                Log.i("Devloper", arg0.getMessage());
                mPullRefreshListView.onRefreshComplete();
            }
        });

    }

    /**
     * 加载更多
     */
    public void toLoadMore(final PullToRefreshBase<ListView> refreshView) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean respon = new ResponseBean();
                // Uses pageIndex as it stands. It only moves on after success, so a failed page is
                // requested again on the next pull-up.
                respon = CarBiz.GetAlertCMCarThreadPageList(TApplication.userInfoBean.getGpsUserID(), String.valueOf(pageIndex), "10", TApplication.SpNewMobileServiceUrl);
                return respon;
            }

            @Override
            public void onSuccess(ResponseBean response) {

                pageIndex++;
                ListBean listBean = (ListBean) response.getData();
                carThreadBeanList = new ArrayList<CarThreadBean>();
                carThreadBeanList = (List<CarThreadBean>) listBean.getModelList();
                getAmapAddress(GET_CAR_ON_LOCATION_SUCCESS);
                // Appends after the rows already loaded, so pages build up in alarmCarList in
                // request order.
                alarmCarList.addAll(carThreadBeanList);
                adapter.notifyDataSetChanged();

                // Sends the same message as the first-page path, so appended rows also get their
                // collect flags before the spinner closes.
                Message msg = new Message();
                msg.what = GET_ALARM_CAR_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(ResponseBean arg0) {
                // Only the "no more data" code shows a toast. Other failures close the spinner
                // at once.
                if (arg0.getCode().equals(TApplication.EMPTY_CODE)) {
                    // The 500 ms delay keeps the spinner up briefly before it closes and the toast
                    // appears.
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                            ToastUtil.showLongToast(view_Parent.getContext(), "报警车辆没有更多数据了");
                        }
                    }, 500);
                } else {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds the actions handled in onReceive on top of those from super.setFilterActions().
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_carList");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_collectCar");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();

        // A subscription push carries one car's new data. It is applied only when the bundle holds
        // a SubscribeCarInfoBean under the configured key.
        if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")) {
            Bundle bundle = intent.getExtras();
            SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean) bundle.getSerializable(ResourceUtil
                .getString(getActivity(), R.string.intent_subscribeCarInfoData_key));
            if (subscribeCarInfoBean != null) {
                refreshCarInfoBySubscribe(subscribeCarInfoBean);
            }
        }

        if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_carList")) {
            // Kind 2 reloads from page 1. Kind 1 is shown an empty list through a new adapter.
            if (TApplication.userInfoBean.getUserKind() == 2) {
                getCarAlarm();
            } else if (TApplication.userInfoBean.getUserKind() == 1) {
                alarmCarList = new ArrayList<CarThreadBean>();
                adapter = new CarOnlineAdapter(view_Parent.getContext(), alarmCarList);
                mPullRefreshListView.setAdapter(adapter);
            }

        }
        // Unbinding clears the rows without making any request.
        if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_user_bind")) {
            alarmCarList = new ArrayList<CarThreadBean>();
            adapter = new CarOnlineAdapter(view_Parent.getContext(), alarmCarList);
            mPullRefreshListView.setAdapter(adapter);
        }
        // Clears the rows first, so the old data is gone while getCarAlarm reloads page 1.
        if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
            alarmCarList = new ArrayList<CarThreadBean>();
            adapter = new CarOnlineAdapter(view_Parent.getContext(), alarmCarList);
            mPullRefreshListView.setAdapter(adapter);
            getCarAlarm();
        }
        if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_collectCar")) {
            CarThreadBean carThreadBean = (CarThreadBean) intent.getSerializableExtra(ResourceUtil.getString(view_Parent
                    .getContext(), R.string.delete_collect));
            // Unmarks every row with the deleted car's ID. A new adapter is then built over the
            // same list so the change shows.
            for (int i = 0; i < alarmCarList.size(); i++) {
                if (alarmCarList.get(i).getCarID() == carThreadBean.getCarID()) {
                    alarmCarList.get(i).setCollect(false);
                }
            }
            adapter = new CarOnlineAdapter(view_Parent.getContext(), alarmCarList);
            mPullRefreshListView.setAdapter(adapter);
        }
    }

    /**
     * 提示绑定弹出框
     */
    private void showBindDialog() {
        DialogUtil dialogUtil = new DialogUtil();
        // Confirming closes the dialog and opens BindActivity so the user can bind an account.
        dialogUtil.showChooseDialog(view_Parent.getContext(), "尚未绑定任何监控平台账号，是否立即绑定？",
            "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {

                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    IntentUtil.startActivity(view_Parent.getContext(), BindActivity.class);
                }
            });

    }

    /**
     * 获取车辆地址
     */
    private void getAmapAddress(final int refreshType) {
        // The caller must set carThreadBeanList first, because that is the list passed in here. A
        // later page assignment does not change which list this call geocodes.
        MapReverseGeoHelper.INSTANCE.getBaiduAddressesForHistory(carThreadBeanList, new MapReverseGeoHelper.GeocodingCallback() {
            @Override
            public void onCompleted(List carInfoOrCarThreadBeen) {
                // Both refresh types end in the same redraw once every address is in.
                if (refreshType == GET_CAR_LOCATION_SUCCESS) {
                    adapter.notifyDataSetChanged();
                }

                if (refreshType == GET_CAR_ON_LOCATION_SUCCESS) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean) {
        // Every row with the pushed car's ID is replaced, so duplicate IDs each get the update and
        // their own geocode request.
        for (int i = 0; i < alarmCarList.size(); i++) {
            if (subscribeCarInfoBean.getCarID() == alarmCarList.get(i).getCarID()) {
                CarThreadBean carThreadBean = subscribeCarInfoBean.changeToCarThreadBean(alarmCarList.get(i),
                    subscribeCarInfoBean);
                // Removing and then adding at the same index swaps the bean without shifting other
                // rows, so i stays valid for the lookup in getAmapAddresses.
                alarmCarList.remove(i);
                alarmCarList.add(i, carThreadBean);
                getAmapAddresses(subscribeCarInfoBean, i);
            }
        }
    }

    private void getAmapAddresses(SubscribeCarInfoBean subscribeCarInfoBean, int pos) {
        // The position comes from the push's latitude and longitude, not from the stored bean.
        LatLng point = new LatLng(subscribeCarInfoBean.getLat(), subscribeCarInfoBean.getLon());
        final CarThreadBean carThreadBean = alarmCarList.get(pos);
        // The callback runs later. The row's bean is captured now, so if the list is rebuilt or
        // reordered in the meantime, the address is still written to that same car.
        MapReverseGeoHelper.INSTANCE.reverseGeoCode(point, address -> {
            carThreadBean.setLocation(address);
            // The handler hands alarmCarList to the adapter on the main thread so the new address
            // shows. The callback must return a value, so null is returned.
            handler.sendEmptyMessage(REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS);
            return null;
        });
    }
}
