/*
 * Lets the user choose which alarm types each car is subscribed to, and saves that choice to the
 * server as JSON. The alarm type list is fetched first, because getChildBeanList builds every car
 * row from it. Only after that are cars loaded, 10 per page, into the pull-to-refresh list, with
 * the types already found in TApplication.userInfoBean's car settings pre-checked. Typing three
 * characters switches to a second list filled by a server search; its results are cached in the
 * local database so that longer queries are answered locally. Saving goes through
 * InsertUserSetting, which on success rebuilds the in-memory settings from the shared json field,
 * stores the new cars and broadcasts the old and new lists.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarAlarmSubscribeAdapter;
import com.zalnolor.CarManagementCommon.bean.AllAlterInfoBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CarAlarmExpandableListBean;
import com.zalnolor.CarManagementCommon.bean.CarIDsBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.ChildBean;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.NewAlarmTypeBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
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
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarAlarmSubscribeActivity extends BaseFragmentActivity {

    private CustomToolbar toolbar;
    private PullToRefreshExpandableListView expandableListViewGL;
    private ExpandableListView expandableListViewMSV;
    private MySearchView msv_Condition;
    private TextView txt_allCar;
    private TextView txt_NoAllCar;
    /**
     * Rows of the paged list (the GL view). Paging appends to it, and only a reset load (IsNet
     * true) clears it.
     */
    private List<CarAlarmExpandableListBean> expandableListBeanListGL;
    /**
     * Rows of the search list (the MSV view). Each search result, from the server or the local
     * database, fully replaces its contents.
     */
    private List<CarAlarmExpandableListBean> expandableListBeanListMSV;
    private CarAlarmSubscribeAdapter adapterGL;
    private CarAlarmSubscribeAdapter adapterMSV;
    /**
     * Template with one unchecked entry per alarm type. GetAllAlterInfo fills it, and it must be
     * loaded before any row is built.
     */
    private List<ChildBean> childBeanList;
    /**
     * Same alarm types as childBeanList, but every entry is checked; the all-car subscription uses
     * it.
     */
    private List<ChildBean> All_childBeanList;
    /**
     * Next page to request. It starts at 1, a reset load sets it to 2, and each appending load
     * raises it by one.
     */
    private int pageIndex = 1;
    /**
     * Every car read from the local database by getAllCarData. The all-car option subscribes
     * exactly these cars, and it does nothing while this list is null or empty.
     */
    private ArrayList<CarThreadBean> carThreadBeen_data;
    /**
     * Last JSON sent to the server. InsertUserSetting parses this field, not its argument, so it
     * must still hold the sent text when the reply arrives.
     */
    private String json;
    /**
     * Side output of getChildBeanList: the alarm type indexes it checked on its most recent call.
     * Callers read it right after building a row.
     */
    private List<Integer> selected;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_alarm_category;
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void findViews() {
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_alarm_category_toolbar);
        expandableListViewGL = (PullToRefreshExpandableListView) findViewById(R.id.activity_car_alarm_category_expandableListGL);
        expandableListViewMSV = (ExpandableListView) findViewById(R.id.activity_car_alarm_category_expandableListMSV);
        msv_Condition = (MySearchView) findViewById(R.id.activity_car_alarm_category_MySearchView);
        txt_allCar =(TextView) findViewById(R.id.activity_car_alarm_category_allCar);
        txt_NoAllCar = (TextView) findViewById(R.id.activity_car_alarm_category_NoAllCar);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("报警订阅");
        toolbar.setMainLeftArrow(toolbar, this);
        // Collects the checked types from whichever list is showing and saves them as one
        // subscription, with no reload afterwards (isNet false).
        toolbar.setMainTitleRightText("多车订阅", new CustomToolbar.TitleRightTextClickListener() {
            @Override
            public void onClick(View view) {
                // The paged list is hidden only while a search is active, so visibility decides
                // which adapter's checks are saved.
                if (expandableListViewGL.getVisibility()!=View.GONE) {
                    HashMap<String, List<ChildBean>> checkedMap = adapterGL.getCheckedMap();
                    List<CarAlarmExpandableListBean> checkedlist = new ArrayList<>();
                    // A car whose checked list is null or empty is left out. Example: {"12": [],
                    // "15": [a]} produces one entry, for car 15.
                    if (checkedMap!=null && checkedMap.keySet().size()>0){
                        for (String key : checkedMap.keySet()){
                            if (checkedMap.get(key)!=null && checkedMap.get(key).size()>0){
                                CarAlarmExpandableListBean _mBean = new CarAlarmExpandableListBean();
                                _mBean.setCarid(key);
                                _mBean.setAlarmTypeList(checkedMap.get(key));
                                checkedlist.add(_mBean);
                            }

                        }
                    }
                    // Only fields marked @Expose are serialized. An empty checkedlist becomes
                    // "[]", and the next line uses that to detect that nothing was checked.
                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    json= gson.toJson(checkedlist, new TypeToken<List<CarAlarmExpandableListBean>>(){}.getType());
                    if (json.equals("[]")){
                        ToastUtil.showToast(CarAlarmSubscribeActivity.this,"请先勾选车辆");
                    }else {
                        InsertUserSetting(json,false);
                    }
                } else {
                    HashMap<String, List<ChildBean>> checkedMap = adapterMSV.getCheckedMap();
                    List<CarAlarmExpandableListBean> checkedlist = new ArrayList<>();
                    if (checkedMap!=null && checkedMap.keySet().size()>0){
                        for (String key : checkedMap.keySet()){
                            if (checkedMap.get(key)!=null && checkedMap.get(key).size()>0){
                                CarAlarmExpandableListBean _mBean = new CarAlarmExpandableListBean();
                                _mBean.setCarid(key);
                                _mBean.setAlarmTypeList(checkedMap.get(key));
                                checkedlist.add(_mBean);
                            }

                        }
                    }

                    Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                    json= gson.toJson(checkedlist, new TypeToken<List<CarAlarmExpandableListBean>>(){}.getType());
                    if (json.equals("[]")){
                        ToastUtil.showToast(CarAlarmSubscribeActivity.this,"请先勾选车辆");
                    }else{
                        InsertUserSetting(json,false);
                    }

                }
            }
        });
        // Only pulling up from the end loads the next page, which is why onPullDownToRefresh is
        // empty.
        expandableListViewGL.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Removes the default expand arrow from the groups; the MSV list gets the same treatment
        // on the next line.
        expandableListViewGL.getRefreshableView().setGroupIndicator(null);
        expandableListViewMSV.setGroupIndicator(null);

        expandableListBeanListGL = new ArrayList<>();
        expandableListBeanListMSV = new ArrayList<>();

        // Each adapter keeps a reference to its own list. Later clear and add calls on those
        // lists, followed by notifyDataSetChanged, are what refresh the views.
        adapterGL = new CarAlarmSubscribeAdapter(this,expandableListBeanListGL);
        adapterMSV = new CarAlarmSubscribeAdapter(this,expandableListBeanListMSV);
        expandableListViewMSV.setAdapter(adapterMSV);
        expandableListViewGL.getRefreshableView().setAdapter(adapterGL);

        // Loads the alarm types and then, from its success callback, the first page of cars
        // (pageIndex is 1 at this point).
        GetAllAlterInfo(false);

        // Reads the local car list in parallel with the network load, for the all-car option.
        getAllCarData();

    }

    /**
     * Builds one child row per alarm type, named "type-carMark". With selectedList null every row
     * is unchecked. Otherwise a row is checked when any selected alarm name contains the bare type
     * name, so a stored name like "A-X1" still matches type "A". Because it is a substring test,
     * "AB-X1" would match "A" as well.
     */
    private List<ChildBean> getChildBeanList(String carMark , List<NewAlarmTypeBean> selectedList){
        List<ChildBean> _list = new ArrayList<>();
        // Reset on every call, including calls with null, so a row that has no stored setting
        // leaves selected empty and no clicks are replayed for it.
        selected = new ArrayList<>();
        if (selectedList!=null){
            for (int i = 0; i <childBeanList.size() ; i++) {
                ChildBean _Bean = new ChildBean();
                _Bean.setAlarmName(childBeanList.get(i).getAlarmName()+"-"+carMark);
                for (int j = 0; j <selectedList.size() ; j++) {
                    if (selectedList.get(j).getAlarm_Name().contains(childBeanList.get(i).getAlarmName())){
                        _Bean.setCheck(true);
                        // Records index i once for each matching selected name, so two matching
                        // names add i twice.
                        selected.add(i);
                    }
                }
                _list.add(_Bean);
            }
        } else {
            for (int i = 0; i <childBeanList.size(); i++) {
                ChildBean _Bean = new ChildBean();
                _Bean.setAlarmName(childBeanList.get(i).getAlarmName()+"-"+carMark);
                _list.add(_Bean);
            }
        }

        return _list;
    }

    /**
     * Precondition: All_childBeanList has been loaded, or size() throws. Every returned row is
     * checked and named "type-carMark".
     */
    private List<ChildBean> getAllChildBeanList(String carMark){
        List<ChildBean> _list = new ArrayList<>();
        for (int i = 0; i <All_childBeanList.size(); i++) {
            ChildBean _Bean = new ChildBean();
            _Bean.setCheck(true);
            _Bean.setAlarmName(All_childBeanList.get(i).getAlarmName()+"-"+carMark);
            _list.add(_Bean);
        }
        return  _list;
    }
    @Override
    protected void widgetListener() {
        expandableListViewGL.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Appending load, no reset: requests page pageIndex and then stops the pull
                // spinner.
                getAllSubscribeCarInfo(refreshView, false);
            }
        });
        // Keeps at most one group open in the paged list.
        expandableListViewGL.getRefreshableView().setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < expandableListBeanListGL.size(); i++) { //i个父节点
                    if (groupPosition != i) {//去除掉当前点击的
                        expandableListViewGL.getRefreshableView().collapseGroup(i);//关闭i节点
                    }
                }
            }
        });
        msv_Condition.setSearchTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lengths 1 and 2 only show the delete icon. Length 3 switches to the search list
                // and asks the server. Longer text is searched only in the local cache filled by
                // that server search.
                if (s.length() != 0) {
                    msv_Condition.setDeleteTextVisibility(View.VISIBLE);
                    if (s.length() == 3) {
                        expandableListViewGL.setVisibility(View.GONE);
                        expandableListViewMSV.setVisibility(View.VISIBLE);
                        searchCar(msv_Condition.getSearchText());
                        if (msv_Condition.getLocation() <= 1) {
                            searchCar(msv_Condition.getSearchText());
                        }
                    }
                    if (s.length() > 3) {
                        searchCarData(msv_Condition.getSearchText());
                    }
                } else {
                    // Clearing the text reloads the alarm types and then the cars with an
                    // appending load, so the rows are added to the paged list as it stands, not
                    // rebuilt from page 1.
                    GetAllAlterInfo(false);
                    expandableListViewGL.setVisibility(View.VISIBLE);
                    expandableListViewMSV.setVisibility(View.GONE);
                    msv_Condition.setDeleteTextVisibility(View.GONE);
                }
            }
        });
        txt_allCar.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                // The proxy is created on the first click and kept in the listener for later
                // clicks.
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                // When the proxy returns true for this handler's class path, method name and view,
                // the click is dropped.
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CarAlarmSubscribeActivity$5","onClick",new Object[]{v}))) {
                    return;
                }
                DialogUtil dialogUtil = new DialogUtil();
                // Confirm dialog that warns subscribing every car can make the app lag; nothing is
                // sent until the user confirms.
                dialogUtil.showChooseDialog(CarAlarmSubscribeActivity.this, "全车订阅会造成APP卡顿，是否订阅？", "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Subscribes each car from the local database to every alarm type, all
                        // checked, and then reloads with isNet true.
                        if (carThreadBeen_data != null && carThreadBeen_data.size() != 0){
                            List<CarAlarmExpandableListBean> carAlarmSubscribeList = new ArrayList<>();
                            for (int i = 0; i < carThreadBeen_data.size();i++){
                                CarAlarmExpandableListBean _Bean = new CarAlarmExpandableListBean();
                                _Bean.setCarMark(carThreadBeen_data.get(i).getCarMark());
                                _Bean.setCheck(true);
                                _Bean.setAlarmTypeList(getAllChildBeanList(carThreadBeen_data.get(i).getCarMark()));
                                // The database holds the car ID as a number; the subscription bean
                                // needs its string form.
                                _Bean.setCarid(String.valueOf(carThreadBeen_data.get(i).getCarID()));
                                carAlarmSubscribeList.add(_Bean);
                            }
                            Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                            json= gson.toJson(carAlarmSubscribeList, new TypeToken<List<CarAlarmExpandableListBean>>(){}.getType());
                            InsertUserSetting(json,true);
                            Log.d("CarAlarmSubscribe","{\"carIDs\":"+json +"}");
                        }
                    }
                });
            }
        });

        // Sends an empty array ("[]"), which on success leaves the in-memory settings with no
        // cars, then reloads from page 1.
        txt_NoAllCar.setOnClickListener(new View.OnClickListener() {
            ClickMethodProxy clickMethodProxy;

            @Override
            public void onClick(View v) {
                if (clickMethodProxy == null) {
                    clickMethodProxy = new ClickMethodProxy();
                }
                if (clickMethodProxy.onClickProxy(MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/CarAlarmSubscribeActivity$6","onClick",new Object[]{v}))) {
                    return;
                }
                List<CarAlarmExpandableListBean> carAlarmSubscribeList = new ArrayList<>();
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                json= gson.toJson(carAlarmSubscribeList, new TypeToken<List<CarAlarmExpandableListBean>>(){}.getType());
                InsertUserSetting(json,true);
            }
        });
    }


    /**
     * Requests one page of 10 cars for pageIndex. With IsNet true the paged list is cleared and
     * rebuilt from the first page, and pageIndex then points at the page after it. Otherwise the
     * cars are appended and pageIndex moves forward by one.
     */
    private void getAllSubscribeCarInfo(final PullToRefreshBase<ExpandableListView> refreshView, final boolean IsNet) {

        BaseTask baseTask = new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                // A reset load always asks for page 1; otherwise it asks for pageIndex. The page
                // size is fixed at "10".
                return CarBiz.GetAllCarForAndroid2(TApplication.userInfoBean.getGpsUserID(), String.valueOf(IsNet ? 1 : pageIndex), "10", TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                if (IsNet) {
                    expandableListBeanListGL.clear();
                    // Page 1 has just been loaded, so the next pull-up must ask for page 2.
                    pageIndex = 2;
                    ListBean<CarIDBean> data = (ListBean<CarIDBean>) response.getData();
                    List<CarIDBean> carIDBeanList = data.getModelList();

                    // An empty page leaves the list unchanged and adapterGL is not notified.
                    if (carIDBeanList.size() > 0) {
                        for (int i = 0; i < carIDBeanList.size(); i++) {
                            CarAlarmExpandableListBean _bean = new CarAlarmExpandableListBean();
                            _bean.setCarid(carIDBeanList.get(i).CarID);
                            _bean.setCarMark(carIDBeanList.get(i).CarMark);
                            _bean.setAlarmTypeList(getChildBeanList(_bean.getCarMark(),null));
                            // With no stored settings the rows are added unchecked and no clicks
                            // are replayed.
                            if (TApplication.userInfoBean.getGpsUserCarIDsSetting()!=null){
                                for (int j = 0; j <TApplication.userInfoBean.getGpsUserCarIDsSetting().size() ; j++) {
                                    // A car with a stored setting is marked checked, and its types
                                    // are rebuilt from that setting. If the car matches several
                                    // entries, the last match decides both the types and selected.
                                    if (TApplication.userInfoBean.getGpsUserCarIDsSetting().get(j).getCarid().equals(carIDBeanList.get(i).CarID)) {
                                        _bean.setCheck(true);
                                        _bean.setAlarmTypeList(getChildBeanList(_bean.getCarMark(), TApplication.userInfoBean.getGpsUserCarIDsSetting().get(j).getAlarmName()));
                                    }
                                }
                                expandableListBeanListGL.add(_bean);
                                // `selected` holds the type indexes from the last getChildBeanList
                                // call. The loop clicks those child positions of group i, so
                                // it depends on those values being set for this car.
                                if (selected!=null && selected.size()!=0){
                                    for (int j = 0; j <selected.size() ; j++) {
                                        // The group index passed is i, the position within this
                                        // response. The list was just cleared, so that position is
                                        // the row's index in the whole list.
                                        adapterGL.onViewClick(i,selected.get(j));
                                    }
                                }
                            }else {
                                expandableListBeanListGL.add(_bean);
                            }
                        }
                        adapterGL.notifyDataSetChanged();
                    }
                } else {
                    // Raised before the reply is parsed, so the count moves on even when the page
                    // comes back empty.
                    pageIndex += 1;
                    ListBean<CarIDBean> data = (ListBean<CarIDBean>) response.getData();
                    List<CarIDBean> carIDBeanList = data.getModelList();

                    if (carIDBeanList.size() > 0) {
                        for (int i = 0; i < carIDBeanList.size(); i++) {
                            CarAlarmExpandableListBean _bean = new CarAlarmExpandableListBean();
                            _bean.setCarid(carIDBeanList.get(i).CarID);
                            _bean.setCarMark(carIDBeanList.get(i).CarMark);
                            _bean.setAlarmTypeList(getChildBeanList(_bean.getCarMark(),null));
                            if (TApplication.userInfoBean.getGpsUserCarIDsSetting()!=null){
                                for (int j = 0; j <TApplication.userInfoBean.getGpsUserCarIDsSetting().size() ; j++) {
                                    if (TApplication.userInfoBean.getGpsUserCarIDsSetting().get(j).getCarid().equals(carIDBeanList.get(i).CarID)) {
                                        _bean.setCheck(true);
                                        _bean.setAlarmTypeList(getChildBeanList(_bean.getCarMark(), TApplication.userInfoBean.getGpsUserCarIDsSetting().get(j).getAlarmName()));
                                    }
                                }
                                expandableListBeanListGL.add(_bean);
                                if (selected!=null && selected.size()!=0){
                                    for (int j = 0; j <selected.size() ; j++) {
                                        // The row was just appended, so its group index is size()
                                        // - 1; a page offset from the loop counter i would point
                                        // at the wrong group.
                                        adapterGL.onViewClick(expandableListBeanListGL.size() - 1,selected.get(j));
                                    }
                                }
                            }else {
                                expandableListBeanListGL.add(_bean);
                            }
                        }

                        adapterGL.notifyDataSetChanged();
                    }
                    // Null when the load came from GetAllAlterInfo rather than from a pull
                    // gesture.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }

                }
            }

            @Override
            public void onFail(ResponseBean response) {
                // Stops the pull spinner on failure too, or it would keep spinning.
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                ToastUtil.showToast(CarAlarmSubscribeActivity.this, "获取车辆ID数据失败");
            }
        };
        RequestExecutor.addTask(baseTask);
    }

    /**
     * Builds both alarm type templates from the server list, then loads cars. A true isNet
     * rebuilds from page 1; false appends page pageIndex.
     */
    private void GetAllAlterInfo(final boolean isNet){
        BaseTask baseTask = new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetAllAlterInfo(TApplication.SpNewMobileServiceUrl);
            }
            @Override
            public void onSuccess(ResponseBean response) {
                ListBean<AllAlterInfoBean> data = (ListBean<AllAlterInfoBean>) response.getData();
                List<AllAlterInfoBean> allAlterInfoBeanList = data.getModelList();
                childBeanList = new ArrayList<>();
                All_childBeanList = new ArrayList<>();
                for (int i = 0; i <allAlterInfoBeanList.size() ; i++) {
                    ChildBean _childbean = new ChildBean();
                    ChildBean _all_childBean = new ChildBean();
                    // Both lists are filled from the same type names in the same order, so index i
                    // refers to the same type in each.
                    _childbean.setAlarmName(allAlterInfoBeanList.get(i).getAlterType());
                    _all_childBean.setAlarmName(allAlterInfoBeanList.get(i).getAlterType());
                    _all_childBean.setCheck(true);
                    childBeanList.add(_childbean);
                    All_childBeanList.add(_all_childBean);
                }
                // Cars are requested only here, after the templates exist, because
                // getChildBeanList reads childBeanList.
                if (isNet){
                    getAllSubscribeCarInfo(null,true);
                } else {
                    getAllSubscribeCarInfo(null,false);
                }
            }
            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(CarAlarmSubscribeActivity.this,"获取车辆ID数据失败");
            }


        };
        RequestExecutor.addTask(baseTask);
    }


    /**
     * carID carries the whole subscription JSON. isNet true (all-car or no-car) reloads the car
     * list from page 1 after success.
     */
    private void InsertUserSetting(final String carID,final boolean isNet){
        BaseTask baseTask = new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.InsertUserSetting(String.valueOf(TApplication.userInfoBean.getUserID()),TApplication.userInfoBean.getGpsUserID(),carID, TApplication.userInfoBean.getPlatformID());
            }
            @Override
            public void onSuccess(ResponseBean response) {
                // Only code "100" counts as success. Any other code in a successful reply is
                // ignored without a message.
                if (response.getCode().equals("100")) {
                    ToastUtil.showToast(CarAlarmSubscribeActivity.this,"保存订阅车辆成功");
                    try {
                        // Wraps the array under "carIDs" so it can be read back as a string and
                        // turned into CarIDsBean models.
                        JSONObject jsonObject = new JSONObject("{\"carIDs\":" + json + "}");
                        // The previous settings are kept before being replaced so the broadcast
                        // can carry both old and new lists.
                        ArrayList<CarIDsBean> old_carIDsBeanArrayList = TApplication.userInfoBean.getGpsUserCarIDsSetting() ;
                        TApplication.userInfoBean.setGpsUserCarIDsSetting( (ArrayList<CarIDsBean>)GpsUserBean.toModelList(jsonObject.optString("carIDs"), CarIDsBean.class));
                        changeSubscribeCarInfo(old_carIDsBeanArrayList,TApplication.userInfoBean.getGpsUserCarIDsSetting());
                        // Partial saves leave the visible rows as they are, because they already
                        // show the checks the user made.
                        if (isNet){
                            GetAllAlterInfo(isNet);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; the server save has already succeeded,
                        // and the in-memory settings stay as they were.
                        Log.d("CarAlarmSubscribe","json异常："+e.getMessage());
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(CarAlarmSubscribeActivity.this,"保存订阅车辆失败");
            }


        };
        RequestExecutor.addTask(baseTask);
    }

    /**
     * Server search by text. Rebuilds the search list, with checks taken from the stored settings,
     * and then caches the found cars locally for longer queries.
     */
    public void searchCar(final String strCondition) {
        BaseTask baseTask = new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.SearchAllCarForAndroid(TApplication.userInfoBean.getGpsUserID(), strCondition, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean response) {
                // Each reply replaces the earlier results instead of adding to them.
                expandableListBeanListMSV.clear();
                ListBean<CarThreadBean> carThreadBeanList = (ListBean<CarThreadBean>) response.getData();
                // This local list shadows the field of the same name, so a search never changes
                // the car list the all-car option uses.
                List<CarThreadBean> carThreadBeen_data = carThreadBeanList.getModelList();
                for (int i = 0; i <carThreadBeen_data.size() ; i++) {
                    CarAlarmExpandableListBean _bean = new CarAlarmExpandableListBean();
                    _bean.setCarid(String.valueOf(carThreadBeen_data.get(i).getCarID()));
                    _bean.setCarMark(carThreadBeen_data.get(i).getCarMark());
                    _bean.setAlarmTypeList(getChildBeanList(carThreadBeen_data.get(i).getCarMark(),null));
                    if (TApplication.userInfoBean.getGpsUserCarIDsSetting()!=null){
                        for (int j = 0; j <TApplication.userInfoBean.getGpsUserCarIDsSetting().size() ; j++) {
                            if (TApplication.userInfoBean.getGpsUserCarIDsSetting().get(j).getCarid().equals(String.valueOf(carThreadBeen_data.get(i).getCarID()))) {
                                _bean.setCheck(true);
                                _bean.setAlarmTypeList(getChildBeanList(carThreadBeen_data.get(i).getCarMark(), TApplication.userInfoBean.getGpsUserCarIDsSetting().get(j).getAlarmName()));
                            }
                        }
                        expandableListBeanListMSV.add(_bean);
                        if (selected!=null && selected.size()!=0){
                            for (int j = 0; j <selected.size() ; j++) {
                                // The list was cleared above, so i is also the row's group index
                                // in adapterMSV.
                                adapterMSV.onViewClick(i,selected.get(j));
                            }
                        }
                    }else {
                        expandableListBeanListMSV.add(_bean);
                    }
                }
                adapterMSV.notifyDataSetChanged();
                // Fills the local cache that searchCarData reads once the text is longer than
                // three characters.
                insertCarThreadList(carThreadBeen_data);
            }

            @Override
            public void onFail(ResponseBean response) {
                ToastUtil.showToast(CarAlarmSubscribeActivity.this,response.getMessage());
            }


        };
        RequestExecutor.addTask(baseTask);
    }

    /**
     * Saves searched cars in the local database on DataBaseExecutor; only a failure gives
     * feedback, as a toast.
     */
    public void insertCarThreadList(final List<CarThreadBean> carThreadList) {
        DataBaseTask dataBaseTask = new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarSearchList(carThreadList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {

            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {
                ToastUtil.showToast(CarAlarmSubscribeActivity.this, "查不到该车辆");
            }
        };
        DataBaseExecutor.addTask(dataBaseTask);
    }


    /**
     * Local database search used once the query is longer than three characters. It reads the cars
     * cached by earlier server searches.
     */
    public void searchCarData(final String strCondition) {
        DataBaseTask dataBaseTask = new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarByConditionSearch(strCondition);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
                // Same row building as searchCar, including the group index i, which is valid
                // because the list was just cleared.
                expandableListBeanListMSV.clear();
                List<CarThreadBean> carThreadBeen_data = (List<CarThreadBean>) dataBaseRespon.getObject();
                for (int i = 0; i <carThreadBeen_data.size() ; i++) {
                    CarAlarmExpandableListBean _bean = new CarAlarmExpandableListBean();
                    _bean.setCarid(String.valueOf(carThreadBeen_data.get(i).getCarID()));
                    _bean.setCarMark(carThreadBeen_data.get(i).getCarMark());
                    _bean.setAlarmTypeList(getChildBeanList(carThreadBeen_data.get(i).getCarMark(),null));
                    if (TApplication.userInfoBean.getGpsUserCarIDsSetting()!=null){
                        for (int j = 0; j <TApplication.userInfoBean.getGpsUserCarIDsSetting().size() ; j++) {
                            if (TApplication.userInfoBean.getGpsUserCarIDsSetting().get(j).getCarid().equals(String.valueOf(carThreadBeen_data.get(i).getCarID()))) {
                                _bean.setCheck(true);
                                _bean.setAlarmTypeList(getChildBeanList(carThreadBeen_data.get(i).getCarMark(), TApplication.userInfoBean.getGpsUserCarIDsSetting().get(j).getAlarmName()));
                            }
                        }
                        expandableListBeanListMSV.add(_bean);
                        if (selected!=null && selected.size()!=0){
                            for (int j = 0; j <selected.size() ; j++) {
                                adapterMSV.onViewClick(i,selected.get(j));
                            }
                        }
                    }else {
                        expandableListBeanListMSV.add(_bean);
                    }
                }
                adapterMSV.notifyDataSetChanged();
                // Writes the found cars back to the cache as well.
                insertCarThreadList(carThreadBeen_data);
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {

            }
        };
        DataBaseExecutor.addTask(dataBaseTask);
    }

    /**
     * Loads every car stored in the local database; the all-car confirm handler reads the result.
     */
    private void getAllCarData() {
        DataBaseTask dataBaseTask = new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCar();
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
                carThreadBeen_data = new ArrayList<>();
                // Replaces the empty list made on the line above, so a null result leaves the
                // field null.
                carThreadBeen_data = (ArrayList<CarThreadBean>) dataBaseRespon.getObject();
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {

            }
        };
        DataBaseExecutor.addTask(dataBaseTask);
    }


    /**
     * Converts the old and new settings to CarIDBean lists and passes them on to be stored and
     * broadcast.
     */
    private void changeSubscribeCarInfo(ArrayList<CarIDsBean> old_CarIDsBeanArrayList,ArrayList<CarIDsBean> new_CarIDsBeanArrayList ){
        ArrayList<CarIDBean> old_CarIDBeanArrayList = new ArrayList<>();
        ArrayList<CarIDBean> new_CarIDBeanArrayList = new ArrayList<>();
        // a user without any earlier subscription has no old list
        if (old_CarIDsBeanArrayList != null) {
            for (int i = 0; i <old_CarIDsBeanArrayList.size() ; i++) {
                old_CarIDBeanArrayList.add(new CarIDBean().changeCarIDsBeanToCarIDBean(old_CarIDsBeanArrayList.get(i)));
            }
        }
        for (int i = 0; i <new_CarIDsBeanArrayList.size() ; i++) {
            new_CarIDBeanArrayList.add(new CarIDBean().changeCarIDsBeanToCarIDBean(new_CarIDsBeanArrayList.get(i)));
        }
        insertCarIDAndCarMark(old_CarIDBeanArrayList,new_CarIDBeanArrayList);
    }

    /**
     * Stores only the new list in the database; the old list is used only in the broadcast sent
     * after the write succeeds.
     */
    private void insertCarIDAndCarMark(final ArrayList<CarIDBean> old_carIDBeanArrayList ,final ArrayList<CarIDBean> new_carIDBeanArrayList ){
        DataBaseTask dataBaseTask = new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarIDAndCarMark(new_carIDBeanArrayList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataBaseRespon) {
                Bundle bundle = new Bundle();
                // The old list goes under the unsubscribe key and the new list under the
                // new-subscribe key, so receivers can compare the two.
                bundle.putSerializable(ResourceUtil.getString(CarAlarmSubscribeActivity.this,R.string.intent_unSubscribeMoreCarInfo_key),old_carIDBeanArrayList);
                bundle.putSerializable(ResourceUtil.getString(CarAlarmSubscribeActivity.this,R.string.bundle_newSubscribe_key),new_carIDBeanArrayList);
                // Sent only after the database write succeeds; on failure no broadcast is sent.
                IntentUtil.sendBroadcast(CarAlarmSubscribeActivity.this,"com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info",bundle);
                Log.e("CarAlarmSubscribe","添加所有车辆信息成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataBaseRespon) {

            }
        };
        DataBaseExecutor.addTask(dataBaseTask);
    }

}
