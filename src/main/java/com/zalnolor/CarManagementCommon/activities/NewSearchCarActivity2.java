/*
 * Drives a vehicle search screen that shows either a paged vehicle list or a company/vehicle tree,
 * chosen by whether TApplication.agent_kind is "2". Typed search text goes to the remote search at
 * four characters, and later to the local database once results have been stored there (isQuery).
 * List results are reverse geocoded through MapReverseGeoHelper before display, then written to
 * the database. Users of kind 1 are prompted to bind an account in BindActivity, and
 * onActivityResult reloads the data afterwards. Both buttons open AmapCarsAllMapActivity with
 * comma-joined IDs, and all paths share pageIndex, the car lists, the tree fields and one waiting
 * dialog.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarThreadAdapter;
import com.zalnolor.CarManagementCommon.adapters.SimpleTreeAdapter;
import com.zalnolor.CarManagementCommon.adapters.TreeListViewAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CompanyAndCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.NodeBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.utils.map.MapReverseGeoHelper;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.MySearchView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆查询界面
 */
public class NewSearchCarActivity2 extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	/**
	 * 车辆实时信息界面
	 */
	private CustomToolbar toolbar;// 标题及功能
	private PullToRefreshListView mPullRefreshListView;
	private CarThreadAdapter adapter;
	private MySearchView msv_Condition;
	/**
	 * carThreadBeanList holds the latest fetched page or search result; listCarThread is the list
	 * the adapter was built with, cleared and refilled on full loads and appended to by load-more.
	 */
	private List<CarThreadBean> carThreadBeanList, listCarThread;
	/**
	 * Next page number sent to GetAllCarForAndroid. It starts at 1, goes up by one after each
	 * successful page, and is reset to 1 when the search text is cleared.
	 */
	private int pageIndex = 1;
	/**
	 * These codes select the cases in handler; the first and second are posted by the floating
	 * button and by getAllCarThread.
	 */
	private static final int GET_ALL_CAR_DATA = 0X002;
	private static final int GET_CAR_ADDRESS_SUCCESS = 0X003;
	private static final int GET_MORE_CAR_ADDRESS_SUCCESS = 0X004;
	/**
	 * Becomes true only after insertCarThreadList has stored results in the database, which lets a
	 * four-character search use the local query. It is reset when the text empties, drops below
	 * four characters, or a full list load succeeds.
	 */
	private boolean isQuery = false;
	/**
	 * Created in init and dismissed at once, so the rest of the code can call show() and dismiss()
	 * on an existing dialog; it is only created when TApplication.userInfoBean is non-null.
	 */
	private ProgressDialog waittingDialog;
	private Button floatingActionButton;
	private Button btn_cars;

	// tree界面
	private ListView mTree;
	private SimpleTreeAdapter<NodeBean> mAdapter;
	/**
	 * Flat list of every tree node added so far. It grows with each company expansion and is
	 * handed to the tree adapter on each refresh.
	 */
	private final List<NodeBean> mDatas = new ArrayList<NodeBean>();
	/**
	 * Running counter passed as each node's first constructor argument. The root gets 1 and each
	 * child takes the next value, so node ids stay distinct across expansions.
	 */
	private int levelID = 1;// 层级ID
	/**
	 * A value of 0 means the root company has not been added yet. A tree click sets it to the
	 * clicked node's getId(), so newly fetched children carry that node as their parent value.
	 */
	private int parentID = 0;// 父级ID
	/**
	 * Set when a remote search starts; while it is true, a pull-up only ends the refresh animation
	 * instead of loading another page.
	 */
	private boolean isHasSearchResult = false;

	@Override
	protected int getContentViewId() {
		Window window = getWindow();
		window.getAttributes();
		// With ADJUST_NOTHING the layout keeps its size when the keyboard appears.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);// 软键盘弹出时不调整布局

		return R.layout.activity_search_car;
	}

	/*
	 * 查找界面空间id
	 */
	@Override
	protected void findViews() {
		toolbar = (CustomToolbar) findViewById(R.id.activity_search_car_Toolbar);
		mTree = (ListView) findViewById(R.id.activity_search_car_level_list);
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_search_car_content);
		msv_Condition = (MySearchView) findViewById(R.id.activity_search_car_msv_condition);
		floatingActionButton = (Button) findViewById(R.id.activity_search_car_FloatingActionButton);
		btn_cars = (Button) findViewById(R.id.activity_search_cars_btn);

	}

	@Override
	protected void init() {
		//设置toolbar标题
		toolbar.setMainTitle("查询车辆");
		//设置返回键。
		toolbar.setMainLeftArrow(toolbar,this);

		// Only pull-up is enabled, so onPullUpToRefresh is the refresh callback that matters.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listCarThread = new ArrayList<CarThreadBean>();
		// The adapter starts on listCarThread; toLoadMore appends to this same list before handing
		// it back to the adapter.
		adapter = new CarThreadAdapter(NewSearchCarActivity2.this,listCarThread);
		mPullRefreshListView.setAdapter(adapter);
		//对应用户类型的判断
		if (null != TApplication.userInfoBean) {
			if (TApplication.userInfoBean.getUserKind() == 1) {//车辆类型
				floatingActionButton.setVisibility(View.GONE);
				btn_cars.setVisibility(View.GONE);
				// Showing and then dismissing creates the dialog object for later show() calls
				// without leaving it on screen.
				waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this,null,ResourceUtil.getString(NewSearchCarActivity2.this,R.string.loading_waitting_tip),true,false);
				waittingDialog.dismiss();

				DialogUtil dialogUtil = new DialogUtil();
				// On confirm, BindActivity is started with request code 0, which onActivityResult
				// handles.
				dialogUtil.showChooseDialog(NewSearchCarActivity2.this, "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定", R.drawable.dialog_smile, null,
						new DialogUtil.ConfirmClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.dismiss();
								Intent intent = new Intent(NewSearchCarActivity2.this,BindActivity.class);
								startActivityForResult(intent,0);
							}
						});
			} else {//非车辆
				waittingDialog = ProgressDialog.show(NewSearchCarActivity2.this,null,ResourceUtil.getString(NewSearchCarActivity2.this,R.string.loading_waitting_tip),true,false);
				waittingDialog.dismiss();
				if(null != TApplication.agent_kind){
					if(TApplication.agent_kind.equals("2")){//如果为2，加载公司树数据结构
						// Loads the root of the tree: the user's company with node type "1", no
						// parent node and position -1.
						GetCompanyInfoByCompanyID(TApplication.CompanyID, null, -1, "1");
					} else {
						getAllCarThread();//否则加载车辆列表信息
					}
					try {
						// The adapter starts on the still-empty mDatas; GetCompanyInfoByCompanyID
						// fills it later and calls setListThread.
						mAdapter = new SimpleTreeAdapter<NodeBean>(mTree,NewSearchCarActivity2.this, mDatas,5);//初始化adapter
						mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener(){
							@Override
							public void onClick(NodeBean node, int position) {
								// Only a leaf labelled "公司" expands. Its getCarID() is sent as the
								// company ID and its own node type is passed on, so the children
								// fetched are attached to this node.
								if (node.isLeaf() && node.getComID().equals("公司")) {//公司而且选中
									parentID = node.getId();
									waittingDialog.show();
									GetCompanyInfoByCompanyID(String.valueOf(node.getCarID()), node, position, String.valueOf(node.getNodeType()));
								}
							}
						});

						mTree.setAdapter(mAdapter);
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					}

				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 comes from the bind prompt. userKind is read again: kind 1 only shows a
		// toast, while any other kind shows both buttons and loads the tree or the list the same
		// way init does.
		if(requestCode == 0){//绑定平台账号
			if (TApplication.userInfoBean.getUserKind() == 1) {//车辆类型
				ToastUtil.showLongToast(NewSearchCarActivity2.this ,"没有绑定平台账号！" );
			} else {//非车辆
				floatingActionButton.setVisibility(View.VISIBLE);
				btn_cars.setVisibility(View.VISIBLE);
				if(null != TApplication.agent_kind){
					waittingDialog.show();
					if(TApplication.agent_kind.equals("2")){//如果为2，加载公司树数据结构
						GetCompanyInfoByCompanyID(TApplication.CompanyID, null, -1, "1");
					} else {
						getAllCarThread();//否则加载车辆列表信息
					}
				}
			}
		}
	}

	@Override
	protected void initGetData() {

	}

	@Override
	protected void widgetListener() {
		mPullRefreshListView.setOnRefreshListener(this);
		// With more than 200 cars the map opens with no ID list. Otherwise GET_ALL_CAR_DATA
		// fetches the first 200 cars and passes their IDs to the map.
		floatingActionButton.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;
			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// The param names this listener class and its method. When onClickProxy returns
				// true, the click is dropped before any work is done.
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/NewSearchCarActivity2$4",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) return;
				if (TApplication.car_numberAll > 200) {
					IntentUtil.startActivity(NewSearchCarActivity2.this,
							AmapCarsAllMapActivity.class);
				} else {
					Message msg = new Message();
					msg.what = GET_ALL_CAR_DATA;
					handler.sendMessage(msg);
				}
			}
		});

		msv_Condition.setSearchTextWatcher(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The delete icon is shown for any non-empty text and hidden again in the
				// empty-text branch below.
				if (s.length() != 0) {
					msv_Condition.setDeleteTextVisibility(View.VISIBLE);
				}
				// Clearing the text leaves search mode. Non-tree users reload the list from page
				// 1, and tree users get the tree shown and the list hidden.
				if (s.length() == 0 || s.equals("")) {
					isQuery = false;
					isHasSearchResult = false;
					if(!"2".equals(TApplication.agent_kind)){
						mTree.setVisibility(View.GONE);//车辆集合
						pageIndex = 1;
						getAllCarThread();//获取所有车辆信息
					}else {
						mPullRefreshListView.setVisibility(View.GONE);//车辆集合
						mTree.setVisibility(View.VISIBLE);//公司车树结构
					}
					msv_Condition.setDeleteTextVisibility(View.GONE);
				}


				// Kind 1 users see the bind prompt on every text change. On confirm the text is
				// also cleared, which runs this watcher again with empty text.
				if (TApplication.userInfoBean.getUserKind() == 1) {//车辆类型
					DialogUtil dialogUtil = new DialogUtil();
					dialogUtil.showChooseDialog(NewSearchCarActivity2.this, "尚未绑定任何监控平台账号，是否立即绑定？", "取消", "确定", R.drawable.dialog_smile, null,
							new DialogUtil.ConfirmClickListener() {
								@Override
								public void onClick(SweetAlertDialog sweetAlertDialog) {
									sweetAlertDialog.dismiss();
									Intent intent = new Intent(NewSearchCarActivity2.this,BindActivity.class);
									startActivityForResult(intent,0);
									s.clear();
								}
							});
				} else {//非车辆类型
					// At exactly four characters, a search after results are cached (isQuery) with
					// the cursor at 4 goes to the local database; any other case goes to the
					// server. Example: typing "ABCD" for the first time calls searchCar, and once
					// insertCarThreadList succeeds, isQuery is true for the next four-character
					// entry.
					if (s.length() == 4) {
						Log.e("NewSearchCarActivity2",DateUtil.getNow()+"");
						if (isQuery) {
							waittingDialog.show();
							if (msv_Condition.getLocation() == 4) {
								searchCarData(msv_Condition.getSearchText());
							} else {
								searchCar(msv_Condition.getSearchText());
							}
						} else {
							waittingDialog.show();
							isHasSearchResult = true;//已经搜索过
							searchCar(msv_Condition.getSearchText());

						}

					}
					// Beyond four characters, a cursor at the end of the text uses the local query
					// and any other position the remote one. Example: "ABCDE" with location 5
					// calls searchCarData, and with the cursor at 2 it calls searchCar.
					if (s.length() > 4) {
						waittingDialog.show();
						if (msv_Condition.getLocation() == s.length()) {
							searchCarData(msv_Condition.getSearchText());
						} else {
							searchCar(msv_Condition.getSearchText());
						}
					}
					// Dropping below four characters makes the next four-character text search the
					// server again.
					if (s.length() < 4) {
						isQuery = false;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}
		});

		/**
		 * 车辆信息
		 */
		btn_cars.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/NewSearchCarActivity2$6",
						"onClick",new Object[]{v});
				if (clickProxy.onClickProxy(param)) return;
				// Only user kind 2 acts here. The list branch and the tree branch are separate
				// ifs, and each runs when its view is visible.
				if (TApplication.userInfoBean.getUserKind() == 2) {//非车辆类型
					if(mPullRefreshListView.getVisibility() == View.VISIBLE){
						// Joins the IDs of checked list rows as "id," pieces. For example, checked
						// cars 5 and 8 give "5,8,".
						List<CarThreadBean> listCarThread = adapter.getListCarThread();
						StringBuilder retSb = new StringBuilder();
						for (int i = 0; i < listCarThread.size(); i++) {
							if (listCarThread.get(i).isChecked()) {
								retSb.append(listCarThread.get(i).getCarID() + ",");
							}
						}
						if (retSb.length() > 0) {
							Bundle bundle = new Bundle();
							bundle.putString(
									ResourceUtil.getString(TApplication.context,
											R.string.intent_carsID_key),
									retSb.toString());
							try {
								IntentUtil.startActivity(NewSearchCarActivity2.this,
										AmapCarsAllMapActivity.class, bundle);
							} catch (Exception e) {
								Log.i("", e.getMessage());
							}
						} else {

							ToastUtil.showLongToast(NewSearchCarActivity2.this ,"未选择任何车辆！" );
						}
					}
					if(mTree.getVisibility() == View.VISIBLE){
						StringBuilder retSb = new StringBuilder();
						StringBuilder cSb = new StringBuilder();

						// Each checked company and its direct children are removed from the
						// checked set, and the company ID goes into cSb. Example: company C
						// checked with cars A and B under it, plus a checked car D elsewhere,
						// gives cSb "C," and retSb "D,".
						final List<NodeBean> chList = mAdapter.getCompanysCheckList();//选中的数据
						final List<NodeBean> carLlis = new ArrayList<NodeBean>(mAdapter.getCheckList());
						for(int i=0 ;i<chList.size();i++){
							for(int j=0 ;j<chList.get(i).getChildren().size();j++){
								carLlis.remove(chList.get(i).getChildren().get(j));
							}
							carLlis.remove(chList.get(i));
							cSb.append(chList.get(i).getCarID() + ",");
						}
						for (int i = 0; i < carLlis.size(); i++) {
							retSb.append(carLlis.get(i).getCarID() + ",");
						}

						// Both strings go into the bundle under their own keys. The map only opens
						// if GetCarInfoByCompanyIDAndCarIDs succeeds.
						if (retSb.length() > 0 || cSb.length() > 0) {
							Bundle bundle = new Bundle();
							bundle.putString(
									ResourceUtil.getString(TApplication.context,
											R.string.intent_carsID_key),
									retSb.toString());

							bundle.putString(
									ResourceUtil.getString(TApplication.context,
											R.string.intent_companyIDs_key),
									cSb.toString());
							try {
								waittingDialog.show();
								GetCarInfoByCompanyIDAndCarIDs(cSb.toString(),retSb.toString(),bundle);
							} catch (Exception e) {
								Log.i("", e.getMessage());
							}
						} else {

							ToastUtil.showLongToast(NewSearchCarActivity2.this ,"未选择任何车辆！" );
						}
					}
				}
			}
		});

	}
	//获得车辆ids
	public void GetCarInfoByCompanyIDAndCarIDs(final String CompanyIDs,final String carIDs, final Bundle bundle) {
		// Sends the company and car ID strings to the server. On success it starts the map with
		// the caller's bundle and does not read the response body; on failure it shows a toast.
		// The dialog is dismissed in both cases.
		RequestExecutor.addTask(new BaseTask() {
			@Override
			public ResponseBean sendRequest() {
				ResponseBean retBean = CarBiz.GetCarInfoByCompanyIDAndCarIDs(CompanyIDs,carIDs, TApplication.SpNewMobileServiceUrl);
				return retBean;
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				IntentUtil.startActivity(NewSearchCarActivity2.this,
						AmapCarsAllMapActivity.class, bundle);
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				ToastUtil.showLongToast(NewSearchCarActivity2.this,
						"获取车辆数据失败");
			}
		});
	}

	//自定义搜索的方法
	public void searchCarData(final String strCondition) {
		// Runs getCarByConditionSearch on the database executor and casts the result object to a
		// list of CarThreadBean. The adapter content is replaced with the list, empty or not, and
		// a failure shows an empty list plus the error message.
		DataBaseExecutor.addTask(new DataBaseTask() {
			@Override
			public DataBaseRespon executeOper() {
				DataBaseRespon retResponse = DataBaseUtils
						.getCarByConditionSearch(strCondition);
				return retResponse;
			}

			@Override
			public void onExecuteSuccess(DataBaseRespon response) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				carThreadBeanList = new ArrayList<CarThreadBean>();

				// The cast and addAll assume response.getObject() is a list; the list itself was
				// just created, so the null branch below cannot be reached from here.
				carThreadBeanList.addAll((List<CarThreadBean>) response
						.getObject());
				if (carThreadBeanList != null) {
					if (carThreadBeanList.size() > 0) {
						adapter.setListCarThread(carThreadBeanList);

					} else {
						if (waittingDialog.isShowing()) {
							waittingDialog.dismiss();
						}
						adapter.setListCarThread(carThreadBeanList);
						mPullRefreshListView.onRefreshComplete();
					}
				} else {

					if (waittingDialog.isShowing()) {
						waittingDialog.dismiss();
					}
				}
			}

			@Override
			public void onExecuteFail(DataBaseRespon response) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				List<CarThreadBean> listCarThread = new ArrayList<CarThreadBean>();
				adapter.setListCarThread(listCarThread);
				mPullRefreshListView.onRefreshComplete();
				ToastUtil.showLongToast(NewSearchCarActivity2.this ,response.getMessage() );
			}
		});
	}

	//查询车辆
	public void searchCar(final String strCondition) {
		// Remote search by GPS user ID and text. Non-empty results are reverse geocoded, shown in
		// the list view, and stored through insertCarThreadList, which closes the dialog and sets
		// isQuery. An empty result closes the dialog and shows an empty list.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				ResponseBean responseBean = new ResponseBean();

				responseBean = CarBiz.SearchAllCarForAndroid(
						TApplication.userInfoBean.getGpsUserID(), strCondition,
						TApplication.SpNewMobileServiceUrl);
				return responseBean;
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				carThreadBeanList = new ArrayList<CarThreadBean>();
				ListBean carThreadList = (ListBean) responseBean.getData();
				carThreadBeanList.addAll(carThreadList.getModelList());

				if (carThreadBeanList != null) {
					if (carThreadBeanList.size() > 0) {
						//百度地图逆地址解析
						Log.e("NewSearchCarActivity2",DateUtil.getNow()+"");
						MapReverseGeoHelper.INSTANCE.getBaiduAddressesForHistory(carThreadBeanList, new MapReverseGeoHelper.GeocodingCallback<CarThreadBean>() {
							@Override
							public void onCompleted(List<? extends CarThreadBean> originList) {
								// Runs once geocoding completes, so rows are shown with their
								// addresses filled in; the tree is hidden because search results
								// replace it.
								mTree.setVisibility(View.GONE);
								mPullRefreshListView.setVisibility(View.VISIBLE);
								listCarThread.clear();
								listCarThread.addAll(carThreadBeanList);
								adapter.setListCarThread(carThreadBeanList);
								Log.e("NewSearchCarActivity2",DateUtil.getNow()+" 车辆总数:"+carThreadBeanList.size()+"");
								insertCarThreadList(carThreadBeanList);
							}
						});
					} else {
						if (waittingDialog.isShowing()) {
							waittingDialog.dismiss();
						}
						adapter.setListCarThread(carThreadBeanList);
						mPullRefreshListView.onRefreshComplete();
					}
				}
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				ToastUtil.showToast(NewSearchCarActivity2.this, responseBean.getMessage());
				List<CarThreadBean> listCarThread = new ArrayList<CarThreadBean>();
				adapter.setListCarThread(listCarThread);
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				mPullRefreshListView.onRefreshComplete();
			}

		});
	}

	/**
	 * Writes the list to the database off the main flow. Success sets isQuery so later searches
	 * can use searchCarData. Both outcomes dismiss the dialog, and this is where the dialog closes
	 * after a non-empty load.
	 */
	public void insertCarThreadList(final List<CarThreadBean> carThreadList) {

		DataBaseExecutor.addTask(new DataBaseTask() {

			@Override
			public DataBaseRespon executeOper() {
				DataBaseRespon retRespon;

				retRespon = DataBaseUtils.insertCarSearchList(carThreadList);

				return retRespon;

			}

			@Override
			public void onExecuteSuccess(DataBaseRespon response) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				isQuery = true;
			}

			@Override
			public void onExecuteFail(DataBaseRespon response) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}

			}
		});
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {

	}

	/**
	 * Kind 1 users just end the refresh after 500 ms and clear the search text. Kind 2 users load
	 * the next page, unless a search result is on screen.
	 */
	@Override
	public void onPullUpToRefresh(
			final PullToRefreshBase<ListView> refreshView) {
		if(TApplication.userInfoBean.getUserKind() == 1){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					refreshView.onRefreshComplete();
					msv_Condition.setSearchText("");
				}
			}, 500);
		} else if(TApplication.userInfoBean.getUserKind() == 2){
			if(!isHasSearchResult){//没有搜索结果
				toLoadMore(refreshView);
			} else {
				refreshView.postDelayed(new Runnable() {
					@Override
					public void run() {

						refreshView.onRefreshComplete();

					}
				}, 500);
			}
		}
	}

	/**
	 * Requests page pageIndex with 10 rows. On success pageIndex goes up, the rows are appended to
	 * listCarThread and shown at once, and geocoding runs in the background; its completion calls
	 * notifyDataSetChanged so the addresses appear later.
	 */
	private void toLoadMore(final PullToRefreshBase<ListView> refreshView) {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				ResponseBean carListResult = new ResponseBean();

				carListResult = CarBiz.GetAllCarForAndroid(
						TApplication.userInfoBean.getGpsUserID(),
						String.valueOf(pageIndex), "10",
						TApplication.SpNewMobileServiceUrl);
				return carListResult;
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				pageIndex = pageIndex + 1;
				ListBean carThreadList = (ListBean) responseBean.getData();
				carThreadBeanList = new ArrayList<CarThreadBean>();
				carThreadBeanList = (List<CarThreadBean>) carThreadList.getModelList();
				//百度地图逆地址解析
				MapReverseGeoHelper.INSTANCE.getBaiduAddressesForHistory(carThreadBeanList, new MapReverseGeoHelper.GeocodingCallback<CarThreadBean>() {
					@Override
					public void onCompleted(List<? extends CarThreadBean> originList) {
						adapter.notifyDataSetChanged();
					}
				});
				listCarThread.addAll(carThreadBeanList);

				mPullRefreshListView.onRefreshComplete();
				adapter.setListCarThread(listCarThread);
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				// Only a code equal to TApplication.EMPTY_CODE is acted on: after 500 ms the
				// refresh ends and a "no more data" toast is shown.
				if (responseBean.getCode().equals(TApplication.EMPTY_CODE)) {
					refreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							refreshView.onRefreshComplete();
							ToastUtil.showLongToast(NewSearchCarActivity2.this, "没有更多数据了");
						}
					}, 500);
				}
			}
		});

	}

	/**
	 * 车辆总数
	 */
	public void getAllCarThread() {
		// Loads page pageIndex with 10 rows and replaces the list view. Cars whose latitude is
		// 0.00 are counted into number; when the count is a non-zero multiple of 10, the page is
		// shown through the handler without geocoding. Otherwise non-empty pages are geocoded,
		// shown and stored, and empty pages show an empty list.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				final ResponseBean carListResult = CarBiz.GetAllCarForAndroid(
						TApplication.userInfoBean.getGpsUserID(),
						String.valueOf(pageIndex), "10",
						TApplication.SpNewMobileServiceUrl);
				return carListResult;
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				if (waittingDialog.isShowing())
					waittingDialog.dismiss();
				// The page counter moves on before the rows are handled, so the next pull-up asks
				// for the following page.
				pageIndex = pageIndex + 1;
				carThreadBeanList = new ArrayList<CarThreadBean>();
				ListBean carThreadList = (ListBean) responseBean.getData();
				carThreadBeanList = (List<CarThreadBean>) carThreadList.getModelList();
				//判断是否有位置信息的车辆 若有  进行逆地址解析转换地址
				if(carThreadBeanList != null){
					for(int i=0;i<carThreadBeanList.size();i++){
						if(carThreadBeanList.get(i).getLatitude() == 0.00 && carThreadBeanList.get(i).getLatitude() == 0.00){
							number = number + 1;
						}
					}
				    // Example: a first page of 10 cars all at latitude 0 gives number 10, which
				    // posts GET_CAR_ADDRESS_SUCCESS. Three such cars give 3, so the page goes
				    // through geocoding instead.
				    if(number % 10 == 0 && number != 0){//单页数据等于无效数据
						Message msg = new Message();
						msg.what = GET_CAR_ADDRESS_SUCCESS;
						handler.sendMessage(msg);
					}else{
						if(carThreadBeanList.size() > 0){
							//百度地图逆地址解析
							MapReverseGeoHelper.INSTANCE.getBaiduAddressesForHistory(carThreadBeanList, new MapReverseGeoHelper.GeocodingCallback<CarThreadBean>() {
								@Override
								public void onCompleted(List<? extends CarThreadBean> originList) {
									mTree.setVisibility(View.GONE);
									mPullRefreshListView.setVisibility(View.VISIBLE);
									listCarThread.clear();
									listCarThread.addAll(carThreadBeanList);
									adapter.setListCarThread(carThreadBeanList);
									Log.e("NewSearchCarActivity2",DateUtil.getNow()+" 车辆总数:"+carThreadBeanList.size()+"");
									insertCarThreadList(carThreadBeanList);
								}
							});
						}else {
							adapter.setListCarThread(carThreadBeanList);
							mPullRefreshListView.onRefreshComplete();
						}
					}
				}
				// onPullDownToRefresh is empty, so a list of size 0 ends in a no-op call.
				if(carThreadBeanList != null && carThreadBeanList.size() == 0){
					onPullDownToRefresh(null);
				}
				// A successful full load ends search mode, so a later four-character search goes
				// to the server first.
				isQuery = false;
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
				ToastUtil.showToast(NewSearchCarActivity2.this, responseBean.getMessage());
			}

		});
	}
	/**
	 * 公司数根据网络  获取最外层（一级）
	 */
	public void GetCompanyInfoByCompanyID(final String companyID, final NodeBean nodeBean,final int position,final String nodeType) {
		// Fetches one company with its cars and subcompanies. The first call (parentID 0) also
		// adds the root node with id 1 and sets parentID to 1. Each car becomes a "车辆" node and
		// each subcompany a "公司" node, with ids taken from the next levelID value. Example: a root
		// with two cars and one subcompany gives children 2, 3 and 4 under parent 1, leaving
		// levelID at 4.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				final ResponseBean carListResult = CarBiz.GetCompanyInfoByCompanyID(companyID,nodeType,TApplication.SpNewMobileServiceUrl);
				return carListResult;
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				if (waittingDialog.isShowing())
					waittingDialog.dismiss();
				ArrayList<NodeBean> childrenBean = new ArrayList<NodeBean>();
				CompanyAndCarInfoBean companyAndCarInfoBean = (CompanyAndCarInfoBean) responseBean.getData();
				if(null != companyAndCarInfoBean){
					if(parentID == 0){
						mDatas.add(new NodeBean(levelID,parentID, companyAndCarInfoBean.getCompanyName(), "公司",companyAndCarInfoBean.getCompanyID(), "0", companyAndCarInfoBean.getStatus()));//添加公司信息
						parentID = parentID+1;
						//树布局
						if(mPullRefreshListView.getVisibility() == View.VISIBLE){
							mPullRefreshListView.setVisibility(View.GONE);
						} else {
							mTree.setVisibility(View.VISIBLE);
						}
					}
					ArrayList<CarThreadBean> carInfoList = companyAndCarInfoBean.getCarList();
					ArrayList<CompanyAndCarInfoBean> companyInfoList = companyAndCarInfoBean.getCompanyInfoList();
					if(carInfoList != null){
						for(int i=0;i<carInfoList.size();i++){
							levelID = levelID+1;
							childrenBean.add(new NodeBean(levelID,parentID, carInfoList.get(i).getCarMark(), "车辆",
									carInfoList.get(i).getCarID(), carInfoList.get(i).getServicePayFlag(),3));//添加车辆信息
						}
					}
					if(companyInfoList != null ){
						for(int i=0;i<companyInfoList.size();i++){
							levelID = levelID+1;
							childrenBean.add(new NodeBean(levelID,parentID, companyInfoList.get(i).getCompanyName(), "公司",companyInfoList.get(i).getCompanyID(), "0", companyInfoList.get(i).getStatus()));//添加公司的公司信息
						}
					}
					// The new nodes are appended to mDatas. When a clicked node was passed in,
					// they also become its children and its child checkboxes are updated, and
					// setListThread then redraws the tree. Any exception raised here is caught and
					// ignored.
					if(childrenBean.size() > 0){//如果存在孩子节点
						mDatas.addAll(childrenBean);
						try {
							if(null != nodeBean){
							   nodeBean.setChildren(childrenBean);
							   mAdapter.setChildrenCheckBox(nodeBean);
							}

							mAdapter.setListThread(mDatas,nodeBean);
						} catch (Exception e) {
						}

					} else {
						//如果下级无车辆和公司
						ToastUtil.showLongToast(NewSearchCarActivity2.this, "当前公司没有子公司和车辆信息");
					}
				}
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				if (waittingDialog.isShowing()) {
					waittingDialog.dismiss();
				}
			}

		});
	}
	/**
	 * Count of zero-latitude cars seen by getAllCarThread. It is only ever incremented, so the
	 * count adds up across successive pages.
	 */
	private int number = 0;

	/**
	 * Page size for the "all cars" fetch; it is the same 200 the floating button compares
	 * car_numberAll with.
	 */
	private final int FLAG_START_ALL_CAR_MAP = 200;
	/**
	 * Bound to the main looper, so every case runs on the UI thread and can touch the views
	 * directly.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// Shows carThreadBeanList in the list view without reverse geocoding, then stores
				// it in the database.
				case GET_CAR_ADDRESS_SUCCESS://车辆信息
					mTree.setVisibility(View.GONE);
					mPullRefreshListView.setVisibility(View.VISIBLE);
					listCarThread.clear();
					listCarThread.addAll(carThreadBeanList);
					adapter.setListCarThread(carThreadBeanList);
					Log.e("NewSearchCarActivity2",DateUtil.getNow()+" 车辆总数:"+carThreadBeanList.size()+"");
					insertCarThreadList(carThreadBeanList);
					break;

				//点击进入全部车辆方法
				case GET_ALL_CAR_DATA:
					// Fetches page "1" with 200 rows and joins the car IDs with trailing commas,
					// for example "7,9," for cars 7 and 9, before opening the map with them.
					waittingDialog.show();
					RequestExecutor.addTask(new BaseTask() {
						@Override
						public ResponseBean sendRequest() {
							return CarBiz.GetAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(), "1", String.valueOf(FLAG_START_ALL_CAR_MAP),
									TApplication.SpNewMobileServiceUrl);
						}

						@Override
						public void onSuccess(ResponseBean responseBean) {
							if (waittingDialog.isShowing()) {
								waittingDialog.dismiss();
							}
							ListBean listBean = (ListBean) responseBean.getData();
							List<CarThreadBean> ModelList = (List<CarThreadBean>) listBean.getModelList();
							StringBuilder sBuilder = new StringBuilder();

							for (int i = 0; i < ModelList.size(); i++) {
								sBuilder.append(ModelList.get(i).getCarID() + ",");
							}

							Bundle bundle = new Bundle();
							bundle.putString(ResourceUtil.getString(TApplication.context, R.string.intent_carsID_key), sBuilder.toString());

							IntentUtil.startActivity(NewSearchCarActivity2.this, AmapCarsAllMapActivity.class, bundle);

						}

						@Override
						public void onFail(ResponseBean responseBean) {
							if (waittingDialog.isShowing()) {
								waittingDialog.dismiss();
							}
							ToastUtil.showToast(NewSearchCarActivity2.this, responseBean.getMessage());
						}

					});
					break;
				//逆地址解析
				case GET_MORE_CAR_ADDRESS_SUCCESS:
					// Redraws the list rows from the adapter's current data.
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};
}
