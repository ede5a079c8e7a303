/*
 * Lets the user pick a car, either from a paged list fetched from the server or by typing a plate
 * fragment into the search view, and returns the chosen CarThreadBean to the caller through
 * setResult. getAllCarData fills the paged list (contentList), and the pull-to-refresh callbacks
 * reset or advance pageIndex. Typing four or more characters starts either a local database search
 * (searchCarData) or a server search (toGetCarDataByCarMark). A non-empty server result is posted
 * to the main-thread handler, which shows it in result_list and stores it with
 * insertCarThreadList. Only a successful store sets isQuery, which later lets a four-character
 * entry be answered from the local database. The shared waiting dialog is shown at start and
 * before a search, and closed in the completion callbacks.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.HistoryVideoCarAdapter;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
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
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.List;

public class HistoryVideoSearchCarActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

    private CustomToolbar toolbar;
    PullToRefreshListView contentList;
    ListView result_list;
    MySearchView msv_condition;

    /**
     * Backing list of the paged view; each successful page is appended to it, and a pull-down
     * replaces it with a new empty list that is then handed to the adapter.
     */
    private List<CarThreadBean> carThreadBeanList = new ArrayList<>();
    /**
     * Rows currently shown in result_list; its click handler indexes this list, so it is
     * reassigned whenever the search adapter gets new data.
     */
    private List<CarThreadBean> resultListCarThread = new ArrayList<>();
    HistoryVideoCarAdapter videoCarAdapter;
    HistoryVideoCarAdapter searchResultVideoCarAdapter;
    /**
     * Next page to request; it starts at 1 and is raised after every successful fetch. After the
     * first load it is 2, so a pull-up asks for page 2.
     */
    int pageIndex =1;
    CarThreadBean carThreadBean;
    CarThreadBean currentCarThread;

    private ProgressDialog waittingDialog;

    //是否查询
    private boolean isQuery= false;


    /**
     * Message code for a server search result whose obj is a List<CarThreadBean>.
     */
    private static final int GET_CAR_ADDRESS_SUCCESS = 0x3;


    /**
     * Bound to the main looper so a search result posted from a request callback updates the views
     * on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == GET_CAR_ADDRESS_SUCCESS) {
                //查询成功
                result_list.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.GONE); //隐藏预置
                // The cast holds because toGetCarDataByCarMark is the only sender and puts the
                // bean list in obj.
                List<CarThreadBean> listCarThread = (List<CarThreadBean>)msg.obj;
                resultListCarThread = listCarThread;
                searchResultVideoCarAdapter.setListCarThread(listCarThread);
                // The waiting dialog stays open until this store finishes, and its success sets
                // isQuery.
                insertCarThreadList(listCarThread);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_history_video_search_car;
    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_history_video_select_time_toolbar);
        contentList = (PullToRefreshListView) findViewById(R.id.activity_history_video_search_car_contentList);
        result_list = (ListView) findViewById(R.id.activity_history_video_search_car_result_list);
        msv_condition = (MySearchView) findViewById(R.id.activity_history_video_search_car_msv_condition);
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void init() {

        // Indeterminate and not cancelable; the first getAllCarData callback dismisses it.
        waittingDialog = ProgressDialog.show(HistoryVideoSearchCarActivity.this, null, ResourceUtil.getString(this,R.string.loading_waitting_tip),
                true, false);

        toolbar.setMainTitle("查询车辆");
        toolbar.setMainLeftArrow(toolbar, this);
        contentList.setMode(PullToRefreshBase.Mode.BOTH);
        contentList.setOnRefreshListener(this);
        videoCarAdapter = new HistoryVideoCarAdapter(this, carThreadBeanList);
        // The search adapter starts empty and is separate from the paged adapter, so search
        // results never mix with the loaded pages.
        searchResultVideoCarAdapter = new HistoryVideoCarAdapter(this,new ArrayList<CarThreadBean>());
        contentList.setAdapter(videoCarAdapter);
        result_list.setAdapter(searchResultVideoCarAdapter);

        //第一次进入 自动加载第一页的10条车辆
        getAllCarData();

    }

    @Override
    protected void widgetListener() {

        //搜索框监听
        msv_condition.setSearchTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The text length alone decides the action. Empty restores the paged list, exactly
                // 4 and more than 4 start searches, and fewer than 4 clears isQuery.
                if (s.length() != 0)
                {
                    //如果输入框不为空 则显示清除按钮
                    msv_condition.setDeleteTextVisibility(View.VISIBLE);
                }
                // Clearing the text switches back to the paged list and forgets the previous
                // query, so the next four-character entry goes to the server.
                if ((s.length() == 0)||(s.equals("")))
                {
                    //如果输入框为空 隐藏清除按钮
                    isQuery = false;
                    msv_condition.setDeleteTextVisibility(View.GONE);
                    contentList.setVisibility(View.VISIBLE);
                    result_list.setVisibility(View.GONE);
                }

                // At exactly four characters the server is asked unless a stored query exists and
                // getLocation() returns 4. For example, a first entry of four characters goes to
                // the server; once its result is stored, a later four-character entry with
                // location 4 searches the database.
                if ((s.length() == 4)) {

                    //判断是否已经完成一次查询
                    if (isQuery){

                        //第二次查询根据不同的位置信息去不同的查询地方
                        waittingDialog.show();
                        int location = msv_condition.getLocation();
                        if (location == 4){
                            searchCarData(msv_condition.getSearchText());
                        }else {

                            //否则去全车列表查询
                            toGetCarDataByCarMark(msv_condition.getSearchText());
                        }
                    }else {

                        waittingDialog.show();
                        //否则去全车列表查询
                        toGetCarDataByCarMark(msv_condition.getSearchText());
                    }
                }

                //超过4的字符的时候
                if (s.length() > 4){

                    waittingDialog.show();
                    int location = msv_condition.getLocation();
                    if (location == s.length()){
                        //如果输入框的位置集合长度 等于输入框输入的长度的是 去数据库里查询
                        searchCarData(msv_condition.getSearchText());
                    }else {

                        //否则去全车列表查询
                        toGetCarDataByCarMark(msv_condition.getSearchText());
                    }
                }
                // Dropping below four characters forces the next four-character entry to hit the
                // server again.
                if (s.length() < 4){

                    isQuery = false;
                }
            }
        });


        contentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The debounce proxy is built lazily on the first click; a true result from
                // onItemClickProxy means this click is dropped.
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/HistoryVideoSearchCarActivity$3",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }

                //由于下拉刷新的原因 这个position是包含头部的
                currentCarThread = carThreadBeanList.get(position - 1);
                Intent intent = new Intent();
                // HistoryVideoSelectTimeActivity reads the car back under this same key in its
                // onActivityResult.
                intent.putExtra(ResourceUtil.getString(HistoryVideoSearchCarActivity.this,R.string.bundle_car_bean_key),currentCarThread);
                setResult(RESULT_OK,intent);
                finish();
            }

        });
        result_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //防止重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/HistoryVideoSearchCarActivity$4",
                        "onItemClick", new Object[]{parent, view, position, id});
                if (clickProxy.onItemClickProxy(param)) {
                    return;
                }

                // This list has no header, so the position indexes resultListCarThread directly.
                // The selected car is returned to the caller.
                currentCarThread = resultListCarThread.get(position);
                Intent intent = new Intent();
                intent.putExtra(ResourceUtil.getString(HistoryVideoSearchCarActivity.this,R.string.bundle_car_bean_key),currentCarThread);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting both the page and the list makes the reload replace the old rows instead of
        // appending page 1 after them.
        pageIndex = 1;
        //下拉刷新
        carThreadBeanList = new ArrayList<>();
        videoCarAdapter.setListCarThread(carThreadBeanList);
        getAllCarData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No reset is needed, because pageIndex already points at the page after the last one
        // loaded.
        getAllCarData();
    }

    /**
     * 插入集合车辆信息
     * @param carThreadList 车辆信息
     */
    public void  insertCarThreadList(final List<CarThreadBean> carThreadList){

        // Runs the insert on DataBaseExecutor. Success closes the dialog and marks a query as
        // done; failure only closes the dialog and leaves isQuery unchanged.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarSearchList(carThreadList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }

                //已经查询完成
                isQuery = true;
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onExecuteFail(DataBaseRespon respon) {

                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
            }
        });
    }


    /**
     * 根据条件查询车辆数据
     * @param strCondition 查询条件
     */
    public void searchCarData(final String strCondition){

        // Reads matching cars from the local database. A non-empty success replaces the shown
        // results, an empty or null success leaves the previous results on screen, and a failure
        // clears them and toasts the message.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarByConditionSearch(strCondition);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
               ArrayList<CarThreadBean> carList = (ArrayList<CarThreadBean>)respon.getObject();
                if ((carList != null)&&(carList.size()>0)){

                    //有数据 字符从数据库里查到了
                    resultListCarThread = carList;
                    searchResultVideoCarAdapter.setListCarThread(carList);
                }
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onExecuteFail(DataBaseRespon respon) {

                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                //如果查询不到 那么清空集合 进行新的查询
                ArrayList<CarThreadBean> carList = new ArrayList<>();
                searchResultVideoCarAdapter.setListCarThread(carList);
                ToastUtil.showLongToast(HistoryVideoSearchCarActivity.this,respon.getMessage());
            }
        });
    }

    /**
     * 获取车辆数据
     */
    private void getAllCarData(){

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {

                // The page size is fixed at "10", and the page number is sent as a string together
                // with the logged-in user's GPS id and the service URL held in TApplication.
                return CarBiz.GetAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(),String.valueOf(pageIndex),"10", TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean rb) {

                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                // This also ends the refresh state on the first load, when no pull gesture started
                // it.
                contentList.onRefreshComplete();
                // The index advances even when the page comes back empty. For example, an empty
                // page 3 still moves it to 4, so the next pull-up asks for page 4.
                pageIndex++;
                ListBean<CarThreadBean> modelList = (ListBean<CarThreadBean>)rb.getData();
                List<CarThreadBean> carThreadBeans = modelList.getModelList();
                if (carThreadBeans!= null && carThreadBeans.size() > 0 ){

                    //重新封装集合 为了方便查询
                    carThreadBeanList.addAll(carThreadBeans);
                    videoCarAdapter.setListCarThread(carThreadBeanList);
                }

            }

            @Override
            public void onFail(ResponseBean rb) {

                contentList.onRefreshComplete();
                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                ToastUtil.showToast(HistoryVideoSearchCarActivity.this,rb.getMessage());
            }
        });
    }


    /**
     * 通过车牌号搜索车辆信息
     */
    private void toGetCarDataByCarMark(final String carMark) {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {

                ResponseBean responseBean = new ResponseBean();
                // Sends the typed plate text as the search key, together with the user's GPS id
                // and the service URL.
                responseBean = CarBiz.SearchAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(), carMark, TApplication.SpNewMobileServiceUrl);

                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean rb) {
                ListBean<CarThreadBean> modelList = (ListBean<CarThreadBean>)rb.getData();
                List<CarThreadBean> carThreadBeans = modelList.getModelList();
                // An empty result posts nothing; the waiting dialog is closed and the previous
                // result list remains.
                if (carThreadBeans != null && carThreadBeans.size() > 0) {
                    Message msg = new Message();
                    msg.what = GET_CAR_ADDRESS_SUCCESS;
                    msg.obj =carThreadBeans;
                    // The handler switches the views and stores the list; the dialog is left open
                    // for the store step to close.
                    handler.sendMessage(msg);
                } else if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean rb) {
                ToastUtil.showToast(HistoryVideoSearchCarActivity.this, rb.getMessage());

                //如果查询不到 那么清空集合 进行新的查询
                ArrayList<CarThreadBean> carList = new ArrayList<>();
                // A failure empties the result adapter, while the current view visibility stays as
                // it was.
                searchResultVideoCarAdapter.setListCarThread(carList);
                if (waittingDialog.isShowing()){
                    waittingDialog.dismiss();
                }
                contentList.onRefreshComplete();//刷新结束
            }
        });
    }

}
