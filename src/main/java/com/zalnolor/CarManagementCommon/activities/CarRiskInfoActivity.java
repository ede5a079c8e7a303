/*
 * Shows one vehicle's risk events for a time range on a map and in a paged list. Startup runs a
 * chain of calls: getSearch sends the CarID and time range from the intent extras to the search2
 * web service, then the handler clears a local table and refills it with the returned records.
 * Once that insert succeeds, the first page is read back with the current type filter. Each loaded
 * page is added to list, its addresses are filled in by reverse geocoding on one background
 * thread, and selecting a record centers the map on it. The multimedia button fetches a media key
 * and then the media, and opens another activity to show an image or a video.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.adapters.CarRiskInfoAdapter;
import com.zalnolor.CarManagementCommon.bean.WebServiceResponseBean;
import com.zalnolor.CarManagementCommon.biz.WebServiceBiz.WebServiceListener;
import com.zalnolor.CarManagementCommon.biz.WebServiceBiz.WebServiceManager;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.utils.AdasAgreementUtils;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.EmptyView;
import com.zalnolor.CarManagementCommon.widget.MultiSelectPopWindow;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.view.ViewHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Implements the pull-to-refresh listener so that pulling up can load the next page. init sets
 * only PULL_FROM_END mode, so the pull-down callback is never used and stays empty.
 */
public class CarRiskInfoActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Its first child is the main content view, which the drawer slide listener moves and scales
     * while a drawer opens.
     */
    private DrawerLayout mDrawerLayout;
    private LinearLayout Lateralspreads_layout;
    private LinearLayout multimedia_layout;
    private CustomToolbar toolbar;
    private MapView mapView;
    /**
     * Tapping this opens the right drawer, which holds the three map-style thumbnails handled by
     * onClickListener.
     */
    private LinearLayout switch_layout;
    private ImageView img_basic;
    private ImageView img_satellite;
    private ImageView img_night;
    private PullToRefreshListView mPullRefreshListView;
    /**
     * Created in init and called from the background executor in getAmapAddresses, where
     * getFromLocation blocks until the address comes back.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * Values of Message.what read by handler. GET_CAR_LOCATION_SUCCESS is also passed as the
     * literal 3 (myWhat) to getAmapAddresses, so that number and this constant must stay equal.
     */
    private static final int GET_DATA_FAILURE = 4;
    private static final int GET_CAR_LOCATION_SUCCESS = 3;
    private static final int INSERT_DATA_SUCCESS = 1;
    private static final int GET_DATA_SUCCESS = 2;
    private static final int GET_NO_DATE = 5;
    private AMap aMap;
    /**
     * The only car marker on the map. setLocation removes the old one before adding the next, so
     * at most one is shown at a time.
     */
    private Marker mNowMarker;
    private CarRiskInfoAdapter adapter;
    /**
     * Every record loaded so far, across all pages, in load order. It is the adapter's backing
     * list, pages are appended to it, and it is cleared when the filter changes.
     */
    private List<WebServiceResponseBean.RecordListBean> list;
    /**
     * Labels offered in the filter popup, copied from type in init in the same order.
     */
    private ArrayList<String> names = new ArrayList<>();
    /**
     * Fixed set of risk-type labels. They fill names and build the initial filter string, so every
     * type is selected at the start.
     */
    private String[] type = {"急加速", "急减速", "碰撞", "侧翻", "前车偏进", "前车很近", "车辆溜车", "左虚线", "左实线", "右虚线", "右实线", "行人注意", "行人危险", "注意力不集中", "未正视前方", "司机疲劳", "司机严重疲劳", "抽烟","打哈欠", "玩手机", "未检测到驾驶员", "颠簸"};
    /**
     * Page index passed to the database query. It starts at 0, grows by one per pull-up and returns
     * to 0 when the filter changes.
     */
    private int page = 0;//分页
    /**
     * Labels joined as quoted, comma-terminated items. For example, labels a and b give
     * "'a','b',". Every caller strips the last character before passing it to the query, so it
     * must not be empty at that point.
     */
    private String strType = "";
    /**
     * Record last shown on the map by setLocation. The multimedia button does nothing until a
     * record has been set here.
     */
    private WebServiceResponseBean.RecordListBean recordListBean;
    /**
     * The page most recently read from the database. readLatLonPoints reads this field, so it must
     * be set before getAmapAddresses runs.
     */
    private List<WebServiceResponseBean.RecordListBean> recordListBeanList;
    /**
     * Lets only the first non-empty load center the map. The filter callback does not reset it, so
     * a filtered reload leaves the map where it is.
     */
    private boolean isFrist = true;
    private int isType;
    /**
     * Intent extras set in initGetData. The keys read are CarMark, CarID, BeginTime, EndTime and
     * TerminalID.
     */
    private Bundle bundle;
    private EmptyView emptyView;
    /**
     * Loading dialog shown by init and by the multimedia button. It is dismissed by whichever
     * callback ends the request chain it was shown for.
     */
    private ProgressDialog waittingDialog;

    @Override
    protected void findViews() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.activity_car_risk_info_dl_left);
        Lateralspreads_layout = (LinearLayout) findViewById(R.id.activity_car_risk_info_Lateralspreads);
        multimedia_layout = (LinearLayout) findViewById(R.id.activity_car_risk_info_btnMultimedia);
        toolbar = (CustomToolbar) findViewById(R.id.activity_car_risk_info_toolbar);
        mapView = (MapView) findViewById(R.id.activity_car_risk_info_mapView);
        switch_layout = (LinearLayout) findViewById(R.id.activity_car_risk_info_btnAmpStyle);
        img_basic = (ImageView) findViewById(R.id.activity_car_risk_info_map_basic);
        img_satellite = (ImageView) findViewById(R.id.activity_car_risk_info_map_satellite);
        img_night = (ImageView) findViewById(R.id.activity_car_risk_info_map_night);
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.activity_car_risk_info_list);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs its own lifecycle calls. mapView is used straight after super.onCreate, so
        // findViews must have assigned it by then.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queues removal of this screen's cached records from the local table, and then destroys
        // the map view.
        deleteCarAdasInfo();
        mapView.onDestroy();

    }



    @Override
    protected int getContentViewId() {
        return R.layout.activity_car_risk_info;
    }


    @Override
    protected void init() {

        // Reuses an existing map instance and fetches one from the view only on the first call.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        geocoderSearch = new GeocodeSearch(this);
        initEvents();
        // Reads bundle, so initGetData must already have run before init.
        toolbar.setMainTitle(bundle.getString("CarMark"));
        toolbar.setMainLeftArrow(toolbar, this);

        // Builds names and the full filter string together. With the labels a and b, strType
        // becomes "'a','b',".
        for (int i = 0; i < type.length; i++) {
            names.add(type[i]);
            strType = strType + "'" + names.get(i) + "',";
        }
        list = new ArrayList<>();
        // Only pull-up triggers loading, through onPullUpToRefresh, which moves page forward.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        adapter = new CarRiskInfoAdapter(CarRiskInfoActivity.this, list);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnRefreshListener(this);
        emptyView = new EmptyView(CarRiskInfoActivity.this);
        // Indeterminate and not cancelable, so it stays up until a callback in the chain dismisses
        // it.
        waittingDialog = ProgressDialog.show(CarRiskInfoActivity.this, null, "程序正在加载，请稍候...", true, false);
        // Starts the chain of search, cache refill and first page load that the handler drives.
        getSearch();
    }

    @Override
    protected void initGetData() {
        // Must run before init, which reads the car mark and the IDs from these extras.
        bundle = getIntent().getExtras();

    }

    @Override
    protected void widgetListener() {
        switch_layout.setOnClickListener(onClickListener);
        img_basic.setOnClickListener(onClickListener);
        img_night.setOnClickListener(onClickListener);
        img_satellite.setOnClickListener(onClickListener);

        // The filter icon opens a multi-select popup built over names. Confirming it reloads from
        // page 0.
        toolbar.setMainTitleRightIcon2(R.mipmap.filtrate, 25, 25, new CustomToolbar.TitleRightIconClickListener() {
            @Override
            public void onClick(View view) {
                MultiSelectPopWindow.Builder builder = new MultiSelectPopWindow.Builder(CarRiskInfoActivity.this);
                builder.setNameArray(names);
                builder.setConfirmListener(new MultiSelectPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onClick(ArrayList<Integer> ids, ArrayList<String> names) {
                        strType = "";
                        for (int i = 0; i < ids.size(); i++) {
                            strType = strType + "'" + names.get(i) + "',";
                        }
                        // Resets paging and empties the list, so the filtered results replace the
                        // old rows instead of being added after them.
                        page = 0;
                        list.clear();
                        adapter.notifyDataSetChanged();
                        // Strips the trailing comma. For example, "'a'," becomes "'a'" before the
                        // query.
                        getCarAdasInfo(0, strType.substring(0, strType.length() - 1));

                    }
                });
                builder.setCancel("取消");
                builder.setConfirm("完成");
                builder.setTitle("风险类型");
                MultiSelectPopWindow multiSelectPopWindow = builder.build();
                multiSelectPopWindow.show(view);
            }
        });

        mPullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view reports positions one higher than the indexes in list, so position
                // 1 maps to list.get(0).
                WebServiceResponseBean.RecordListBean recordListBean = list.get(position - 1);
                Log.d("InfoWindow", "list位置：" + list.get(position - 1).toString());
                setLocation(recordListBean);
            }
        });


        multimedia_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a record has been shown on the map, because the media key is
                // built from that record.
                if (recordListBean == null) {
                    return;
                }
                // Shows the dialog before the two chained web calls. Their callbacks dismiss it.
                waittingDialog = ProgressDialog.show(CarRiskInfoActivity.this, null, "程序正在加载，请稍候...", true, false);
                getMediaInfoByKey(recordListBean);
            }
        });
    }



    private void initEvents() {
        // Animates the main content as either drawer slides, and locks the left drawer again after
        // it closes.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

                // 拿到主界面的view
                View mContent = mDrawerLayout.getChildAt(0);

                // 左菜单条目的缩放和移动
                float scale = 1 - slideOffset;
                // scale runs from 1 when closed to 0 when open, so rightScale goes from 1 down to
                // 0.8. At slideOffset 0.5, scale is 0.5 and rightScale is 0.9.
                float rightScale = 0.8f + scale * 0.2f;
                // Each drawer view must carry a tag, because getTag() is compared directly. The
                // tag "LEFT" picks the left-drawer animation.
                if (drawerView.getTag().equals("LEFT")) {
                    // The left drawer grows from 0.7 to 1 as it opens. At offset 0.5 it is at 0.85
                    // with alpha 0.8.
                    float leftScale = 1 - 0.3f * scale;

                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    float leftAlpha = 0.6f + 0.4f * (1 - scale);
                    ViewHelper.setAlpha(drawerView, leftAlpha);
                    // The content moves right by the drawer width times slideOffset. For example,
                    // a 300px drawer at offset 0.5 moves it 150px.
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));
                    // The pivot is the left edge at mid-height, so the content shrinks toward its
                    // left side while it moves.
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else
                // 右菜单条目的移动
                {
                    // For the right drawer the content moves left by the same amount, and it is
                    // pivoted on its right edge.
                    ViewHelper.setTranslationX(mContent, -drawerView
                            .getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);

                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // After any drawer closes, the left drawer is locked shut, so it cannot be swiped
                // open again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
                        Gravity.LEFT);
            }
        });
    }


    /**
     * Asks the search2 web service for this car's records between BeginTime and EndTime. The
     * result is passed to handler for caching.
     */
    private void getSearch() {
        Map<String, String> map = new HashMap<>();
        map.put("arg0", "YOUR_WEB_SERVICE_KEY");
        map.put("arg1", bundle.getString("CarID")); //设备id
        map.put("arg2", bundle.getString("BeginTime")); //开始
        map.put("arg3", bundle.getString("EndTime")); //结束日期
        // arg4 lists the record fields requested. arg5 passes a JSON options object exactly as
        // written.
        map.put("arg4", "sTerID,fLon,nGpsSpeed,sAppend,fLat,tGps");
        map.put("arg5", "{\"nFlag\":0,\"speed\":0,\"stopTime\":0}");
        Log.d("WebServiceManager", bundle.getString("TerminalID"));
        Log.d("WebServiceManager", bundle.getString("BeginTime"));
        Log.d("WebServiceManager", bundle.getString("EndTime"));
        // The response is parsed into WebServiceResponseBean. Of the three callbacks, only
        // onSuccess can move the chain forward.
        WebServiceManager.getInstance().call("search2", map, WebServiceResponseBean.class, new WebServiceListener<WebServiceResponseBean>() {
            @Override
            public void onSuccess(WebServiceResponseBean responseBean) {
                // Only status "1" is handled. Any other status only closes the loading dialog.
                if (responseBean.getReturnStatus().equals("1")) {
                    // Only a non-empty result goes on to the cache refill. An empty one sends
                    // GET_DATA_FAILURE, which shows a toast and closes the screen.
                    if (responseBean.getRecordList().size() > 0) {
                        Log.d("WebServiceManagerTest", "请求成功：" + responseBean.getRecordList().toString());
                        // Only logs each record's sAppend where present. The data itself is not
                        // changed.
                        for (int i = 0; i < responseBean.getRecordList().size(); i++) {
                            if (responseBean.getRecordList().get(i).getSAppend() != null) {
                                Log.d("WebServiceManagerTest", "测试：" + responseBean.getRecordList().get(i).getSAppend().toString());
                            }
                        }
                        Message msg = new Message();
                        msg.what = GET_DATA_SUCCESS;
                        // The whole record list travels in msg.obj to the GET_DATA_SUCCESS case.
                        msg.obj = responseBean.getRecordList();
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = GET_DATA_FAILURE;
                        handler.sendMessage(msg);
                    }
                } else {
                    // A status other than "1" only closes the dialog, and the list stays empty.
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onIOException(IOException e) {
                // Both failure callbacks only log and close the dialog, and no retry is made.
                Log.d("WebServiceManager", "请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onXmlPullParserException(XmlPullParserException e) {
                Log.d("CarRiskInfoActivity", "请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }
        });

    }

    /**
     * Bound to the main looper, so database and geocoder callbacks that post here get their list
     * and toast work done on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INSERT_DATA_SUCCESS:
                    // Runs after the cached records are inserted. It reads the current page with
                    // the filter minus its trailing comma.
                    getCarAdasInfo(page, strType.substring(0, strType.length() - 1));
                    break;
                case GET_DATA_SUCCESS:
                    // Deletion is queued before the insert, so the table holds only this search's
                    // records once both tasks have run.
                    deleteCarAdasInfo();
                    insertCarAdasInfo((List<WebServiceResponseBean.RecordListBean>) msg.obj);
                    break;
                case GET_DATA_FAILURE:
                    // Reached when the search returned no records. The activity shows a toast and
                    // closes.
                    ToastUtil.showLongToast(CarRiskInfoActivity.this, "抱歉，当前时间段没有查到驾驶行为信息！");
                    CarRiskInfoActivity.this.finish();
                    break;
                case GET_CAR_LOCATION_SUCCESS:
                    // Message 3 also comes from each finished reverse-geocode. The list holds the
                    // same record objects, which now carry the address text set so far, so it is
                    // only redrawn.
                    adapter.notifyDataSetChanged();
                    break;
                // Sent when either media call finds no record. It closes the dialog and shows a
                // "no media" toast.
                case GET_NO_DATE:
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                    ToastUtil.showLongToast(CarRiskInfoActivity.this, "没有媒体信息");
                    break;

            }
        }
    };

    /**
     * Reads one page of cached records for the given type filter on DataBaseExecutor. This is used
     * for the first load and for every filter change. The parameters hide the fields of the same
     * name.
     */
    private void getCarAdasInfo(int page, String type) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarAdasInfo(page, type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                // Closes the startup or filter loading dialog, whatever the query returned.
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                recordListBeanList = new ArrayList<WebServiceResponseBean.RecordListBean>();
                recordListBeanList = (List<WebServiceResponseBean.RecordListBean>) respon.getObject();
                // An empty page shows the empty view with a message, and list keeps whatever it
                // already held.
                if (recordListBeanList.size() == 0) {
                    adapter.setListCar(list);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setEmptyMessage("暂时没有车辆风险信息");
                    mPullRefreshListView.setEmptyView(emptyView);

                } else {
                    emptyView.setVisibility(View.GONE);
                    // Adds the new page to list, hands list to the adapter, and starts filling in
                    // addresses for this page only.
                    list.addAll(recordListBeanList);
                    adapter.setListCar(list);
                    // 3 equals GET_CAR_LOCATION_SUCCESS, so each finished geocode refreshes the
                    // list.
                    int myWhat = 3;
                    getAmapAddresses(myWhat);
                    // Centers the map on the first record once, for the first non-empty load only.
                    if (isFrist) {
                        setLocation(list.get(0));
                        isFrist = false;
                    }
                    Log.d("InfoWindow", "读取成功：" + list.toString());
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
                Log.d("InfoWindow", "读取失败：" + respon.getMessage());
            }
        });
    }

    /**
     * Pull-up version of getCarAdasInfo. It shows no dialog, shows a toast on an empty page, and
     * recenters the map after each non-empty page.
     */
    private void getOnPullCarAdasInfo(int page, String type) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.getCarAdasInfo(page, type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {
                recordListBeanList = new ArrayList<WebServiceResponseBean.RecordListBean>();
                recordListBeanList = (List<WebServiceResponseBean.RecordListBean>) respon.getObject();
                if (recordListBeanList.size() == 0) {
                    // page is not stepped back here, so the next pull asks for the page number
                    // after this one.
                    ToastUtil.showLongToast(CarRiskInfoActivity.this, "没有更多数据");
                    return;
                } else {
                    list.addAll(recordListBeanList);
                    adapter.setListCar(list);
                    // Recenters on the first record of the whole list, not on the first record of
                    // the new page.
                    setLocation(list.get(0));
                    int myWhat = 3;
                    getAmapAddresses(myWhat);
                    Log.d("WebServiceManager", "读取成功：" + list.toString());
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.d("WebServiceManager", "读取失败：" + respon.getMessage());
            }
        });
    }

    /**
     * Writes the fetched records into the local table. A successful write sends
     * INSERT_DATA_SUCCESS, and a failure only logs, so no page is loaded after it.
     */
    private void insertCarAdasInfo(final List<WebServiceResponseBean.RecordListBean> recordListBeanList) {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertCarAdasInfo(recordListBeanList);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon probableQuestionDb) {
                Log.d("WebServiceManager", "插入成功");
                Message msg = new Message();
                msg.what = INSERT_DATA_SUCCESS;
                handler.sendMessage(msg);

            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.d("WebServiceManager", "插入失败：" + respon.getMessage());
            }
        });
    }

    /**
     * Clears the local record table. The success callback is empty and a failure is only logged.
     */
    private void deleteCarAdasInfo() {
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.deleteCarAdasInfo();
            }

            @Override
            public void onExecuteFail(DataBaseRespon respon) {
                Log.d("WebServiceManager", "删除失败");
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon respon) {

            }
        });
    }

    /**
     * Stores the record for the multimedia button, then converts its raw GPS coordinates to map
     * coordinates, moves the camera there, and puts the single car marker on that spot.
     */
    private void setLocation(WebServiceResponseBean.RecordListBean recordListBean) {
        this.recordListBean = recordListBean;
        CoordinateConverter converter = new CoordinateConverter(this);
        // Record coordinates are treated as GPS coordinates and converted to the map's own
        // coordinate system before any camera or marker use.
        converter.from(CoordinateConverter.CoordType.GPS);
        try {
            converter.coord(new LatLng(recordListBean.getFLat(), recordListBean.getFLon()));
            LatLng latlng2 = converter.convert();
            LatLng latlng3 = new LatLng(latlng2.latitude, latlng2.longitude);
            // Camera target at zoom level 18, with a tilt of 30 degrees and a bearing of 30
            // degrees.
            CameraPosition position = new CameraPosition(latlng3, 18, 30, 30);
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            BitmapDescriptor descriptorCar = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue);
            MarkerOptions markerOptions = new MarkerOptions().position(latlng3).icon(descriptorCar)
                    .anchor(0.5f, 0.5f);
            BitmapDescriptor descriptor;
            if (recordListBean.getNGpsSpeed() > 0) {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue);
            } else {
                descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_green);
            }
            // Removes the previous marker so that only the current record is marked.
            if (mNowMarker != null) {
                mNowMarker.remove();
            }
            mNowMarker = aMap.addMarker(markerOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The three thumbnails each set a map type and mark only themselves as selected. The style
     * button opens the right drawer.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.activity_car_risk_info_map_basic:
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                    img_basic.setBackgroundResource(R.drawable.map_basic_selected);
                    img_satellite.setBackgroundResource(R.drawable.map_satellite);
                    img_night.setBackgroundResource(R.drawable.map_night);
                    break;
                case R.id.activity_car_risk_info_map_satellite:
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                    img_basic.setBackgroundResource(R.drawable.map_basic);
                    img_satellite.setBackgroundResource(R.drawable.map_satellite_selected);
                    img_night.setBackgroundResource(R.drawable.map_night);
                    break;
                case R.id.activity_car_risk_info_map_night:
                    aMap.setMapType(AMap.MAP_TYPE_NIGHT);
                    img_basic.setBackgroundResource(R.drawable.map_basic);
                    img_satellite.setBackgroundResource(R.drawable.map_satellite);
                    img_night.setBackgroundResource(R.drawable.map_night_selected);
                    break;
                case R.id.activity_car_risk_info_btnAmpStyle:
                    // Opens the right drawer and unlocks it, so it can then be swiped shut as
                    // well.
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
                            Gravity.RIGHT);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        //下拉加载
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //上拉加载
        page = page + 1;
        getOnPullCarAdasInfo(page, strType.substring(0, strType.length() - 1));
        // Ends the pull animation straight away, while the query still runs on the database
        // executor.
        refreshView.onRefreshComplete();
    }

    /**
     * Second media step. It asks getMedia2 for the media named by the key, order and type of the
     * record returned by getMediaInfoByKey.
     */
    private void getMedia(WebServiceResponseBean.RecordListBean recordListBean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("arg0", "YOUR_WEB_SERVICE_KEY");
        map.put("arg1", recordListBean.getKey());
        map.put("arg2", recordListBean.getOrder());
        map.put("arg3", recordListBean.getType());
        WebServiceManager.getInstance().call("getMedia2", map, WebServiceResponseBean.class,
                new WebServiceListener<WebServiceResponseBean>() {
                    @Override
                    public void onSuccess(WebServiceResponseBean result) {
                        Log.d("InfoWindow", "获取视频图片是否成功：" + result.getReturnStatus());
                        if (result.getReturnStatus().equals("1")) {
                            // Closes the dialog on a "1" status before choosing which screen to
                            // open.
                            if (waittingDialog.isShowing()) {
                                waittingDialog.dismiss();
                            }
                            if (result.getRecordList().size() > 0) {
                                // Type "1" passes Base64 data to the next activity. Type "2"
                                // decodes it to a file first. Any other type opens nothing.
                                switch (result.getRecordList().get(0).getType()) {
                                    case "1":
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putString("type", "1");
                                        bundle1.putString("carMark", bundle.getString("CarMark"));
                                        // The data goes through a static field on the target
                                        // activity, while the bundle carries only the type and the
                                        // car mark.
                                        CarRiskMultimediaActivity.BASE64 = result.getRecordList().get(0).getData();
                                        IntentUtil.startActivity(CarRiskInfoActivity.this, CarRiskMultimediaActivity.class, bundle1);
                                        break;
                                    case "2":
                                        try {
                                            // Writes video.mp4 under external storage. The next
                                            // activity is started only from the decoder callback,
                                            // and a thrown exception is printed and nothing opens.
                                            AdasAgreementUtils.decoderBase64File(result.getRecordList().get(0).getData(),
                                                    Environment.getExternalStorageDirectory() + "/video.mp4",
                                                    new AdasAgreementUtils.decoderBase64FileListener() {
                                                        @Override
                                                        public void onBlack() {
                                                            Bundle bundle2 = new Bundle();
                                                            bundle2.putString("type", "2");
                                                            bundle2.putString("carMark", bundle.getString("CarMark"));
                                                            IntentUtil.startActivity(CarRiskInfoActivity.this, CarRiskMultimediaActivity.class, bundle2);
                                                        }
                                                    });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            } else {
                                // A "1" status with no records ends in the "no media" toast
                                // through the handler.
                                Message msg = new Message();
                                msg.what = GET_NO_DATE;
                                handler.sendMessage(msg);
                            }
                        } else {
                            // Any other status only closes the dialog.
                            if (waittingDialog.isShowing()) {
                                waittingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onIOException(IOException e) {
                        Log.d("InfoWindow", "获取视频图片请求失败：" + e.getMessage());
                        if (waittingDialog.isShowing()) {
                            waittingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onXmlPullParserException(XmlPullParserException e) {
                        Log.d("InfoWindow", "获取视频图片请求失败：" + e.getMessage());
                        if (waittingDialog.isShowing()) {
                            waittingDialog.dismiss();
                        }
                    }

                });
    }

    /**
     * First media step. It sends a key derived from the shown record to getMediaInfoByKey and
     * passes the first record of the reply on to getMedia.
     */
    private void getMediaInfoByKey(WebServiceResponseBean.RecordListBean recordListBean) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("arg0", "YOUR_WEB_SERVICE_KEY");
        // The key is built by AdasAgreementUtils from the record's strAdasStastu and the
        // TerminalID extra.
        map.put("arg1", AdasAgreementUtils.getAdasMediaKey(recordListBean.getStrAdasStastu(), bundle.getString("TerminalID")));
        Log.d("InfoWindow", "设备ID：" + bundle.getString("TerminalID"));
        Log.d("InfoWindow", "传的KEY：" + AdasAgreementUtils.getAdasMediaKey(recordListBean.getStrAdasStastu(), bundle.getString("TerminalID")));
        WebServiceManager.getInstance().call("getMediaInfoByKey", map, WebServiceResponseBean.class, new WebServiceListener<WebServiceResponseBean>() {
            @Override
            public void onSuccess(WebServiceResponseBean result) {
                Log.d("InfoWindow", "获取视频图片KEY成功：" + result.getRecordList().size());
                if (result.getReturnStatus().equals("1")) {
                    if (result.getRecordList().size() > 0) {
                        Log.d("InfoWindow", "获取视频图片KEY请求成功：" + result.getRecordList().toString());
                        // Only the first returned record is used. The dialog stays up until
                        // getMedia's callbacks close it.
                        getMedia(result.getRecordList().get(0));
                    } else {
                        Message msg = new Message();
                        msg.what = GET_NO_DATE;
                        handler.sendMessage(msg);
                    }
                } else {
                    if (waittingDialog.isShowing()) {
                        waittingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onIOException(IOException e) {
                Log.d("InfoWindow", "获取视频图片KEY请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

            @Override
            public void onXmlPullParserException(XmlPullParserException e) {
                Log.d("InfoWindow", "获取视频图片KEY请求失败：" + e.getMessage());
                if (waittingDialog.isShowing()) {
                    waittingDialog.dismiss();
                }
            }

        });
    }

    /**
     * Created on first use and never shut down here. It has one thread, so geocode tasks run one
     * at a time in the order they were submitted.
     */
    private ExecutorService mExecutorService;

    /**
     * Queues one reverse-geocode task per record of the latest page. Each task writes an address
     * string into its record and posts myWhat so the list redraws.
     */
    private void getAmapAddresses(final int myWhat) {
        // One-element array so the anonymous tasks can change it. Every path in a task adds one,
        // so the task for point k writes record k.
        final int[] outI = {0};
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        // Points follow recordListBeanList index for index. An empty page submits nothing.
        // The tasks keep writing into this page's list even if a later load replaces the field.
        final List<WebServiceResponseBean.RecordListBean> recordListBeanList = this.recordListBeanList;
        // Built from the recordListBeanList field, which is also the list captured just above.
        List<LatLonPoint> latLonPoints = readLatLonPoints();
        for (final LatLonPoint point : latLonPoints) {
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                        RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");
                        RegeocodeAddress regeocodeAddress = null;
                        // A blocking network call, which is why it runs on the executor and not on
                        // the UI thread.
                        regeocodeAddress = geocoderSearch.getFromLocation(query);
                        // A null address or address text only moves the index on, with no text set
                        // and no redraw.
                        if (regeocodeAddress != null && regeocodeAddress.getFormatAddress() != null) {

                            // With no nearby POI, the record gets the formatted address alone.
                            if (regeocodeAddress.getPois().size() == 0) {
                                recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress());

                            } else if (regeocodeAddress.getFormatAddress().contains(regeocodeAddress.getPois().get(0).getTitle())) {
                                // When the address already names the nearest POI, the text adds
                                // the opposite of the POI's direction and its distance. Direction
                                // 北 (north) with distance 50 gives "<address>  南50米". A direction
                                // outside these eight sets no text.
                                if (regeocodeAddress.getPois().get(0).getDirection().equals("北")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  南" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  北" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  西南" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  东北" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  西" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  东" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  西北" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  东南" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                }

                            } else {
                                // Otherwise the POI title is added too. For example, title 公园,
                                // direction 东 and distance 35 give "<address>  公园  西35米".
                                if (regeocodeAddress.getPois().get(0).getDirection().equals("北")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  南" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("南")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  北" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东北")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  西南" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西南")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  东北" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  西" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  东" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("东南")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  西北" + regeocodeAddress.getPois().get(0).getDistance() + "米");

                                } else if (regeocodeAddress.getPois().get(0).getDirection().equals("西北")) {
                                    recordListBeanList.get(outI[0]).setStrLocation(regeocodeAddress.getFormatAddress() + "  " + regeocodeAddress.getPois().get(0).getTitle() + "  东南" + regeocodeAddress.getPois().get(0).getDistance() + "米");
                                }

                            }

                            // The index moves on after every query, and the list refresh is sent
                            // after the text is set.
                            outI[0] = outI[0] + 1;
                            Message msg = new Message();
                            msg.what = myWhat;
                            handler.sendMessage(msg);
                        } else {
                            outI[0] = outI[0] + 1;
                        }
                    } catch (AMapException e) {
                        // A failed query still moves the index on. Its message keeps what 0, which
                        // no case in handler matches, so only the error code is carried.
                        outI[0] = outI[0] + 1;
                        Message msg = handler.obtainMessage();
                        msg.arg1 = e.getErrorCode();
                        handler.sendMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * 将经纬度封装成LatLonPoint列表
     * 逆编码只能一个一个的编
     */
    private List<LatLonPoint> readLatLonPoints() {
        // One point per record, from fLat and fLon in list order, so point i belongs to record i.
        // A null list gives no points.
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
            if (recordListBeanList != null) {
                for (int i = 0; i < recordListBeanList.size(); i++) {
                    points.add(new LatLonPoint(recordListBeanList.get(i).getFLat(), recordListBeanList.get(i).getFLon()));
                }
            }
        return points;
    }
}
