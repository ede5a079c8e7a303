/*
 * Shows the signed-in user's offline cars as a paged pull-to-refresh list, ten rows per page. A
 * load fetches one page on the request executor and starts reverse geocoding of that page. It then
 * sends GET_OFFLINE_CAR_SUCCESS to a main-looper handler, which reads the collected cars from the
 * database and marks matching rows before giving the list to the adapter and ending the refresh
 * animation. On the first load that handler step waits until a refresh_carList broadcast has set
 * car_ok. Other broadcasts empty the list, reload it, unmark a collected car, or patch one car
 * from a subscription push.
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

/**
 * Acts as its own pull listener: pulling down requests a refresh through a broadcast and pulling
 * up loads the next page, and both are gated on the user kind held in TApplication.
 */
public class CarOfflineFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mPullRefreshListView;
    private CarOnlineAdapter adapter;

    /**
     * Rows currently shown. Loads and broadcasts replace this reference rather than clearing it,
     * and the views see a new list once it is passed to setListCarThread or to a new
     * CarOnlineAdapter.
     */
    private List<CarThreadBean> offlineCarList;
    /**
     * Last page returned by the server. Geocoding works on this list and its beans are then
     * appended to offlineCarList, so both lists hold the same bean objects.
     */
    private List<CarThreadBean> carThreadBeanList;
    /**
     * Next page to request. getOffline resets it to 1 and each successful load increments it, so
     * after the first page it is 2 and a pull-up asks for page 2; a failed load leaves it
     * unchanged, so the same page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * Collected cars read from the database in getCollectCar, matched by car ID against the loaded
     * rows.
     */
    List<CarThreadBean> collectCarList;
    EmptyView emptyView;
    /**
     * Readiness flag copied from the refresh_carList broadcast; the first-load poll waits until it
     * equals "ok".
     */
    String car_ok = "no";

    /**
     * True until the first load has passed the poll; while it is true, refresh_carList only stores
     * car_ok instead of reloading.
     */
    boolean isFisrt = true;

    /**
     * Message codes the handler dispatches on; each what value selects one branch.
     */
    static final int GET_OFFLINE_CAR_SUCCESS = 1;
    static final int GET_COLLECT_CAR_SUCCESS = 2;
    static final int GET_CAR_LOCATION_SUCCESS = 3;
    static final int GET_CAR_ON_LOCATION_SUCCESS = 4;
    static final int REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS = 5;


    /**
     * Bound to the main looper, so adapter and list view updates requested from background
     * callbacks run on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {

            if (msg.what == GET_OFFLINE_CAR_SUCCESS) {
                // Loaded rows are not shown yet; the collected-car lookup runs first so the
                // collect flags are set before the adapter sees the list.
                getCollectCar();
            } else if (msg.what == GET_COLLECT_CAR_SUCCESS) {
                // Marks each row whose car ID equals a collected car's ID, so 10 rows against 3
                // collected cars make 30 comparisons. Flags are only set to true here; clearing is
                // done by the delete_collectCar branch of onReceive.
                if (offlineCarList.size() > 0 && collectCarList.size() > 0) {
                    for (int i = 0; i < offlineCarList.size(); i++) {
                        for (int j = 0; j < collectCarList.size(); j++) {
                            if (offlineCarList.get(i).getCarID() == collectCarList
                                    .get(j).getCarID()) {
                                offlineCarList.get(i).setCollect(true);
                            }
                        }
                    }
                }
                // Hands the merged list to the adapter and ends the pull animation, which closes
                // the chain a load starts.
                adapter.setListCarThread(offlineCarList);
                mPullRefreshListView.onRefreshComplete();
            } else if (msg.what == GET_CAR_LOCATION_SUCCESS) {
                offlineCarList.clear();
                offlineCarList.addAll(carThreadBeanList);
                adapter.notifyDataSetChanged();
            } else if (msg.what == GET_CAR_ON_LOCATION_SUCCESS) {
                adapter.notifyDataSetChanged();
            } else if (msg.what == REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS) {
                adapter.setListCarThread(offlineCarList);
            }
            super.handleMessage(msg);
        }
    };

    public void getCollectCar() {
        // The read runs on DataBaseExecutor, and success posts GET_COLLECT_CAR_SUCCESS to the
        // handler instead of touching views from the callback. A failed read sends no message, so
        // the list is not updated by this path.
        DataBaseExecutor.addTask(new DataBaseTask() {

            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCollectCar();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon result) {
                collectCarList = new ArrayList<>();
                collectCarList = (List<CarThreadBean>) result.getObject();
                Message msg = new Message();
                msg.what = GET_COLLECT_CAR_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onExecuteFail(DataBaseRespon result) {

            }
        });

    }

    @Override
    protected int getViews() {
        return R.layout.fragment_car_offline;
    }

    @Override
    protected void findViews() {
        mPullRefreshListView = view_Parent
                .findViewById(R.id.fragment_car_offline_prl_content);
        // Both modes are enabled so the list supports pull-down refresh and pull-up paging; the
        // empty view supplies a fixed message when the adapter has no rows.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        emptyView = new EmptyView(getContext());
        emptyView.setEmptyMessage("暂时没有离线车辆");
        mPullRefreshListView.setEmptyView(emptyView);
    }

    @Override
    protected void widgetListener() {

        mPullRefreshListView.setOnRefreshListener(this);
    }

    @Override
    public void initGetData() {
    }

    @Override
    protected void init() {
        // The list and adapter must exist before getOffline, because its callbacks and the handler
        // use both.
        offlineCarList = new ArrayList<CarThreadBean>();
        adapter = new CarOnlineAdapter(view_Parent.getContext(),
                offlineCarList);
        mPullRefreshListView.setAdapter(adapter);
        getOffline();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // User kind 1 ends the animation at once and offers binding, and kind 2 starts a refresh.
        // Any other kind matches neither branch.
        if (TApplication.userInfoBean.getUserKind() == 1) {
            refreshView.onRefreshComplete();
            showBindDialog();
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            offlineCarList = new ArrayList<CarThreadBean>();
            // Nothing is fetched here: toRefreshData only sends the refresh_carCount broadcast. In
            // this class the list is reloaded by getOffline, which onReceive calls for
            // refresh_carList after the first load and for refresh_all_data.
            toRefreshData();
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (TApplication.userInfoBean.getUserKind() == 1) {
            refreshView.onRefreshComplete();
            showBindDialog();
        } else if (TApplication.userInfoBean.getUserKind() == 2) {
            // The view is passed on so the failure path can end its animation.
            toLoadMore(refreshView);
        }
    }

    public void toRefreshData() {
        Log.i("Devloper", "+++++++++++++++++++++++++++++++++++++++");
        // Broadcasts the car-count refresh action to the app; the log line above carries no data.
        IntentUtil.sendBroadcast(view_Parent.getContext(),
                "com.zalnolor.CarManagementCommon.action.refresh_carCount");
    }

    public void getOffline() {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean result = new ResponseBean();
                // Paging is reset inside the background request, so every reload asks for page 1.
                pageIndex = 1;
                // The page size is fixed at "10", and both paging values are sent as strings.
                result = CarBiz.GetOfflineCMCarThreadPageList(
                        TApplication.userInfoBean.getGpsUserID(),
                        String.valueOf(pageIndex), "10",
                        TApplication.SpNewMobileServiceUrl);
                return result;
            }

            @Override
            public void onSuccess(ResponseBean result) {
                Log.i("Devloper", "CarOfflineFragment_refesh");
                pageIndex++;
                // A fresh list replaces the shown one; the adapter receives it only at the end of
                // the handler chain.
                offlineCarList = new ArrayList<CarThreadBean>();
                ListBean<CarThreadBean> listBean = (ListBean<CarThreadBean>) result
                        .getData();
                carThreadBeanList = listBean.getModelList();
                // Reverse geocoding runs asynchronously on carThreadBeanList and writes the
                // addresses into these same beans; its callback only redraws the list.
                getAmapAddress(GET_CAR_LOCATION_SUCCESS);
                offlineCarList.addAll(carThreadBeanList);
                // On the first load the rows wait for the car_ok poll; later loads go straight to
                // the collected-car step.
                if (isFisrt) {
                    handler.postDelayed(runnable, 500);
                } else {
                    Message msg = new Message();
                    msg.what = GET_OFFLINE_CAR_SUCCESS;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onFail(ResponseBean result) {
                Log.i("Devloper", result.getMessage());
                mPullRefreshListView.onRefreshComplete();
            }
        });
    }

    // Polls until the car data broadcast has marked the data as ready
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Re-posts itself every 500 ms while car_ok is not "ok". Once it is, it starts the
            // handler chain once and clears isFisrt, so later refresh_carList broadcasts reload
            // directly.
            if (car_ok.equals("ok")) {
                Message msg = new Message();
                msg.what = GET_OFFLINE_CAR_SUCCESS;
                handler.sendMessage(msg);
                isFisrt = false;
            } else {
                handler.postDelayed(runnable, 500);
            }
        }

    };

    public void toLoadMore(final PullToRefreshBase<ListView> refreshView) {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean result = new ResponseBean();
                // Requests the current pageIndex without resetting it, which is page 2 right after
                // a first load.
                result = CarBiz.GetOfflineCMCarThreadPageList(
                        TApplication.userInfoBean.getGpsUserID(),
                        String.valueOf(pageIndex), "10",
                        TApplication.SpNewMobileServiceUrl);
                Log.d("pageIndex", "" + pageIndex);
                return result;

            }

            @Override
            public void onSuccess(ResponseBean result) {
                // Incremented only on success, so the next pull-up asks for the following page.
                pageIndex++;
                carThreadBeanList = new ArrayList<CarThreadBean>();
                ListBean<CarThreadBean> listBean = (ListBean<CarThreadBean>) result
                        .getData();
                carThreadBeanList = listBean.getModelList();
                getAmapAddress(GET_CAR_ON_LOCATION_SUCCESS);
                // Appends to the shown rows instead of replacing them, then reruns the
                // collected-car merge over the whole list.
                offlineCarList.addAll(carThreadBeanList);
                Message msg = new Message();
                msg.what = GET_OFFLINE_CAR_SUCCESS;
                handler.sendMessage(msg);
            }

            @Override
            public void onFail(ResponseBean result) {
                // The empty-result code ends the refresh animation with a no-more-data toast. Other
                // failures end it without one.
                if (result.getCode().equals(TApplication.EMPTY_CODE)) {
                    refreshView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                            ToastUtil.showLongToast(view_Parent.getContext(),
                                    "离线车辆没有更多数据了");
                        }
                    }, 500);

                } else {
                    // Neither failure branch touches pageIndex, so the next pull-up retries the
                    // same page.
                    refreshView.postDelayed(refreshView::onRefreshComplete, 500);
                }
            }
        });
    }

    @Override
    protected void setFilterActions() {
        // Keeps the base class actions and adds the five broadcasts handled in onReceive.
        super.setFilterActions();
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
        // A subscription push carries one car's state under a key read from string resources; a
        // push without that bean is ignored.
        if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")) {
            Bundle bundle = intent.getExtras();
            SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean) bundle.
                    getSerializable(ResourceUtil.getString(getActivity(), R.string.intent_subscribeCarInfoData_key));
            if (subscribeCarInfoBean != null) {
                refreshCarInfoBySubscribe(subscribeCarInfoBean);
            }
        }
        if (action
                .equals("com.zalnolor.CarManagementCommon.action.refresh_carList")) {
            // For kind 2 during the first load, the broadcast only supplies car_ok, which releases
            // the poll; after that it triggers a full reload. For kind 1 the list is just emptied.
            if (TApplication.userInfoBean.getUserKind() == 2) {
                if (isFisrt) {
                    Bundle bundle = intent.getExtras();
                    car_ok = bundle.getString(ResourceUtil.getString(
                            view_Parent.getContext(), R.string.car_fragment_get_data));
                } else {
                    getOffline();
                }
            } else if (TApplication.userInfoBean.getUserKind() == 1) {
                offlineCarList = new ArrayList<CarThreadBean>();
                adapter = new CarOnlineAdapter(view_Parent.getContext(),
                        offlineCarList);
                mPullRefreshListView.setAdapter(adapter);
            }

        }
        // Unbinding shows an empty list without fetching.
        if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_user_bind")) {
            offlineCarList = new ArrayList<CarThreadBean>();
            adapter = new CarOnlineAdapter(view_Parent.getContext(),
                    offlineCarList);
            mPullRefreshListView.setAdapter(adapter);
        }

        if (action
                .equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
            // Empties the list and reloads from page 1.
            offlineCarList = new ArrayList<CarThreadBean>();
            adapter = new CarOnlineAdapter(view_Parent.getContext(),
                    offlineCarList);
            mPullRefreshListView.setAdapter(adapter);
            getOffline();
        }

        if (action
                .equals("com.zalnolor.CarManagementCommon.action.action_delete_collectCar")) {
            // Only the collect flag of the matching row is cleared; a new adapter is then built so
            // the list view redraws with the change.
            CarThreadBean carThreadBean = (CarThreadBean) intent
                    .getSerializableExtra(ResourceUtil.getString(
                            view_Parent.getContext(), R.string.delete_collect));
            for (int i = 0; i < offlineCarList.size(); i++) {
                if (offlineCarList.get(i).getCarID() == carThreadBean
                        .getCarID()) {
                    offlineCarList.get(i).setCollect(false);
                }

            }
            adapter = new CarOnlineAdapter(view_Parent.getContext(),
                    offlineCarList);
            mPullRefreshListView.setAdapter(adapter);

        }

    }

    // 弹出绑定
    private void showBindDialog() {
        DialogUtil dialogUtil = new DialogUtil();
        // Cancel passes no listener; confirm dismisses the dialog and opens BindActivity so an
        // account can be bound.
        DialogUtil.showChooseDialog(view_Parent.getContext(), "尚未绑定任何监控平台账号，是否立即绑定？",
                "取消", "确定", R.drawable.dialog_smile, null,
                new DialogUtil.ConfirmClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        IntentUtil.startActivity(view_Parent.getContext(),
                                BindActivity.class);
                    }
                });
    }

    private void getAmapAddress(int what) {
        // Geocodes the current page in carThreadBeanList; the what value only picks which branch
        // redraws.
        MapReverseGeoHelper.INSTANCE.getBaiduAddressesForHistory(carThreadBeanList, new MapReverseGeoHelper.GeocodingCallback<CarThreadBean>() {
            @Override
            public void onCompleted(List<? extends CarThreadBean> carThreadBeans) {
                // The geocoder wrote the addresses into the listed beans, so a first page and a
                // load-more both only redraw.
                if (what == GET_CAR_LOCATION_SUCCESS) {
                    adapter.notifyDataSetChanged();
                }

                if (what == GET_CAR_ON_LOCATION_SUCCESS) {
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean) {
        // Each row with the pushed car ID is replaced at the same position by a bean built from
        // the old row and the push, and its address is then geocoded separately.
        for (int i = 0; i < offlineCarList.size(); i++) {
            if (subscribeCarInfoBean.getCarID() == offlineCarList.get(i).getCarID()) {
                CarThreadBean carThreadBean = subscribeCarInfoBean.
                        changeToCarThreadBean(offlineCarList.get(i), subscribeCarInfoBean);
                offlineCarList.remove(i);
                offlineCarList.add(i, carThreadBean);
                // The index is captured now. If the list is rebuilt before geocoding returns, the
                // address is dropped unless that position still holds the same car.
                getAmapAddresses(subscribeCarInfoBean, i);
            }
        }
    }

    private void getAmapAddresses(SubscribeCarInfoBean subscribeCarInfoBean, int position) {
        // The query point comes from the push's latitude and longitude, not from the stored row.
        LatLng latLng = new LatLng(subscribeCarInfoBean.getLat(), subscribeCarInfoBean.getLon());
        MapReverseGeoHelper.INSTANCE.reverseGeoCode(latLng, address -> {
            if (position < offlineCarList.size()
                    && offlineCarList.get(position).getCarID() == subscribeCarInfoBean.getCarID()) {
                offlineCarList.get(position).setLocation(address);
            }
            // The update message is sent even when the guard drops the address, so the adapter is
            // given the list again after every geocode reply.
            handler.sendEmptyMessage(REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS);
            return null;
        });
    }
}
