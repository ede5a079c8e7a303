/*
 * Shows a paged, pull-to-refresh list of online cars and marks the ones saved as collected in the
 * local database. A load fetches page 1 of 10 cars through RequestExecutor and starts reverse
 * geocoding of their addresses. On the first load it waits until a refresh_carList broadcast
 * reports "ok"; later loads go straight on. The main-looper handler then reads the collected cars
 * and flags matching rows before giving the list to the adapter. Pull up appends the next page,
 * and broadcasts reset the list, reload it, clear collect flags or replace one car from a
 * subscription push.
 */
package com.zalnolor.CarManagementCommon.fragment.car;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Silences the lint warning raised because the anonymous Handler below keeps a reference to this
 * fragment.
 */
@SuppressLint("HandlerLeak")
public class CarOnlineFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Several broadcast branches reassign this field, and the handler and callbacks read it when
	 * they run, so they reach the newest adapter.
	 */
	private CarOnlineAdapter adapter;
	private ProgressDialog waittingDialog;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * Number of the next page to request. getCarOnline resets it to 1 and each successful load
	 * adds one, so after the first load it is 2 and pull up asks for page 2, then page 3.
	 */
	private int pageIndex = 1;

	/**
	 * Holds only the latest page from the server; getAmapAddress geocodes the beans in this list.
	 */
	private List<CarThreadBean> carThreadBeanList;
	/**
	 * List the adapter shows. It is sometimes filled in place and sometimes replaced, and the
	 * handler hands the current object to the adapter through setListCarThread.
	 */
	private List<CarThreadBean> onlineCarList;
	/**
	 * Filled from the database result just before GET_COLLECT_CAR_SUCCESS is sent, so it is set by
	 * the time the handler reads it.
	 */
	List<CarThreadBean> collectCars;


	/**
	 * Handler message codes; their values only need to differ from each other.
	 */
	static final int GET_COLLECT_CAR_SUCCESS = 2;
	static final int GET_ONLINE_CAR_SUCCESS = 1;
	/**
	 * GET_CAR_LOCATION_SUCCESS and GET_CAR_ON_LOCATION_SUCCESS are also passed to getAmapAddress
	 * to tell a full reload from an appended page.
	 */
	static final int GET_CAR_ON_LOCATION_SUCCESS = 4;
	static final int GET_CAR_LOCATION_SUCCESS = 3;

	static final int REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS = 5;

	EmptyView emptyView;
	/**
	 * Holds the status string from the refresh_carList broadcast during the first load; the
	 * polling runnable waits for "ok".
	 */
	String car_ok = "no";
	/**
	 * Stays true until the runnable sees "ok". While it is true, a successful load defers the
	 * handler step to polling, and refresh_carList only records car_ok.
	 */
	boolean isFisrt = true;

	/**
	 * Bound to the main looper so that the list and adapter changes requested from executor
	 * callbacks are applied on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Reading the collected cars is the second step of every load; the rows are shown
				// with their flags only after it finishes.
				case GET_ONLINE_CAR_SUCCESS:
					getCollectCar();
					break;

				case GET_COLLECT_CAR_SUCCESS:
					if (waittingDialog.isShowing()) {
						waittingDialog.dismiss();
					}

					// Flags each online car whose ID equals the ID of any collected car. With 10
					// online and 3 collected cars the inner test runs 30 times. This loop only
					// sets flags to true.
					if (onlineCarList.size() > 0 && collectCars.size() > 0) {
						for (int i = 0; i < onlineCarList.size(); i++) {
							for (int j = 0; j < collectCars.size(); j++) {
								if (onlineCarList.get(i).getCarID() == collectCars.get(j).getCarID()) {
									onlineCarList.get(i).setCollect(true);
								}
							}
						}
					}
					adapter.setListCarThread(onlineCarList);
					// Ends the pull-to-refresh indicator for both a reload and a load of more
					// rows.
					mPullRefreshListView.onRefreshComplete();

					break;
				case GET_CAR_LOCATION_SUCCESS:
					onlineCarList.clear();
					onlineCarList.addAll(carThreadBeanList);
					adapter.notifyDataSetChanged();
					break;
				case GET_CAR_ON_LOCATION_SUCCESS:
					adapter.notifyDataSetChanged();
					break;
				// The geocoder has already written the address into the car, so rebinding the list
				// is enough to show it.
				case REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS:
					adapter.setListCarThread(onlineCarList);
					break;
				default:
					break;

			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected int getViews() {
		return R.layout.fragment_car_online;
	}

	@Override
	protected void findViews() {
		mPullRefreshListView = (PullToRefreshListView) view_Parent.findViewById(R.id.fragment_car_online_prl_content);
		// BOTH enables pull down and pull up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		emptyView = new EmptyView(getContext());
		emptyView.setEmptyMessage("暂时没有在线车辆");
		mPullRefreshListView.setEmptyView(emptyView);

	}

	@Override
	protected void widgetListener() {
		mPullRefreshListView.setOnRefreshListener(this);
	}

	@Override
	protected void init() {
		// The dialog is created and hidden at once so that later code can call show and isShowing
		// on it; the last argument makes it non-cancelable.
		waittingDialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
		waittingDialog.dismiss();
		onlineCarList = new ArrayList<CarThreadBean>();
		adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
		mPullRefreshListView.setAdapter(adapter);
		// Only user kind 2 loads cars on start; kind 1 is offered the bind dialog when it pulls.
		if (TApplication.userInfoBean.getUserKind() == 2) {
			waittingDialog.show();
			getCarOnline();
		}

	}


	@Override
	public void initGetData() {


	}


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Kind 1 stops the indicator at once. Kind 2 does not fetch here; it sends
		// refresh_carCount, and this fragment reloads only on the refresh_carList or
		// refresh_all_data actions it registers.
		if (TApplication.userInfoBean.getUserKind() == 1) {
			refreshView.onRefreshComplete();
			showBindDialog();
		} else if (TApplication.userInfoBean.getUserKind() == 2) {
			onlineCarList = new ArrayList<>();
			toRefreshData();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (TApplication.userInfoBean.getUserKind() == 1) {
			refreshView.onRefreshComplete();
			showBindDialog();
		} else if (TApplication.userInfoBean.getUserKind() == 2) {

			// Kind 2 loads the next page and appends it to the list.
			toLoadMore(refreshView);
		}
	}
	public void toRefreshData() {
		IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.refresh_carCount");
	}

	/**
	 * Reads the collected cars on DataBaseExecutor. On failure it only closes the wait dialog and
	 * shows the message, so the list keeps its last content.
	 */
	public void getCollectCar() {
		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {

				return DataBaseUtils.getCollectCar();
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon result) {

				collectCars = new ArrayList<CarThreadBean>();
				collectCars = (List<CarThreadBean>) result.getObject();

				// Sent through the handler so that the flag marking and the adapter update run on
				// the main looper.
				Message message = new Message();
				message.what = GET_COLLECT_CAR_SUCCESS;
				handler.sendMessage(message);
			}

			@Override
			public void onExecuteFail(DataBaseRespon result) {

				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}

				ToastUtil.showLongToast(TApplication.context, result.getMessage());

			}
		});
	}

	public void getCarOnline() {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				ResponseBean bean = new ResponseBean();
				// Reset inside the request so every call of this method restarts paging at page 1.
				pageIndex = 1;
				bean = CarBiz.GetOnlineCMCarThreadPageList(TApplication.userInfoBean.getGpsUserID(),
						String.valueOf(pageIndex), "10", TApplication.SpNewMobileServiceUrl);

				return bean;
			}

			@Override
			public void onSuccess(ResponseBean response) {
				pageIndex++;

				ListBean listBean = (ListBean) response.getData();
				carThreadBeanList =  listBean.getModelList();
				// The reverse-geocode callback writes the addresses into these same beans and only
				// redraws. A reload starts again from page 1, so the rows shown before are cleared.
				getAmapAddress(GET_CAR_LOCATION_SUCCESS);

				onlineCarList.clear();
				onlineCarList.addAll(carThreadBeanList);

				// On the first load the handler step waits for the polling runnable; later loads
				// post it at once.
				if (isFisrt) {

					handler.postDelayed(runnable, 500);
				} else {

					Message message = new Message();
					message.what = GET_ONLINE_CAR_SUCCESS;
					handler.sendMessage(message);
				}

				// Redraws the new rows before their collected flags are marked by the handler
				// step.
				adapter.notifyDataSetChanged();

			}

			@Override
			public void onFail(ResponseBean response) {

				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				mPullRefreshListView.onRefreshComplete();

				// Kind 1 users get no error toast.
				if (TApplication.userInfoBean.getUserKind() != 1) {
					ToastUtil.showLongToast(view_Parent.getContext(), response.getMessage());
				}

			}
		});
	}

	// On first load, polls every 500 ms until the car list broadcast reports "ok".
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// Until car_ok is "ok" the runnable posts itself again every 500 ms; clearing isFisrt
			// afterwards lets later refresh_carList broadcasts reload directly.
			if (car_ok.equals("ok")) {
				Message message = new Message();
				message.what = GET_ONLINE_CAR_SUCCESS;
				handler.sendMessage(message);
				isFisrt = false;

			} else {

				handler.postDelayed(this, 500);
			}
		}
	};

	public void toLoadMore(final PullToRefreshBase<ListView> refreshView) {
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean bean = new ResponseBean();

				// Unlike getCarOnline, pageIndex is not reset here, so the page after the last
				// loaded one is requested.
				bean = CarBiz.GetOnlineCMCarThreadPageList(TApplication.userInfoBean.getGpsUserID(),
						String.valueOf(pageIndex), "10", TApplication.SpNewMobileServiceUrl);

				return bean;
			}

			@Override
			public void onSuccess(ResponseBean response) {

				pageIndex++;

				ListBean listBean = (ListBean) response.getData();
				carThreadBeanList = new ArrayList<CarThreadBean>();
				carThreadBeanList =  listBean.getModelList();
				// The new page is appended, and only those beans are geocoded; the addresses land
				// in the same objects the list holds.
				onlineCarList.addAll(carThreadBeanList);
				getAmapAddress(GET_CAR_ON_LOCATION_SUCCESS);

				// Runs the collected-flag step over all rows, including the new ones; that step
				// also ends the refresh indicator.
				Message message = new Message();
				message.what = GET_ONLINE_CAR_SUCCESS;
				handler.sendMessage(message);


			}

			@Override
			public void onFail(ResponseBean response) {

				// An empty-result code means there are no more pages. In this case the refresh
				// spinner is stopped after a 500 ms delay; other failures stop it at once.
				if (response.getCode().equals(TApplication.EMPTY_CODE)) {

					refreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshView.onRefreshComplete();
							ToastUtil.showLongToast(view_Parent.getContext(), "在线车辆没有更多数据了");
						}
					}, 500);
				} else {
					refreshView.onRefreshComplete();
				}
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				Log.i("Devloper", response.getMessage());
			}
		});

	}
	@Override
	protected void setFilterActions() {
		super.setFilterActions();

		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_carList");
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");

		filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_collectCar");
		filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
		filter.addAction("com.zalnolor.CarManagementCommon.action.get_style_app");
		filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
	}

	@Override
	protected void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		Log.i("Devloper", "com.zalnolor.CarManagementCommon.action.refresh_carList");

		String action = intent.getAction();

		// A subscription push carries one car update under a key read from resources; a missing
		// bean is ignored.
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")) {
			Bundle bundle = intent.getExtras();
			SubscribeCarInfoBean item = (SubscribeCarInfoBean) bundle.getSerializable(ResourceUtil.getString(getActivity(), R.string.intent_subscribeCarInfoData_key));
			if(item != null) {
				refreshCarInfoBySubscribe(item);
			}

		}

		// During the first load, kind 2 only stores the status for the polling runnable and
		// reloads page 1 later. Kind 1 gets an empty list with a new adapter.
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_carList")) {
			if (TApplication.userInfoBean.getUserKind() == 2) {
				if (isFisrt) {
					car_ok = intent.getExtras().getString(
							ResourceUtil.getString(view_Parent.getContext(), R.string.car_fragment_get_data));
				} else {
					getCarOnline();
				}
			} else if (TApplication.userInfoBean.getUserKind() == 1) {
				onlineCarList = new ArrayList<>();
				adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
				mPullRefreshListView.setAdapter(adapter);
			}

		}

		if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_user_bind")) {
			onlineCarList = new ArrayList<>();
			adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
			mPullRefreshListView.setAdapter(adapter);

		}

		// Clears the rows and loads page 1 again.
		if (action.equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
			onlineCarList = new ArrayList<>();
			adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);
			mPullRefreshListView.setAdapter(adapter);
			getCarOnline();

		}

		if (action.equals("com.zalnolor.CarManagementCommon.action.action_delete_collectCar")) {

			CarThreadBean item = (CarThreadBean) intent
					.getSerializableExtra(ResourceUtil.getString(view_Parent.getContext(), R.string.delete_collect));

			// Clears the collected flag on each row with the removed car's ID, then sets a new
			// adapter to redraw.
			for (int i = 0; i < onlineCarList.size(); i++) {

				if (onlineCarList.get(i).getCarID() == item.getCarID()) {

					onlineCarList.get(i).setCollect(false);
				}

			}

			adapter = new CarOnlineAdapter(view_Parent.getContext(), onlineCarList);

			mPullRefreshListView.setAdapter(adapter);

		}

	}
	/**
	 * Confirming closes the dialog and opens BindActivity; no listener is passed for cancel.
	 */
	private void showBindDialog() {
		DialogUtil dialogUtil = new DialogUtil();
		dialogUtil.showChooseDialog(view_Parent.getContext(), "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定",
				R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismiss();
						IntentUtil.startActivity(view_Parent.getContext(), BindActivity.class);
					}
				});

	}

	private void getAmapAddress(final int type) {
		// Geocodes whatever carThreadBeanList holds at call time; the addresses are written into
		// those beans, so either type only triggers a redraw.
		MapReverseGeoHelper.INSTANCE.getBaiduAddressesForHistory(carThreadBeanList, new MapReverseGeoHelper.GeocodingCallback() {
			@Override
			public void onCompleted(List items) {
				if (type == GET_CAR_LOCATION_SUCCESS){
					adapter.notifyDataSetChanged();
				}
				if (type == GET_CAR_ON_LOCATION_SUCCESS){
					adapter.notifyDataSetChanged();
				}
			}
		});

	}


	/**
	 * Each row with the pushed car's ID is replaced by a merged bean from changeToCarThreadBean,
	 * and the new position is geocoded. The loop does not stop at the first match, so duplicate
	 * IDs are each updated.
	 */
	private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean){
		for (int i=0; i<onlineCarList.size(); i++){

			if (subscribeCarInfoBean.getCarID() == onlineCarList.get(i).getCarID()){
				CarThreadBean carThreadBean =  subscribeCarInfoBean.changeToCarThreadBean(onlineCarList.get(i), subscribeCarInfoBean);
				// Removing and adding at the same index keeps the order and size, so i is still
				// valid in getAmapAddresses.
				onlineCarList.remove(i);
				onlineCarList.add(i,carThreadBean);
				getAmapAddresses(subscribeCarInfoBean,i);
			}
		}
	}

	private void getAmapAddresses(SubscribeCarInfoBean carInfoBean, int index){
		// The pushed car's new coordinates, latitude first, are the point that is reverse
		// geocoded.
		LatLng latLng = new LatLng(carInfoBean.getLat(), carInfoBean.getLon());
		final CarThreadBean target = onlineCarList.get(index);
		MapReverseGeoHelper.INSTANCE.reverseGeoCode(latLng, new Function1<String, Unit>() {
			@Override
			public Unit invoke(String address) {
				// Uses the car saved at request time. If the list was replaced or shortened
				// before the geocoder answers, only that car object is updated.
				target.setLocation(address);
				handler.sendEmptyMessage(REFRESH_SUBSCRIBE_CAR_INFO_SUCCESS);
				return null;
			}
		});
	}
}
