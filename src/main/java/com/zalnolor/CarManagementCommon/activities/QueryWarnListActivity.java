/*
 * Shows a pageable, pull-to-refresh list of alarm notifications read from the local database for
 * the current user, and fills in place names for a row on demand. getWarnQueryInfoList appends one
 * page to alarmQueryInfoBeans and advances pageIndex. Pull-down and the refresh broadcast first
 * reset both to page 1; pull-up just fetches the next page. When the adapter reports a click on a
 * row's address, getAmapAddresses reverse-geocodes that row's coordinates on a single worker
 * thread, writes the text into the row's start or end place, and posts to handler so the adapter
 * is refreshed on the UI thread.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.WarnQueryInfoDetailAdapter;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QueryWarnListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    PullToRefreshListView prl_content;

    CustomToolbar toolbar;

    /**
     * Rows shown by the adapter. Pages are appended here, and geocoded place names are written
     * into its items by position.
     */
    ArrayList<AlarmQueryInfoBean> alarmQueryInfoBeans = new ArrayList<>();
    WarnQueryInfoDetailAdapter warnQueryInfoDetailAdapter;

    /**
     * Next page number to request, starting at 1 and set back to 1 on every reload.
     */
    int pageIndex = 1;

    /**
     * Tag value that marks an end-place lookup.
     */
    String END_PLACE = "endPlace";

    /**
     * Forwards the adapter's click on a row's address, with the row position and tag, to the
     * geocoder.
     */
    WarnQueryInfoDetailAdapter.OnAddClickListener Listener = new WarnQueryInfoDetailAdapter.OnAddClickListener() {
        @Override
        public void onItemClick(int pos, String adressType) {
            getAmapAddresses(pos,adressType);
        }
    };

    /**
     * Created on the first click and then reused, so geocoding requests run one at a time in the
     * order they were clicked.
     */
    private ExecutorService mExecutorService;
    /**
     * Result slot for the current geocoding run. It is emptied at the start of each run, so a
     * failed lookup leaves nothing to write.
     */
    String address = "";
    final int REFRESH_LOCATION = 0x10;
    /**
     * Built on the thread that creates the activity, so handleMessage runs there. The worker only
     * posts REFRESH_LOCATION, and the adapter is re-bound to the list here rather than from the
     * worker thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_LOCATION) {

                warnQueryInfoDetailAdapter.setDataList(alarmQueryInfoBeans);

            }
        }
    };

    /**
     * Created in init and used by getAmapAddresses, so an address lookup needs init to have run
     * first.
     */
    private GeocodeSearch geocoderSearch;

    @Override
    protected void findViews() {
        prl_content = findViewById(R.id.activity_alarm_notification_detail_prl_content);
        toolbar = findViewById(R.id.activity_alarm_notification_detail_toolbar);

        // The adapter starts on the initial list, and every later replacement of
        // alarmQueryInfoBeans is pushed to it with setDataList.
        warnQueryInfoDetailAdapter = new WarnQueryInfoDetailAdapter(QueryWarnListActivity.this,alarmQueryInfoBeans,R.layout.item_warn_query_info_detail);
        warnQueryInfoDetailAdapter.setOnAddClickListener(Listener);
        prl_content.setAdapter(warnQueryInfoDetailAdapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page; see the two callbacks below.
        prl_content.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void init() {
        toolbar.setMainTitle("通知");
        geocoderSearch = new GeocodeSearch(QueryWarnListActivity.this);

        // Loads page 1 for the first display.
        getWarnQueryInfoList();

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        // A new list is assigned instead of clearing the old one, and the adapter is pointed at it
        // at once, so the displayed rows always match the backing list.
        alarmQueryInfoBeans = new ArrayList<>();
        warnQueryInfoDetailAdapter.setDataList(alarmQueryInfoBeans);
        getWarnQueryInfoList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Keeps the current rows and pageIndex, so the next page is appended after them.
        getWarnQueryInfoList();
    }

    @Override
    protected void widgetListener() {
        prl_content.setOnRefreshListener(this);
        toolbar.setMainLeftArrow(toolbar,QueryWarnListActivity.this);
    }
    @Override
    protected int getContentViewId() {
        return R.layout.activity_adas_and_asm_list;
    }

    @Override
    protected void initGetData() {
    }

    /**
     * 高德地图获取地址
     */
    private void getAmapAddresses(int pos,String adressType) {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                address = "";
                try {
                    // pos is the adapter position, which indexes this same list.
                    double lat = alarmQueryInfoBeans.get(pos).getLatitude();
                    double lon = alarmQueryInfoBeans.get(pos).getLongitude();
                    LatLonPoint latLonPoint = new LatLonPoint(lat, lon);
                    // Asks for the address within a 200 metre radius, with the point taken in
                    // AMap's coordinate system. getFromLocation is a blocking network call, which
                    // is why this runs on the executor.
                    RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
                    RegeocodeAddress regeocodeAddress = geocoderSearch.getFromLocation(query);
                    if (regeocodeAddress != null) {
                        if (regeocodeAddress.getFormatAddress() != null) {
                            // With no nearby POI, the formatted address alone is used.
                            if (regeocodeAddress.getPois().size() == 0) {
                                address = regeocodeAddress.getFormatAddress();
                            } else {
                                // If the formatted address already names the first POI, only the
                                // opposite of the POI's reported direction and its distance in
                                // metres are appended; otherwise the POI title is inserted as
                                // well. Example: address A, POI P not in A, direction 北 (north),
                                // distance 80 gives "A  P  南80米". A direction outside the eight
                                // listed leaves address empty.
                                if (regeocodeAddress.getFormatAddress().contains(regeocodeAddress.getPois().get(0).getTitle())) {
                                    if (regeocodeAddress.getPois().get(0).getDirection().equals("北")) {
                                        address = regeocodeAddress.getFormatAddress() + "  南" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")) {
                                        address = regeocodeAddress.getFormatAddress() + "  北" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")) {
                                        address = regeocodeAddress.getFormatAddress() + "  西南" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")) {
                                        address = regeocodeAddress.getFormatAddress() + "  东北" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")) {
                                        address = regeocodeAddress.getFormatAddress() + "  西" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")) {
                                        address = regeocodeAddress.getFormatAddress() + "  东" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")) {
                                        address = regeocodeAddress.getFormatAddress() + "  西北" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")) {
                                        address = regeocodeAddress.getFormatAddress() + "  东南" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    }
                                } else {
                                    if (regeocodeAddress.getPois().get(0).getDirection().equals("北")) {
                                        address = regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  南" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")) {
                                        address = regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  北" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")) {
                                        address = regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  西南" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")) {
                                        address = regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  东北" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")) {
                                        address = regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  西" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")) {
                                        address = regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  东" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")) {
                                        address = regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  西北" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")) {
                                        address = regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  东南" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                                    }
                                }
                            }

                        }
                    }
                } catch (AMapException e) {
                }
                Log.e("address", "getAmapAddresses: "+address );
                // Only a non-empty result is written to the row, but the refresh message is sent
                // either way.
                if (!TextUtils.isEmpty(address)){
                    // A tag equal to END_PLACE sets the end place, and any other tag sets the
                    // start place.
                    if (adressType.equals(END_PLACE)){
                        alarmQueryInfoBeans.get(pos).setIllegalEndPlace(address);
                    }else {
                        alarmQueryInfoBeans.get(pos).setIllegalStartPlace(address);
                    }
                }

                // Hands the adapter update over to handler's thread.
                handler.sendEmptyMessage(REFRESH_LOCATION);
            }
        });
    }
    //注册广播
    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Registers the action that onReceive below handles.
        filter.addAction("android.net.conn.REFRESH_ADAS_AND_DSM_DATA");
    }
    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Applies the same reset as a pull-down: page 1, a fresh list bound to the adapter, then a
        // reload.
        if (intent.getAction().equals("android.net.conn.REFRESH_ADAS_AND_DSM_DATA")){
            pageIndex = 1;
            alarmQueryInfoBeans = new ArrayList<>();
            warnQueryInfoDetailAdapter.setDataList(alarmQueryInfoBeans);
            getWarnQueryInfoList();
        }
    }

    //查询通知列表本地
    private void getWarnQueryInfoList(){
        // Queues the query with DataBaseExecutor. executeOper produces the result, and one of the
        // two callbacks receives it.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // pageIndex is read when the task runs, not when it is queued. The query is
                // limited to the logged-in user's GPS user ID.
                return DataBaseUtils.getWarnQueryInfoList(pageIndex, TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon dataRespon) {
                // Stops the pull indicator whether or not any rows came back.
                prl_content.onRefreshComplete();
                // Advanced before the emptiness check, so an empty page still moves on to the next
                // page number.
                pageIndex++;
                // The result object is expected to be a list of beans, and the unchecked cast
                // relies on that.
                ArrayList<AlarmQueryInfoBean> alarmQueryInfoBeans1 = (ArrayList<AlarmQueryInfoBean>) dataRespon.getObject();
                // A null or empty page leaves the adapter untouched.
                if (alarmQueryInfoBeans1!=null&&alarmQueryInfoBeans1.size()>0){
                    alarmQueryInfoBeans.addAll(alarmQueryInfoBeans1);
                    warnQueryInfoDetailAdapter.setDataList(alarmQueryInfoBeans);
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon dataRespon) {
                // pageIndex is left unchanged on failure, so the next pull asks for the same page
                // again.
                prl_content.onRefreshComplete();
                Log.e("HomeFragment","本地查询失败");
            }
        });
    }

}
