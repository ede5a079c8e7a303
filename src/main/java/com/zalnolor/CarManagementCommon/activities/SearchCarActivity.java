/*
 * Shows the signed-in user's cars in a pull-to-refresh list and lets them search it, mark cars and
 * open a map of the marked cars. On start, user kind 1 is asked to bind a platform account. Kind 2
 * loads page one of the car list from the car service. Each batch lands in carThreadBeanList;
 * getAmapAddresses then reverse-geocodes every car on one background thread and posts to the
 * main-thread handler, which copies the batch into listCarThread and the adapter. Typed text goes
 * either to a network search, whose results are cached in the database and set isQuery, or to a
 * query on that cache, while pageIndex is shared by the first-page load and load-more.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarThreadAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.CarManagementCommon.view.MySearchView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements both pull callbacks: pull-down clears the search and reloads page one, and pull-up
 * appends the next page unless the search box holds text.
 */
public class SearchCarActivity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Message codes for handler: 11 replaces the shown list with the current batch, 12 only
	 * redraws after an appended page, and 13 fetches up to 50 cars and opens the multi-car map.
	 */
	private static final int GET_CAR_ADDRESS_SUCCESS = 11;
	private static final int GET_MORE_CAR_ADDRESS_SUCCESS = 12;
	private static final int GET_ALL_CAR_DATA = 13;

	/**
	 * Called on the executor thread through the blocking getFromLocation, so lookups never run on
	 * the UI thread.
	 */
	private GeocodeSearch geocoderSearch;

	private CustomToolbar toolbar;// 标题栏
	private PullToRefreshListView mPullRefreshListView;
	private LinearLayout allCompany;
	private EmptyView emptyView;

	private MySearchView msv_Condition;
	/**
	 * Shown by init and again whenever the search text is cleared; the load callbacks and the
	 * handler dismiss it.
	 */
	private ProgressDialog dialog;

	/**
	 * Separate dialog for network searches, shown by the text watcher before each searchCar call
	 * and dismissed in its callbacks.
	 */
	private ProgressDialog mdialog;
	/**
	 * Latest batch from a page load or search, replaced by each new result; geocoding writes
	 * locations into its beans, and the handler copies it into listCarThread.
	 */
	private List<CarThreadBean> carThreadBeanList;
	private CarThreadAdapter adapter;
	/**
	 * Rows shown by the adapter; load-more appends to it, while a first-page load or a search
	 * replaces its contents.
	 */
	private List<CarThreadBean> listCarThread;
	/**
	 * True while the search box holds text, which stops pull-up from paging the full list.
	 */
	private boolean isUnder = false;

	/**
	 * Rebuilt on each text change from the checked rows; network search puts these cars first, and
	 * the database search receives them as an extra argument.
	 */
	private List<CarThreadBean> selectCars;// 当abc输入时选中的车

	/**
	 * getAllCarThread's request sets it to 1 and each successful page increments it, so after the
	 * first load it is 2 and the first pull-up asks for page 2, then 3.
	 */
	private int pageIndex = 1;// 当前页面

	@Override
	protected int getContentViewId() {
		return R.layout.activity_search_car;
	}

	/*
	 * 找到控件
	 */
	@Override
	protected void findViews() {
		toolbar = (CustomToolbar) findViewById(R.id.activity_search_car_Toolbar);

		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_search_car_content);
		// BOTH enables the pull-down and pull-up callbacks below.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		emptyView = new EmptyView(this);
		emptyView.setEmptyMessage("暂时获取不到车辆");
		// The empty view appears while the adapter has no rows, such as after an empty search.
		mPullRefreshListView.setEmptyView(emptyView);

		msv_Condition = (MySearchView) findViewById(R.id.activity_search_car_msv_condition);
		// Only made visible for agent_kind "2" in init.
		allCompany = (LinearLayout) findViewById(R.id.activity_search_car_llayout_allCompany);

	}

	@Override
	protected void initGetData() {
	}

	/**
	 * Created lazily by getAmapAddresses with a single thread, so geocoding tasks run one at a
	 * time in the order they were submitted; onDestroy shuts it down.
	 */
	private ExecutorService mExecutorService;

	/*
	 * 初始化
	 */
	@Override
	protected void init() {
		// 判断是否代理商 是否可见全选
		if (TApplication.agent_kind.equals("2")) {
			allCompany.setVisibility(View.VISIBLE);
		} else {
			allCompany.setVisibility(View.GONE);
		}

		// Indeterminate and not cancelable, so it stays until a load callback or the handler
		// dismisses it.
		dialog = ProgressDialog.show(SearchCarActivity.this, null, "程序正在加载，请稍候...",
				true, false);

		geocoderSearch = new GeocodeSearch(this);

		// 标题栏
		toolbar.setMainTitle("查询车辆");
		toolbar.setMainLeftArrow(toolbar, this);
		toolbar.setMainTitleRightText("多车监控",
				new CustomToolbar.TitleRightTextClickListener() {

					@Override
					public void onClick(View v) {
						// Only user kind 2 can open the map; any other kind gets the same "no car
						// selected" toast.
						if (TApplication.userInfoBean.getUserKind() == 2) {
							List<CarThreadBean> listCar = adapter
									.getListCarThread();
							// IDs of checked rows joined with a trailing comma, for example cars 7
							// and 9 give "7,9,"; an empty string means nothing was checked.
							String carsID = "";
							for (int i = 0; i < listCar.size(); i++) {
								if (listCar.get(i).isChecked()) {
									carsID += listCar.get(i).getCarID() + ",";
								}
							}
							if (carsID.length() > 0) {
								Bundle bundle = new Bundle();
								bundle.putString(
										ResourceUtil
												.getString(TApplication.context,
														R.string.intent_carsID_key),
										carsID);
								try {
									IntentUtil.startActivity(
											SearchCarActivity.this,
											AmapCarsNowMapActivity.class, bundle);

								} catch (Exception e) {
									Log.i("", e.getMessage());
								}
							} else {
								ToastUtil.showLongToast(SearchCarActivity.this,
										"未选择任何车辆！");
							}

						} else {
							// 没选车
							ToastUtil.showLongToast(SearchCarActivity.this,
									"未选择任何车辆！");
						}

					}
				});

		selectCars = new ArrayList<CarThreadBean>();
		listCarThread = new ArrayList<CarThreadBean>();
		adapter = new CarThreadAdapter(SearchCarActivity.this, listCarThread);
		// 车辆
		if (TApplication.userInfoBean.getUserKind() == 1) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			new DialogUtil().showChooseDialog(SearchCarActivity.this,
					"尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定", R.drawable.dialog_smile,
					null, new DialogUtil.ConfirmClickListener() {

						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
							Intent intent = new Intent(SearchCarActivity.this,
									BindActivity.class);
							startActivityForResult(intent, 0);
						}
					});
		} else {
			selectCars = new ArrayList<CarThreadBean>();
			listCarThread = new ArrayList<CarThreadBean>();
			// Kind 1 users get the adapter and the first load only after binding, in
			// onActivityResult.
			mPullRefreshListView.setAdapter(adapter);
			getAllCarThread();
		}

	}
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from BindActivity; the user kind is checked again, and if it is no
		// longer 1 the list is attached and page one is loaded.
		if (requestCode == 0) {
			if (TApplication.userInfoBean.getUserKind() == 1) {
				ToastUtil.showLongToast(SearchCarActivity.this, "没有绑定平台账号！");
			} else {
				mPullRefreshListView.setAdapter(adapter);
				getAllCarThread();
			}
		}
	}

	/**
	 * Wires the pull callbacks and the search box; all routing of typed text happens in
	 * afterTextChanged.
	 */
	protected void widgetListener() {
		mPullRefreshListView.setOnRefreshListener(this);
		msv_Condition.setSearchTextWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() != 0) {
					isUnder = true;
				} else {
					isUnder = false;
				}
				// For kind 1 any edit opens the bind prompt; confirming opens BindActivity and
				// clears the typed text.
				if (TApplication.userInfoBean.getUserKind() == 1) {
					new DialogUtil().showChooseDialog(SearchCarActivity.this,
							"尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定",
							R.drawable.dialog_smile, null,
							new DialogUtil.ConfirmClickListener() {

								@Override
								public void onClick(SweetAlertDialog sDialog) {
									sDialog.dismiss();
									Intent intent = new Intent(
											SearchCarActivity.this,
											BindActivity.class);
									startActivityForResult(intent, 0);
									s.clear();
								}
							});
				} else {
					// Reset before routing and refilled from the checked rows once the search has
					// been queued.
					selectCars = new ArrayList<CarThreadBean>();
					// Clearing the box deletes the cached search rows and reloads page one, so the
					// list returns to paging mode.
					if (s.length() == 0) {
						msv_Condition.setDeleteTextVisibility(View.GONE);
						dialog = ProgressDialog.show(SearchCarActivity.this,
								null, "正在加载，请稍候...", true, false);
						DataBaseUtils.deleteSearchCar();
						getAllCarThread();
					} else {
						msv_Condition.setDeleteTextVisibility(View.VISIBLE);
						// 当首次输入三位数的时候并且输入停留也就是网络查询，如果输入三位数后在输就是数据库查询
						if (s.length() == 3) {
							// isQuery means a network result is cached; then at most 1 from
							// getLocation sends the three characters to the network again, and
							// otherwise they are filtered locally, while without isQuery three
							// characters always go to the network.
							if (isQuery) {
								if (msv_Condition.getLocation() <= 1) {
									mdialog = ProgressDialog.show(
											SearchCarActivity.this, null,
											"正在查询，请稍候...", true, false);
									searchCar(msv_Condition.getSearchText());
								} else {
									searchCarData(msv_Condition.getSearchText());
								}
							} else {
								mdialog = ProgressDialog.show(
										SearchCarActivity.this, null,
										"正在查询，请稍候...", true, false);
								searchCar(msv_Condition.getSearchText());
							}

						} else if (s.length() >= 4) {
							searchCarData(msv_Condition.getSearchText());
						}

					}

					// Collects every checked row in the adapter's current list so the next search
					// can keep these cars.
					List<CarThreadBean> Lists = adapter.getListCarThread();
					for (int i = 0; i < Lists.size(); i++) {
						// 勾选车辆
						if (Lists.get(i).isChecked()) {
							selectCars.add(Lists.get(i));
						}
					}
				}
			}
		});
	}

	/*
	 * 加载车辆列表检索车辆
	 */
	public void getAllCarThread() {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {

				ResponseBean response = new ResponseBean();

				// Set inside the request so a pull-down always starts from the first page.
				pageIndex = 1;
				return CarBiz.GetAllCarForAndroid(
						TApplication.userInfoBean.getGpsUserID(), pageIndex
								+ "", "10", TApplication.SpNewMobileServiceUrl);
			}

			@Override
			public void onSuccess(ResponseBean response) {

				// Page one succeeded, so the next load-more asks for page 2.
				pageIndex++;

				carThreadBeanList = new ArrayList<CarThreadBean>();
				ListBean listBean = (ListBean) response.getData();
				// The fresh list is replaced at once by the response's model list, which may be
				// null.
				carThreadBeanList = listBean.getModelList();

				if (carThreadBeanList != null) {
					for (int i = 0; i < carThreadBeanList.size(); i++) {
						if (carThreadBeanList.get(i).getLatitude() == 0.0
								&& carThreadBeanList.get(i).getLongitude() == 0.0) {
							// number is a field that carries over between loads and is also raised
							// by readLatLonPoints.
							number++;
						}
					}
					// When the count of cars at 0,0 is a nonzero multiple of 10 the batch is shown
					// without geocoding; for example, a first page of ten cars all at 0,0 gives 10
					// and skips the lookups.
					if (number % 10 == 0 && number != 0) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						Message msg = new Message();
						msg.what = GET_CAR_ADDRESS_SUCCESS;
						handler.sendMessage(msg);
					} else {

						// A non-empty page is geocoded and the handler shows it; an empty one is
						// shown directly and the dialog is closed.
						if (carThreadBeanList.size() > 0) {
							getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);
						} else {
							adapter.setListCarThread(carThreadBeanList);
							mPullRefreshListView.onRefreshComplete();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					}
				}
				// An empty or missing page ends the refresh without requesting again.
				if (carThreadBeanList == null || carThreadBeanList.size() == 0) {
					mPullRefreshListView.onRefreshComplete();
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				// Clears the cache flag, so the next three-character input goes to the network.
				isQuery = false;
			}

			@Override
			public void onFail(ResponseBean response) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				ToastUtil.showToast(SearchCarActivity.this,
						response.getMessage());

			}
		});
	}

	/*
	 * 从数据库里检索车辆
	 */
	public void searchCarData(final String strCondition) {
		// Filters the locally cached search rows, adding the checked cars when there are any.
		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {
				if (selectCars.size() > 0) {
					return DataBaseUtils.getCarByConditionSearch(strCondition,
							selectCars);
				} else {
					return DataBaseUtils.getCarByConditionSearch(strCondition);
				}

			}

			@Override
			public void onExecuteSuccess(DataBaseRespon respon) {
				carThreadBeanList = new ArrayList<CarThreadBean>();
				List<CarThreadBean> list = (List<CarThreadBean>) respon
						.getObject();
				// The result object is cast to a list and copied into a new batch list.
				carThreadBeanList.addAll(list);

				if (carThreadBeanList != null) {
					if (carThreadBeanList.size() > 0) {
						getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);
					} else {
						// An empty match shows an empty list without geocoding.
						adapter.setListCarThread(carThreadBeanList);
						mPullRefreshListView.onRefreshComplete();
					}
				}

			}

			@Override
			public void onExecuteFail(DataBaseRespon respon) {
				// On a database error the list is emptied, the dialog closed and the error message
				// shown.
				List<CarThreadBean> list = new ArrayList<CarThreadBean>();
				adapter.setListCarThread(list);
				dialog.dismiss();

				mPullRefreshListView.onRefreshComplete();

				ToastUtil.showLongToast(SearchCarActivity.this,
						respon.getMessage());
			}
		});

	}

	// 从网络检索车辆
	public void searchCar(final String strCondition) {

		// Sends the typed condition to the car service and caches what comes back.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {

				ResponseBean response = new ResponseBean();
				return CarBiz.SearchAllCarForAndroid(
						TApplication.userInfoBean.getGpsUserID(), strCondition,
						TApplication.SpNewMobileServiceUrl);
			}

			@Override
			public void onSuccess(ResponseBean response) {

				listCarThread = new ArrayList<CarThreadBean>();
				carThreadBeanList = new ArrayList<CarThreadBean>();

				// Checked cars go first and server matches follow, so two checked cars and three
				// matches give five rows in that order.
				if (selectCars != null) {
					if (selectCars.size() > 0) {
						for (int i = 0; i < selectCars.size(); i++) {
							carThreadBeanList.add(selectCars.get(i));
						}
					}

				}

				ListBean listBean = (ListBean) response.getData();
				ArrayList<CarThreadBean> list = listBean.getModelList();

				carThreadBeanList.addAll(list);

				if (carThreadBeanList != null) {
					if (carThreadBeanList.size() > 0) {
						getAmapAddresses(GET_CAR_ADDRESS_SUCCESS);
					} else {
						adapter.setListCarThread(carThreadBeanList);
						mPullRefreshListView.onRefreshComplete();
					}

				}
				// 插入更新
				insertCarThreadList(carThreadBeanList);

				if (mdialog.isShowing()) {
					mdialog.dismiss();
				}
			}

			@Override
			public void onFail(ResponseBean response) {
				ToastUtil.showToast(SearchCarActivity.this,
						response.getMessage());
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if (mdialog.isShowing()) {
					mdialog.dismiss();
				}

			}
		});
	}

	/*
	 * 刷新数据
	 */
	public void toRefreshData(final PullToRefreshBase<ListView> refreshView) {
		// Kind 1 ends the gesture at once and clears the text; kind 2 reloads page one and drops
		// the cached search rows.
		if (TApplication.userInfoBean.getUserKind() == 1) {
			refreshView.onRefreshComplete();
			msv_Condition.setSearchText("");
		} else if (TApplication.userInfoBean.getUserKind() == 2) {
			getAllCarThread();/* 获取车辆类 */
			// 删除历史查询的缓存数据
			DataBaseUtils.deleteSearchCar();
		}
	}

	/**
	 * Set true once a network search result has been cached and reset by each first-page load; the
	 * text watcher uses it to choose network or database.
	 */
	private boolean isQuery = false;

	/*
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
		if (TApplication.userInfoBean.getUserKind() == 1) {
			refreshView.onRefreshComplete();
		} else if (TApplication.userInfoBean.getUserKind() == 2) {
			msv_Condition.setSearchText("");
			toRefreshData(refreshView);
		}
	}

	/*
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
		if (TApplication.userInfoBean.getUserKind() == 1) {
			// For kind 1 the gesture is ended 500 ms later through handler and the text is
			// cleared.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					refreshView.onRefreshComplete();
					msv_Condition.setSearchText("");
				}
			}, 500);
		} else if (TApplication.userInfoBean.getUserKind() == 2) {
			// While a search is shown, pull-up only ends the gesture, because paging applies to
			// the full list.
			if (isUnder) {
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						refreshView.onRefreshComplete();
					}
				}, 500);
			} else {
				toLoadMore(refreshView);
			}
		}
	}

	/*
	 * 加载更多
	 */
	public void toLoadMore(final PullToRefreshBase<ListView> refreshView) {
		// Requests the page at pageIndex, ten cars at a time, and appends it.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {

				ResponseBean response = new ResponseBean();
				return CarBiz.GetAllCarForAndroid(
						TApplication.userInfoBean.getGpsUserID(), pageIndex
								+ "", "10", TApplication.SpNewMobileServiceUrl);
			}

			@Override
			public void onSuccess(ResponseBean response) {

				pageIndex++;
				ListBean listBean = (ListBean) response.getData();
				carThreadBeanList = new ArrayList<CarThreadBean>();
				carThreadBeanList = listBean.getModelList();
				// Geocoding is queued before the rows are appended; the appended beans are the
				// ones the tasks update, so each GET_MORE message only needs a redraw.
				getAmapAddresses(GET_MORE_CAR_ADDRESS_SUCCESS);
				listCarThread.addAll(carThreadBeanList);
				mPullRefreshListView.onRefreshComplete();
				adapter.setListCarThread(listCarThread);

			}

			@Override
			public void onFail(ResponseBean response) {
				// The server's "empty data" message marks the end of paging; the gesture ends and
				// a "no more data" toast appears after 500 ms.
				if (response.getMessage().equals("获取数据为空")) {
					refreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshView.onRefreshComplete();
							ToastUtil.showLongToast(SearchCarActivity.this,
									"没有更多数据了");
						}
					}, 500);
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * Fills the location of each car in carThreadBeanList by reverse geocoding, one task per car,
	 * on a single background thread. Tasks run in submission order, so the shared counter i[0]
	 * lines each result up with the car at the same index. The counter advances once for every
	 * task, whatever the geocoder returns. Each geocoded car posts `what` to the
	 * main-thread handler, so the list refreshes once per car rather than once at the end.
	 */
	private void getAmapAddresses(final int what) {
		// A one-element array lets the anonymous tasks share and advance one counter.
		final int[] i = { 0 };
		if (mExecutorService == null) {
			mExecutorService = Executors.newSingleThreadExecutor();
		}

		// The points are read from carThreadBeanList at submit time, and the tasks write into
		// that same list even if a new search replaces the field in between.
		List<LatLonPoint> latLonPoints = readLatLonPoints();
		// Tasks capture this list, not the field, so a later search that swaps the field does not
		// redirect their writes.
		final List<CarThreadBean> cars = carThreadBeanList;

		for (LatLonPoint item : latLonPoints) {
			final LatLonPoint point = item;
			mExecutorService.submit(new Runnable() {
				@Override
				public void run() {
					List<CarThreadBean> carThreadBeanList = cars;
					try {
						// Search radius 200 with AMAP coordinates; getFromLocation blocks until
						// the lookup finishes or throws AMapException.
						RegeocodeQuery query = new RegeocodeQuery(point, 200,
								GeocodeSearch.AMAP);
						RegeocodeAddress result = geocoderSearch
								.getFromLocation(query);
						if (result != null) {
							String currentAddress = result
									.getFormatAddress();
							// Only a non-null formatted address updates the car and posts a
							// message; a null result still advances the counter.
							if (currentAddress != null) {

								List<PoiItem> pis = result.getPois();
								// Without nearby POIs the formatted address alone is used.
								if (pis.size() == 0) {
									carThreadBeanList.get(i[0]).setLocation(
											result.getFormatAddress());
								} else {
									// When the address already names the first POI, only the
									// opposite compass direction and the distance are appended,
									// for example a POI direction of 北 at 50 gives the address
									// plus "  南50米".
									if (result
											.getFormatAddress()
											.contains(pis.get(0).getTitle())) {
										if (pis.get(0).getDirection()
												.equals("北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  南"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  北"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("东北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  西南"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("西南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  东北"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("东")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  西"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("西")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  东"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("东南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  西北"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("西北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  东南"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										}
									} else {
										if (pis.get(0).getDirection()
												.equals("北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  "
																	+ pis.get(0)
																			.getTitle()
																	+ "  南"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  "
																	+ pis.get(0)
																			.getTitle()
																	+ "  北"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("东北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  "
																	+ pis.get(0)
																			.getTitle()
																	+ "  西南"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("西南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  "
																	+ pis.get(0)
																			.getTitle()
																	+ "  东北"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("东")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  "
																	+ pis.get(0)
																			.getTitle()
																	+ "  西"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("西")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  "
																	+ pis.get(0)
																			.getTitle()
																	+ "  东"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("东南")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  "
																	+ pis.get(0)
																			.getTitle()
																	+ "  西北"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										} else if (pis.get(0).getDirection()
												.equals("西北")) {
											carThreadBeanList.get(i[0])
													.setLocation(
															result.getFormatAddress()
																	+ "  "
																	+ pis.get(0)
																			.getTitle()
																	+ "  东南"
																	+ pis.get(0)
																			.getDistance()
																	+ "米");
										}
									}

								}
								// Sent once per geocoded car, so the list redraws as each address
								// arrives.
								Message msg = new Message();
								msg.what = what;
								handler.sendMessage(msg);

							}
						}
					} catch (AMapException e) {
						// 先标记当前车辆，再处理下一辆
						carThreadBeanList.get(i[0]).setLocation("未匹配到位置");
						// The lookup error only triggers a redraw through msgHandler, which
						// ignores the error code in arg1.
						Message message = msgHandler.obtainMessage();
						message.arg1 = e.getErrorCode();
						msgHandler.sendMessage(message);
					} finally {
						// Runs after every task, success or failure, keeping the counter on the
						// same index as the point being processed.
						i[0]++;
					}

				}
			});
		}
	}

	/**
	 * 将车辆经纬度转为LatLonPoint
	 */
	private List<LatLonPoint> readLatLonPoints() {
		// Makes one point per car in list order, cars at 0,0 included, so point indices match car
		// indices; it also raises number for each car at 0,0.
		List<LatLonPoint> points = new ArrayList<LatLonPoint>();
		for (int i = 0; i < carThreadBeanList.size(); i++) {
			if (carThreadBeanList.get(i).getLatitude() == 0.0
					&& carThreadBeanList.get(i).getLongitude() == 0.0) {
				number++;
			}
			points.add(new LatLonPoint(carThreadBeanList.get(i).getLatitude(),
					carThreadBeanList.get(i).getLongitude()));
		}
		return points;
	}

	/**
	 * Created with the default constructor while the activity is being built, so it handles
	 * messages on the thread that built it; it only redraws.
	 */
	private Handler msgHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Bound to the main looper, so the geocoding thread can post updates here safely.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GET_CAR_ADDRESS_SUCCESS:
				// Replaces the shown rows with the current batch and points the adapter at that
				// batch; the loading dialog closes only when the batch has cars.
				listCarThread.clear();
				listCarThread.addAll(carThreadBeanList);
				adapter.setListCarThread(carThreadBeanList);
				adapter.notifyDataSetChanged();
				mPullRefreshListView.onRefreshComplete();
				if (carThreadBeanList.size() > 0) {
					if (dialog != null) {
						dialog.dismiss();
					}
				}

				break;
			case GET_MORE_CAR_ADDRESS_SUCCESS:
				adapter.notifyDataSetChanged();
				break;
			case GET_ALL_CAR_DATA:
				// Fetches page 1 with 50 cars, joins every car ID with commas and opens the
				// multi-car map with them.
				RequestExecutor.addTask(new BaseTask() {

					@Override
					public ResponseBean sendRequest() {
						ResponseBean response = new ResponseBean();
						return CarBiz.GetAllCarForAndroid(
								TApplication.userInfoBean.getGpsUserID(), "1",
								"50", TApplication.SpNewMobileServiceUrl);
					}

					@Override
					public void onSuccess(ResponseBean response) {
						ListBean listBean = (ListBean) response.getData();
						ArrayList<CarThreadBean> carThreadBeanList = new ArrayList<CarThreadBean>();
						carThreadBeanList = listBean.getModelList();

						// 车辆id集合
						String carThreadIDS = "";

						for (int i = 0; i < carThreadBeanList.size(); i++) {
							CarThreadBean bean = carThreadBeanList.get(i);
							carThreadIDS += bean.getCarID() + ",";
						}
						Bundle bundle = new Bundle();
						bundle.putString(
								ResourceUtil.getString(TApplication.context,
										R.string.intent_carsID_key),
								carThreadIDS);

						IntentUtil.startActivity(SearchCarActivity.this,
								AmapCarsNowMapActivity.class, bundle);

					}

					@Override
					public void onFail(ResponseBean response) {
						ToastUtil.showToast(SearchCarActivity.this,
								response.getMessage());
					}
				});
				break;
			}
		}

	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mExecutorService != null) {
			// shutdownNow interrupts the running lookup and drops queued ones, so no task posts to
			// the activity after it is destroyed.
			mExecutorService.shutdownNow();
		}
	}

	/**
	 * Running count of cars at 0,0, raised by getAllCarThread and readLatLonPoints;
	 * getAllCarThread uses it to skip geocoding.
	 */
	private int number = 0;

	/**
	 * 插入车辆信息
	 */
	public void insertCarThreadList(final List<CarThreadBean> carThreadList) {
		// Writes a search result into the local cache on the database executor.
		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {
				return DataBaseUtils.insertCarSearchList(carThreadList);
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon respon) {
				isQuery = true;
			}

			@Override
			public void onExecuteFail(DataBaseRespon respon) {
				ToastUtil.showToast(SearchCarActivity.this, "查不到该车辆");
			}
		});
	}
}
