/*
 * Shows a set of vehicles as markers on an AMap map and keeps their positions current, either by
 * polling on a timer or by applying single-car updates that arrive as broadcasts. initGetData
 * reads the car and company ID strings from the intent. init configures the map and then either
 * starts autoRefresh or posts one fetch request through the main-looper handler. Each fetch
 * replaces carThreadList, and setLocationList redraws every marker, tagging each marker with its
 * list index. Tapping a marker stores that index in position and fetches the car's detail, which
 * reaches showCarInfo and reverse geocoding through the same handler.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.coorchice.library.SuperTextView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*多车位置 */
public class AmapCarsNowMapActivity extends BaseFragmentActivity {
    /**
     * Message codes for handler: GET_CAR_LIST_TASK is posted by the Timer task and by init,
     * GET_CAR_ADDRESS_SUCCESS by the geocoding worker, and GET_CAR_THREAD_SUCCESS by
     * getCarThread's success callback.
     */
    static final int GET_CAR_LIST_TASK = 2;
    static final int GET_CAR_LIST_SUSSCESS = 3;
    static final int GET_CAR_ADDRESS_SUCCESS = 11;
    static final int GET_CAR_THREAD_SUCCESS = 16;
    /**
     * Shared "current" car: setLocationList reassigns it for each car it draws, setMarkerView
     * reads its extend info, the marker click reads its service-pay flag and reportClick copies it
     * into TApplication.
     */
    CarThreadBean carThreadBean;
    /**
     * Index i of this list is the object stored on the i-th marker, so a tapped marker's object
     * maps straight back to its car; fetches replace the whole list, subscription updates replace
     * one element in place.
     */
    private List<CarThreadBean> carThreadList = new ArrayList<>();
    List<LatLng> listLatLng = null;
    private TimeCount timehandle;
    /**
     * Refresh period in seconds, read from preferences with a default of 20; it drives both the
     * countdown text and the Timer period.
     */
    private int carMonitoringTime;
    private SharedPreferences sharedPreferences;
    private String strCarsID, companyIDs,chekCarMark = "";
    /**
     * open == 1 means timed auto-refresh is on; RESULT_CODE_CARS (1) is the request code
     * onActivityResult reacts to.
     */
    private int open,RESULT_CODE_CARS = 1;
    MapView mMapView = null;
    private DrawerLayout mDrawerLayout;
    private CustomToolbar toolbar;
    private LinearLayout viewTimer, info_layout;
    private ImageView img_switch, img_basic, img_satellite, img_night;
    private TextView txt_status, txt_carMark, txt_carSpeed, txt_carSpeed2, txt_carLocation, txt_carTime, tvTimer, tv_location, txt_close;
    /**
     * Background Timer that posts GET_CAR_LIST_TASK; a new instance is created on each autoRefresh
     * call, so the old one has to be cancelled first.
     */
    private Timer timerGetCarListByCarsID;
    private AMap aMap;
    private final String GPS_199 = "1";
    private LatLng point;
    private ExecutorService mExecutorService;
    private GeocodeSearch geocoderSearch;
    Marker mNowMarker;
    LinearLayout llayout_disable, llayout_enable;
    TextView txt_carMark2, txt_contact, txt_disable_CloseInfoLayout;
    LinearLayout viewToLocus, viewToReport;
    /**
     * Read from preferences with a default of 1; onDestroy sends the unsubscribe broadcast only
     * when both this and open are 1.
     */
    int warm_open;
    private final int START_SERVICE_FROM_AMAPCARSNOWMAP = 8;
    /**
     * Index into carThreadList of the car whose info panel was last opened, or -1 when none is
     * selected; locus and report buttons use it directly as an index.
     */
    private int position = -1;


    /**
     * Bound to the main looper, so work posted from the Timer thread, the geocoding executor and
     * request callbacks all touches views on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                //定时刷新车辆列表
                case GET_CAR_LIST_TASK:
                    // Both IDs come from intent extras and may be absent; replacing null with ""
                    // keeps the request from being built with null arguments.
                    if(companyIDs == null){
                        companyIDs = "";
                    }
                    if (strCarsID == null){
                        strCarsID = "";
                    }
                    GetCarInfoByCompanyIDAndCarIDs(companyIDs,strCarsID);
                    break;
                //getCarList成功
                case GET_CAR_LIST_SUSSCESS:
                    // The payload must be a list of CarThreadBean; it becomes the new
                    // carThreadList before all markers are redrawn.
                    carThreadList = (ArrayList<CarThreadBean>) msg.obj;
                    setLocationList(carThreadList);
                    break;
                case GET_CAR_ADDRESS_SUCCESS:
                    txt_carLocation.setText(Address);
                    break;
                case GET_CAR_THREAD_SUCCESS:
                    // Stores the fetched detail in the application-wide field as well, so other
                    // screens can read the last car shown here.
                    CarThreadBean bean = TApplication.carThreadBean = (CarThreadBean) msg.obj;
                    showCarInfo(bean);
                    break;
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * On-screen countdown to the next refresh; it only updates tvTimer and never triggers a fetch
     * itself, since fetching is done by the Timer.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Starts a fresh countdown of the same length, so the display loops in step with the
            // Timer period; with carMonitoringTime 20 it restarts at 20000 ms and shows "20".
            timehandle = new TimeCount(carMonitoringTime * 1000, 1000);
            timehandle.start();
            tvTimer.setText(String.valueOf(carMonitoringTime * 1000 / 1000));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 19999 ms left is shown as "19".
            tvTimer.setText(String.valueOf(millisUntilFinished / 1000));
        }

    }

    /**
     * Whether marker labels append the car's extend info; loaded in init from the user-info
     * preferences.
     */
    boolean isShowExtendInfo;

    @Override
    protected void findViews() {
        toolbar = findViewById(R.id.activity_amap_car_now_map_Toolbar);
        mMapView = findViewById(R.id.activity_amap_car_now_map_viewMap);
        mDrawerLayout = findViewById(R.id.activity_amap_cars_now_map_dl_left);
        //去除高德地图Logo
        int count = mMapView.getChildCount();
        // Only direct children of the MapView that are ImageViews are hidden; INVISIBLE keeps
        // their layout space so the map's other controls do not shift.
        for (int i = 0; i < count; i++) {
            View child = mMapView.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.INVISIBLE);
            }
        }
        viewTimer = findViewById(R.id.activity_amap_car_now_map_viewTimer);
        tvTimer = findViewById(R.id.activity_amap_car_now_map_tvTimer);
        img_switch = findViewById(R.id.activity_amap_cars_now_map_btnAmpStyle_standard);
        img_basic = findViewById(R.id.activity_amap_cars_now_map_basic);
        img_satellite = findViewById(R.id.activity_amap_cars_now_map_satellite);
        img_night = findViewById(R.id.activity_amap_cars_now_map_night);
        info_layout = findViewById(R.id.activity_amap_cars_now_map_infoLayout);
        txt_status = findViewById(R.id.activity_amap_cars_now_map_status);
        txt_carMark = findViewById(R.id.activity_amap_cars_now_map_tvCarMark);
        txt_carSpeed = findViewById(R.id.activity_amap_cars_now_map_tvSpeed);
        txt_carSpeed2 = findViewById(R.id.activity_amap_cars_now_map_tvSpeed2);
        txt_carLocation = findViewById(R.id.activity_amap_cars_now_map_tvLocation);
        txt_carTime = findViewById(R.id.activity_amap_cars_now_map_tvRecordTime);
        txt_close = findViewById(R.id.activity_amap_cars_now_map_CloseInfoLayout);
        llayout_disable = findViewById(R.id.activity_amap_cars_now_map_llayout_disable);
        llayout_enable = findViewById(R.id.activity_amap_cars_now_map_llayout_enable);
        txt_carMark2 = findViewById(R.id.activity_amap_cars_now_map_txt_carMark2);
        txt_contact = findViewById(R.id.activity_amap_cars_now_map_txt_contact);
        txt_disable_CloseInfoLayout = findViewById(R.id.activity_amap_cars_now_map_txt_disable_CloseInfoLayout);
        viewToLocus = findViewById(R.id.activity_amap_cars_now_map_viewToLocus);
        viewToReport = findViewById(R.id.activity_amap_cars_now_map_viewToReport);
    }

    @Override
    protected void widgetListener() {
        // Both close buttons only hide the panel; position keeps its value, so the next list
        // refresh reloads that car's detail.
        txt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_layout.setVisibility(View.GONE);
            }
        });

        txt_disable_CloseInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info_layout.setVisibility(View.GONE);
            }
        });

        // Opening the right drawer also unlocks it, so the user can swipe it closed again.
        img_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.RIGHT);
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
            }
        });
        // Each style button sets the map type and resets all three backgrounds, so exactly one of
        // them shows the selected image.
        img_basic.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aMap.setMapType(AMap.MAP_TYPE_NORMAL);

                img_basic.setBackgroundResource(R.drawable.map_basic_selected);
                img_satellite.setBackgroundResource(R.drawable.map_satellite);
                img_night.setBackgroundResource(R.drawable.map_night);
            }
        });
        img_satellite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                img_basic.setBackgroundResource(R.drawable.map_basic);
                img_satellite.setBackgroundResource(R.drawable.map_satellite_selected);
                img_night.setBackgroundResource(R.drawable.map_night);
            }
        });
        img_night.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                aMap.setMapType(AMap.MAP_TYPE_NIGHT);
                img_basic.setBackgroundResource(R.drawable.map_basic);
                img_satellite.setBackgroundResource(R.drawable.map_satellite);
                img_night.setBackgroundResource(R.drawable.map_night_selected);
            }
        });
        // position is -1 until a marker has been tapped; the panel holding these buttons is only
        // made visible from the marker click.
        viewToLocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locusClick(position);
            }
        });
        viewToReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportClick(position);
            }
        });
    }

    @Override
    protected void initGetData() {
        // Either extra may be missing and then stays null until the GET_CAR_LIST_TASK handler
        // replaces it with "".
        Intent intent = getIntent();
        strCarsID = intent.getStringExtra(ResourceUtil.getString(this, R.string.intent_carsID_key));
        companyIDs = intent.getStringExtra(ResourceUtil.getString(this, R.string.intent_companyIDs_key));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mMapView is assigned only in findViews, so this call needs findViews to have run first;
        // the MapView must receive onCreate with the saved state before its map is used.
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        try {
            // Read before any marker is drawn, because setMarkerView consults it for every label.
            isShowExtendInfo = SpUtil.getSpUtil(this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
                    .getSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_expandCode), false);
            toolbar.setMainLeftArrow(toolbar,this);
            toolbar.setMainTitle("多车监控");
            sharedPreferences = getSharedPreferences(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE);
            // Missing keys fall back to a 20-second period with auto-refresh and push warnings on.
            carMonitoringTime = sharedPreferences.getInt(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.sp_TIME), 20);
            open = sharedPreferences.getInt(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.sp_IS_OPEN), 1);
            warm_open = sharedPreferences.getInt(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.sp_subscribe_car_monitoring_is_open), 1);
            // Taken once from the MapView; every later marker and camera call goes through this
            // instance.
            if (aMap == null) {
                aMap = mMapView.getMap();
            }
            // Created up front because getAmapAddresses uses it from its worker thread.
            geocoderSearch = new GeocodeSearch(this);
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setLogoBottomMargin(-50);//隐藏logo
            mUiSettings.setZoomPosition(AMapOptions.ZOOM_POSITION_RIGHT_CENTER);
            aMap.getUiSettings().setRotateGesturesEnabled(false);//禁止手势旋转
            aMap.moveCamera(CameraUpdateFactory.changeBearing(0));//重置旋转角度
            // With auto-refresh off, one GET_CAR_LIST_TASK message loads the cars a single time
            // and nothing refreshes them afterwards.
            if (open == 1) {
                autoRefresh();
            } else {
                Message message = new Message();
                message.what = GET_CAR_LIST_TASK;
                handler.sendMessage(message);
            }
        } catch (Exception ex) {
            Log.i("Devloper", ex.getMessage());
        }

        // Registered outside the try block, so it is installed even when the setup above throws.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker object is the list index set in setLocationList or setLocation; for
                // example, tapping the third car's marker gives position 2.
                position = Integer.valueOf(marker.getObject().toString());
                if (info_layout.getVisibility() == View.GONE) {
                    info_layout.setVisibility(View.VISIBLE);
                }
                // The unavailable layout is used only when the app uses service pay and the
                // carThreadBean field, last set while drawing markers, has service-pay flag "-1";
                // otherwise the detail is requested.
                if (TApplication.parameterBean != null && TApplication.parameterBean.getUseServicePay() == 1
                        && "-1".equals(carThreadBean.getServicePayFlag())){
                    llayout_disable.setVisibility(View.VISIBLE);
                    llayout_enable.setVisibility(View.GONE);
                    txt_carMark2.setText(carThreadList.get(position).getCarMark());
                }else {
                    llayout_disable.setVisibility(View.GONE);
                    llayout_enable.setVisibility(View.VISIBLE);
                    // The reply goes through GET_CAR_THREAD_SUCCESS to showCarInfo, which fills
                    // the panel made visible above.
                    getCarThread(TApplication.userInfoBean.getGpsUserID(), carThreadList.get(position).getCarID()+"", TApplication.SpNewMobileServiceUrl);
                }
                // Returning false leaves the map SDK's default marker handling in place after this
                // listener runs.
                return false;
            }
        });

    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Lets onReceive get single-car updates from the subscription broadcast in addition to the
        // base actions.
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // The extra must be a serialized SubscribeCarInfoBean; it updates only the matching car's
        // marker, not the whole list.
        if(intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")){
            SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean)intent.getExtras().getSerializable(ResourceUtil.getString(this, R.string.intent_subscribeCarInfoData_key));
            refreshCarInfoBySubscribe(subscribeCarInfoBean);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_amap_cars_now_map;
    }

    /**
     * Switches from timed polling to push updates: hides and cancels the countdown, then requests
     * a subscription for every car in strCarsID.
     */
    private void subscribeCarInfo() {
        // 订阅初始化
        viewTimer.setVisibility(View.GONE);
        if (timehandle != null) {
            timehandle.cancel();
        }
        sendSubscribeCarInfoMessage(setCarIDInfoData());
    }

    private ArrayList<CarIDBean> setCarIDInfoData(){
        ArrayList<CarIDBean> carIDBeenList = new ArrayList<>();
        // Expects strCarsID to end with one separator; "12,34," becomes "12,34" and splits into
        // two IDs. This also shortens the field itself, and on an empty string substring(0, -1)
        // throws.
        strCarsID = strCarsID.substring(0,strCarsID.length()-1);
        String carIDs[] = strCarsID.split(",");
        for (int i = 0; i < carIDs.length; i++){
            CarIDBean carIDBean = new CarIDBean();
            carIDBean.setCarID(carIDs[i]);
            carIDBeenList.add(carIDBean);
        }
        return carIDBeenList;
    }

    /**
     * The list travels as a serializable extra under the subscribe key, inside a broadcast with
     * the subscribe_more_car_info action.
     */
    private void sendSubscribeCarInfoMessage(ArrayList<CarIDBean> carIDBeenList){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this,R.string.intent_subscribeMoreCarInfo_key), carIDBeenList);
        IntentUtil.sendBroadcast(AmapCarsNowMapActivity.this,"com.zalnolor.CarManagementCommon.action.subscribe_more_car_info",bundle);
    }

    /**
     * Builds the ID list from carThreadList as it stands now, not from strCarsID, so it covers the
     * cars actually loaded.
     */
    private void sendUnSubscribeCarInfoMessage(){
        ArrayList<CarIDBean> carIDBeenList = new ArrayList<>();
        for (int i = 0; i < carThreadList.size(); i++){
            CarIDBean carIDBean = new CarIDBean();
            carIDBean.setCarID(String.valueOf(carThreadList.get(i).getCarID()));
            carIDBeenList.add(carIDBean);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this,R.string.intent_unSubscribeMoreCarInfo_key), carIDBeenList);
        IntentUtil.sendBroadcast(AmapCarsNowMapActivity.this,"com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info",bundle);
    }

    /**
     * Each car whose ID matches the pushed update is rebuilt from its old bean plus the update,
     * then redrawn through setLocation.
     */
    private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean){
        for (int i = 0; i < carThreadList.size(); i++){
            if (subscribeCarInfoBean.getCarID() == carThreadList.get(i).getCarID()){
                CarThreadBean carThreadBean = subscribeCarInfoBean.changeToCarThreadBean(carThreadList.get(i),subscribeCarInfoBean);
                // Remove and re-add at the same index keeps list positions unchanged, so marker
                // objects and position still refer to the same cars.
                carThreadList.remove(i);
                carThreadList.add(i,carThreadBean);
                setLocation(i,carThreadBean);
            }
        }
    }

    /**
     * Redraws a single car's marker in place: markers tagged with this index are removed and a new
     * marker is added with the same tag, so taps still map to the right list entry.
     */
    public void setLocation(int position,CarThreadBean carThreadBean) {
        clearMarkers(position);//清除图标
        double lat = 0;
        double lng = 0;
        int speed = 0;
        int angle = 0;
        int warnFlag = 0;
        boolean containWarnStatusEx = false;
        String alertStatus = "";
        int speed2 = 0;

        lat = carThreadBean.getLatitude();
        lng = carThreadBean.getLongitude();
        speed = carThreadBean.getSpeed();
        angle = carThreadBean.getAngle();
        warnFlag = carThreadBean.getFlag();



        LatLng mCarLatLng = new LatLng(lat, lng);
        // With SERVICE_URL_TYPE 1 the label is coloured from warn status, extended warning and
        // alert text; otherwise it is coloured from the flag, speed and last update time.
        MarkerOptions markerOption = null;
        //199
        if (ServerConfigs.SERVICE_URL_TYPE == 1) {
            alertStatus = carThreadBean.getAlertStatus();
            speed2 = carThreadBean.getSpeed2();
            containWarnStatusEx = carThreadBean.getContainWarnStatusEx();
            markerOption = new MarkerOptions().
                    position(mCarLatLng)
                    .icon(BitmapDescriptorFactory.fromView(setMarkerView(carThreadBean.getCarMark(), angle, carThreadBean.getWarnStatus(), containWarnStatusEx, alertStatus, speed2)));
        } else {
            markerOption = new MarkerOptions().
                    position(mCarLatLng)
                    .icon(BitmapDescriptorFactory.fromView(setMarkerView(carThreadBean.getCarMark(), angle, warnFlag, speed, carThreadBean.getLastUpdateTime())));
        }
        // The index is stored as both object and title; clearMarkers and the marker click read the
        // object.
        mNowMarker = aMap.addMarker(markerOption);
        mNowMarker.setObject(position);// 保存点击的序号
        mNowMarker.setTitle(position+"");

    }

    /**
     * Removes every marker, among those the SDK lists for the current screen, whose stored index
     * equals position; the cast assumes every such marker carries an Integer object.
     */
    private void clearMarkers(int position) {
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (int i = 0; i < mapScreenMarkers.size(); i++) {
            Marker marker = mapScreenMarkers.get(i);
            // Unboxing compares the values, so for example index 3 matches only markers tagged
            // with 3.
            if((Integer)marker.getObject() == position){
                marker.remove();// 去除
                Log.e("AmapCarsNowMapActivty", "移除标注"+position);
            }
        }
    }

    // 画点
    public void setLocationList(List<CarThreadBean> carThreadList) {
        // Redraws all cars: clears the map, adds one marker per car tagged with its index,
        // refreshes the open info panel if its car still exists, and fits the camera on the first
        // call only.
        mNowMarker = null;
        double lat = 0;
        double lng = 0;
        String carMark = "";
        int speed = 0;
        int angle = 0;
        int warnFlag = 0;
        boolean containWarnStatusEx = false;
        String alertStatus = "";
        int speed2 = 0;
        if (aMap != null) {
            // clear removes every overlay, so marker indices from the previous list cannot
            // survive.
            aMap.clear();// 清除上一次的位置
        }
        listLatLng = new ArrayList<LatLng>();
        for (int i = 0; i < carThreadList.size(); i++) {
            // Assigned before setMarkerView is called, because setMarkerView reads the extend info
            // from this field rather than from a parameter.
            carThreadBean = carThreadList.get(i);
            lat = carThreadBean.getLatitude();
            lng = carThreadBean.getLongitude();
            carMark = carThreadBean.getCarMark();
            speed2 = carThreadBean.getSpeed2();
            warnFlag = carThreadBean.getFlag();
            point = new LatLng(lat, lng);
            angle = carThreadBean.getAngle();
            // Collected only for the first-time camera fit below.
            listLatLng.add(point);// 加入点的总集合
            // 展示点
            MarkerOptions markerOption = null;
            LatLng mCarLatLng = new LatLng(lat, lng);
            //199
            if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                alertStatus = carThreadBean.getAlertStatus();
                markerOption = new MarkerOptions().
                        position(mCarLatLng)
                        .icon(BitmapDescriptorFactory.fromView(
                                setMarkerView(carThreadBean.getCarMark(), angle, carThreadBean.getWarnStatus(),
                                        carThreadBean.getContainWarnStatusEx(), alertStatus, speed2)));
            } else {
                markerOption = new MarkerOptions().
                        position(mCarLatLng)
                        .icon(BitmapDescriptorFactory.fromView(setMarkerView(carThreadBean.getCarMark(), angle, warnFlag, speed2, carThreadBean.getLastUpdateTime())));
            }
            mNowMarker = aMap.addMarker(markerOption);
            // The loop index becomes the marker's object, matching the car's index in
            // carThreadList.
            mNowMarker.setObject(i);// 保存点击的序号
            // Info windows are disabled; taps show the custom info panel instead.
            mNowMarker.setInfoWindowEnable(false);
        }
        //如果之前已经点击过车辆信息 设置定时刷新框
        if (position != -1 && position < carThreadList.size()) {
            // Keeps the open panel current: every refresh re-requests the selected car's detail,
            // which comes back through GET_CAR_THREAD_SUCCESS.
            getCarThread(TApplication.userInfoBean.getGpsUserID(), carThreadList.get(position).getCarID()+"", TApplication.SpNewMobileServiceUrl);
        } else if (position != -1) {
            // The tapped car is no longer in the list, so its panel, whose 轨迹 and 报表 read
            // carThreadList by position, is closed.
            position = -1;
            info_layout.setVisibility(View.GONE);
        }
        //第一次加载多车时的定位，之后不要
        if (isFrist) {
            // Cleared on the first draw so later refreshes keep whatever view the user has panned
            // or zoomed to.
            isFrist = false;
            // A single point has no extent to fit, so the camera centres on it at zoom 18 with no
            // tilt or bearing.
            if (listLatLng.size() == 1) {//只有一个点,不能自适应，只能定点处理
                changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        listLatLng.get(0), 18, 0, 0)));
            } else {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (int i = 0; i < listLatLng.size(); i++) {
                    LatLng latLng = listLatLng.get(i);
                    builder.include(latLng);
                }
                LatLngBounds bounds = builder.build();
                // Fits every car inside the view with 20 pixels of padding.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
            }
        }
    }

    /**
     * True until setLocationList has run once; gates the initial camera fit.
     */
    private boolean isFrist = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timers are stopped so no further GET_CAR_LIST_TASK messages reach the handler after
        // the activity is gone.
        if (timehandle != null) {
            timehandle.cancel();
        }
        if (timerGetCarListByCarsID != null) {
            timerGetCarListByCarsID.cancel();
        }
        // Sends the unsubscribe broadcast only when auto-refresh and push warnings were both on,
        // using the IDs in carThreadList.
        if((open == 1)&&(warm_open == 1)){
            sendUnSubscribeCarInfoMessage();
        }
        if (mExecutorService != null) {
            // shutdownNow interrupts any reverse-geocoding query still running.
            mExecutorService.shutdownNow();
        }
        // The MapView is destroyed last, after everything that might still draw on it has been
        // stopped.
        mMapView.onDestroy();
    }

    private void stopCXPushService() {
        // Stops the push service that CXPushService runs.
        stopService(new Intent(this, CXPushService.class));
    }

    /**
     * Fetches the car list by IDs from the given url and redraws every marker on success; failures
     * are only logged.
     */
    public void getCarListByCarsID(final String strCarsID, final String url) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCMCarThreadListByCarIDs(strCarsID, url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean modelBean = (ListBean) responseBean.getData();
                // A null model list is still stored in carThreadList, but nothing is redrawn.
                carThreadList = (List<CarThreadBean>) modelBean.getModelList();
                if (carThreadList != null) {
                    setLocationList(carThreadList);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                LogUtil.writeOut(responseBean.getMessage());
            }
        });
    }

    /**
     * The request used by every GET_CAR_LIST_TASK tick; success replaces carThreadList and redraws
     * all markers.
     */
    public void GetCarInfoByCompanyIDAndCarIDs(final String companyIDs,final String strCarsID){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCarInfoByCompanyIDAndCarIDs(companyIDs,strCarsID,TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ListBean modelBean = (ListBean) responseBean.getData();
                carThreadList = (List<CarThreadBean>) modelBean.getModelList();
                if (carThreadList != null) {
                    setLocationList(carThreadList);
                }
            }

            // Failures are ignored, so the map keeps the previous markers until the next tick.
            @Override
            public void onFail(ResponseBean responseBean) {

            }
        });
    }

    @Override
    protected void onResume() {
        try {
            // The MapView resumes before super.onResume; any exception is caught and logged so
            // resuming does not crash.
            mMapView.onResume();
            super.onResume();
        } catch (Exception ex) {
            Log.i("Devloper", ex.getMessage());
        }

    }

    //弹出提示框
    private void showAllModeDialog(String title, final int click, final int index) {
        // Asks for confirmation and only then runs the chosen action; click selects the action and
        // index the car in carThreadList.
        new DialogUtil().showChooseDialog(AmapCarsNowMapActivity.this, title, "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // Codes 1 to 6 map to navigation, locus, report, video, panorama and the send
                // request; for example click 2 with index 3 opens the locus screen for the fourth
                // car.
                switch (click) {
                    case 1:
                        navigationClick(index);
                        break;
                    case 2:
                        locusClick(index);
                        break;
                    case 3:
                        reportClick(index);
                        break;
                    case 4:
                        videoClick(index);
                        break;
                    case 5:
                        panoramaClick(index);
                        break;
                    case 6:
                        toSendOilAndElectricity(index);
                        Log.d("ddd",carThreadBean.getCarID()+"");
                        break;

                }
            }
        });
    }

    /**
     * Passes the destination through the shared TApplication.stopLatLng field as a Baidu LatLng
     * built from the car's latitude and longitude, not through the intent.
     */
    private void navigationClick(int index) {
        //导航
        TApplication.stopLatLng = new com.baidu.mapapi.model.LatLng(carThreadList.get(index).getLatitude(), carThreadList.get(index).getLongitude());
        Log.d("ddd", "多车导航获取到的：" + TApplication.stopLatLng.toString());
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, GPSNaviActivity.class);
    }

    /**
     * Opens the locus screen with the whole CarThreadBean at index serialized into the bundle;
     * index must be a valid list index.
     */
    private void locusClick(int index) {
        //轨迹
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_carThread_key), carThreadList.get(index));
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, LocusActivity.class, bundle);
    }

    private void reportClick(int index) {
        //报表
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_carThread_key), carThreadList.get(index));
        // Overwrites the application-wide bean with this activity's carThreadBean field before
        // opening the report.
        TApplication.carThreadBean = this.carThreadBean;
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, ReportActivity.class, bundle);
    }

    private void videoClick(int index) {
        Bundle bundle = new Bundle();
        // The terminal ID is sent with a leading "0"; terminal ID 13800 becomes "013800".
        bundle.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_terminalID_key), "0"+carThreadList.get(index).getTerminalID());
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, VideoActivity.class, bundle);
    }

    private void panoramaClick(int index) {
        Bundle bundle = new Bundle();
        // Same bundle key and payload as locusClick, but opens the history-images screen.
        bundle.putSerializable(ResourceUtil.getString(AmapCarsNowMapActivity.this, R.string.intent_carThread_key), carThreadList.get(index));
        IntentUtil.startActivity(AmapCarsNowMapActivity.this, HistoryImagesActivity.class, bundle);
    }

    /**
     * Shows the countdown and starts both timers; callers that restart refreshing cancel the
     * previous timers first, as onActivityResult does.
     */
    private void autoRefresh() {
        viewTimer.setVisibility(View.VISIBLE);//显示刷新时间
        //定时刷新
        tvTimer.setText(String.valueOf(carMonitoringTime * 1000 / 1000));
        // The countdown length equals the Timer period, so with 20 seconds both cycles last 20000
        // ms.
        timehandle = new TimeCount(carMonitoringTime * 1000, 1000);
        timehandle.start();
        //定时
        TimerTask timerTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = GET_CAR_LIST_TASK;
                handler.sendMessage(message);
            }
        };
        timerGetCarListByCarsID = new Timer();
        // A delay of 0 fetches immediately, then every carMonitoringTime * 1000 ms; the task runs
        // on the Timer's thread, so it only posts a message to the main-thread handler.
        timerGetCarListByCarsID.schedule(timerTask, 0, carMonitoringTime * 1000);
    }

    /*** 逆地理编码获取地址*/

    String Address = "未匹配到位置";

    /**
     * Address holds the last reverse-geocoded text, written by the worker thread and shown by the
     * handler. This method resolves a point to text off the main thread and posts
     * GET_CAR_ADDRESS_SUCCESS when done.
     */
    private void getAmapAddresses(final LatLonPoint latLonPoint) {
        Log.e("onRegeocodeSearched", "开始逆编码");
        // One lazily created single-thread executor runs queries one at a time in submission
        // order.
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadExecutor();
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Searches within 200 metres of the point, with coordinates taken as AMap
                // coordinates.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                        GeocodeSearch.AMAP);
                try {
                    // getFromLocation blocks until the service answers, which is why it runs on
                    // the executor.
                    RegeocodeAddress result = geocoderSearch.getFromLocation(query);
                    if (result != null && result.getFormatAddress() != null) {
                        //查找不到周边地址
                        if (result.getPois().size() == 0) {
                            // With no nearby POI the formatted address is used as it is.
                            Address = result.getFormatAddress();
                        } else {
                            // Only the first POI is used. When its title already appears in the
                            // address, only the reversed direction and distance are appended; POI
                            // direction 东 at 120 gives "<address>  西120米".
                            if (result.getFormatAddress().contains(result.getPois().get(0).getTitle())) {
                                if (result.getPois().get(0).getDirection().equals("北")) {
                                    Address = result.getFormatAddress()
                                            + "  南" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("南")) {
                                    Address = result.getFormatAddress()
                                            + "  北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东北")) {
                                    Address = result.getFormatAddress()
                                            + "  西南" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西南")) {
                                    Address = result.getFormatAddress()
                                            + "  东北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东")) {
                                    Address = result.getFormatAddress()
                                            + "  西" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西")) {
                                    Address = result.getFormatAddress()
                                            + "  东" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东南")) {
                                    Address = result.getFormatAddress()
                                            + "  西北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西北")) {
                                    Address = result.getFormatAddress()
                                            + "  东南" + result.getPois().get(0).getDistance() + "米";
                                }
                            } else {
                                // When the title is missing from the address it is inserted before
                                // the reversed direction; POI direction 北 at 50 gives "<address>
                                // <title>  南50米". A direction outside the eight handled leaves
                                // Address unchanged from its previous value.
                                if (result.getPois().get(0).getDirection().equals("北")) {
                                    Address = result.getFormatAddress()
                                            + "  " + result.getPois().get(0).getTitle() + "  南" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("南")) {
                                    Address = result.getFormatAddress()
                                            + "  " + result.getPois().get(0).getTitle() + "  北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东北")) {
                                    Address = result.getFormatAddress()
                                            + "  " + result.getPois().get(0).getTitle() + "  西南" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西南")) {
                                    Address = result.getFormatAddress()
                                            + "  " + result.getPois().get(0).getTitle() + "  东北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东")) {
                                    Address = result.getFormatAddress()
                                            + "  " + result.getPois().get(0).getTitle() + "  西" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西")) {
                                    Address = result.getFormatAddress()
                                            + "  " + result.getPois().get(0).getTitle() + "  东" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("东南")) {
                                    Address = result.getFormatAddress()
                                            + "  " + result.getPois().get(0).getTitle() + "  西北" + result.getPois().get(0).getDistance() + "米";
                                } else if (result.getPois().get(0).getDirection().equals("西北")) {
                                    Address = result.getFormatAddress()
                                            + "  " + result.getPois().get(0).getTitle() + "  东南" + result.getPois().get(0).getDistance() + "米";
                                }

                            }
                        }
                    } else {
                        // A null result or formatted address falls back to the default text.
                        Address = "未匹配到位置";
                    }
                    // Sent after every successful query, including the fallback, so the panel
                    // always gets the newest text.
                    Message msg = new Message();
                    msg.what = GET_CAR_ADDRESS_SUCCESS;
                    handler.sendMessage(msg);

                } catch (AMapException e) {
                    // On an AMapException no message is sent and the panel keeps its previous
                    // location text.
                    Log.e("getAmapAddressesTest", e.toString());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requests with code RESULT_CODE_CARS reload the refresh settings; resultCode and
        // data are not checked.
        if (requestCode == RESULT_CODE_CARS) {
            // Reads the literal keys "isOpen" and "time" from the same preferences file init used.
            open = sharedPreferences.getInt("isOpen", 1);//默认为1，确认更改为0
            carMonitoringTime = sharedPreferences.getInt("time", 20);
            // Both old timers are cancelled before autoRefresh creates new ones, so two refresh
            // cycles never run at once.
            if (open == 1) {
                viewTimer.setVisibility(View.VISIBLE);
                if (timehandle != null) {
                    timehandle.cancel();
                }
                if (timerGetCarListByCarsID != null) {
                    timerGetCarListByCarsID.cancel();
                }
                autoRefresh();
            } else if (open == 0) {
                // Turning refresh off hides the countdown and stops both timers; values other than
                // 0 or 1 leave the timers as they were.
                viewTimer.setVisibility(View.GONE);
                if (timehandle != null) {
                    timehandle.cancel();
                }
                if (timerGetCarListByCarsID != null) {
                    timerGetCarListByCarsID.cancel();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Moves the camera at once, without animation.
     */
    private void changeCamera(CameraUpdate update) {
        aMap.moveCamera(update);
    }

    /**
     * Sends a request for the car at index under the current user's name to the service URL; the
     * list index is read when the task runs, not when it is queued.
     */
    private void toSendOilAndElectricity(final int index) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean = new ResponseBean();
                // "142" is passed as the last argument to CarBiz.toSendOilAndElectricity without
                // further processing here.
                responseBean = CarBiz.toSendOilAndElectricity(String.valueOf(carThreadList.get(index).getCarID()), TApplication.userInfoBean.getGpsUserName()
                        , TApplication.SpNewMobileServiceUrl, "142");
                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The returned list is read but not used; success gives no feedback to the user.
                ListBean modelBean = (ListBean) responseBean.getData();
                modelBean.getModelList();
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(AmapCarsNowMapActivity.this, "发送失败：" + responseBean.getMessage());
            }
        });
    }

    /**
     * Builds the marker label view from flag, speed and last update time: the label and icon
     * backgrounds share one colour, and the icon is rotated by angle only for offline, moving and
     * warning states.
     */
    private View setMarkerView(String carMark, int angle, int warnFlag, int speed, String lastUpdateTime) {
        int color;
        View IconView = LayoutInflater.from(this).inflate(R.layout.view_amap_cars, null);
        SuperTextView carMarkSuperTextView = (SuperTextView) IconView.findViewById(R.id.view_amap_cars_carMark);
        SuperTextView stvDrawable = (SuperTextView) IconView.findViewById(R.id.view_amap_cars_carMark2);
        Resources resource = getResources();
        Drawable drawable = null;
        // Flag exactly 0x80 chooses between offline, moving and stopped from the last update time
        // and speed.
        if (warnFlag == 0x80) {
            if (!TextUtils.isEmpty(lastUpdateTime)) {
                // When DateUtil.compareTime's result for lastUpdateTime exceeds
                // TApplication.TimeValue, the car is drawn grey with the lixian icon regardless of
                // speed.
                if (TApplication.TimeValue < DateUtil.compareTime(lastUpdateTime)) {
                    color = Color.parseColor("#b0b0b0");
                    drawable = resource.getDrawable(R.mipmap.lixian);
                    stvDrawable.setRotation(angle);
                } else {
                    // A positive speed gives the blue xingshi icon rotated to the heading; zero or
                    // negative gives the green stop icon, left unrotated.
                    if (speed > 0) {
                        color = Color.parseColor("#247eed");
                        drawable = resource.getDrawable(R.mipmap.xingshi);
                        stvDrawable.setRotation(angle);
                    } else {
                        color = Color.parseColor("#34c84a");
                        drawable = resource.getDrawable(R.mipmap.stop);
                    }

                }
            } else {
                color = Color.parseColor("#b0b0b0");
                drawable = resource.getDrawable(R.mipmap.lixian);
                stvDrawable.setRotation(angle);
            }

        } else if (warnFlag > 0x80) {
            // Any flag above 0x80, for example 0x81, gives the red warn icon rotated to the
            // heading.
            color = Color.parseColor("#e72921");
            drawable = resource.getDrawable(R.mipmap.warn);
            stvDrawable.setRotation(angle);
        } else {
            // Flags below 0x80 give grey with the unlocation icon and no rotation.
            color = Color.parseColor("#b0b0b0");
            drawable = resource.getDrawable(R.mipmap.unlocation);
        }
        carMarkSuperTextView.getPaint().setFakeBoldText(true);
        carMarkSuperTextView.setSolid(color);
        stvDrawable.setSolid(color);
        // The extend info comes from the carThreadBean field, so it shows the car that field
        // points to at call time; labels read like "carMark   extendinfo".
        if(isShowExtendInfo){
            if(!TextUtils.isEmpty(carThreadBean.getExtendinfo())){
                carMarkSuperTextView.setText(carMark+ "   " +carThreadBean.getExtendinfo());
            }else {
                carMarkSuperTextView.setText(carMark);
            }
        }else {
            carMarkSuperTextView.setText(carMark);
        }
        if (drawable != null) {
            stvDrawable.setDrawable(drawable);
        }
        return IconView;
    }

    /**
     * Builds the marker label for SERVICE_URL_TYPE 1, checking in order warning, moving, stopped
     * and otherwise.
     */
    private View setMarkerView(String carMark, int angle, int warnFlag, boolean containWarnStatusEx, String alertStatus, int speed2) {
        int color;
        View IconView = LayoutInflater.from(this).inflate(R.layout.view_amap_cars, null);
        SuperTextView carMarkSuperTextView = (SuperTextView) IconView.findViewById(R.id.view_amap_cars_carMark);
        SuperTextView stvDrawable = (SuperTextView) IconView.findViewById(R.id.view_amap_cars_carMark2);
        Resources resource = getResources();
        Drawable drawable = null;
        // Any positive warn status or extended warning wins over every other state.
        if (warnFlag > 0 || containWarnStatusEx) {
            color = Color.parseColor("#e72921");
            drawable = resource.getDrawable(R.mipmap.warn);
            stvDrawable.setRotation(angle);
        } else if (alertStatus.contains("在线-启动") && speed2 > 0) {
            // Moving requires alertStatus to contain "在线-启动" and speed2 above 0; alertStatus
            // "在线-启动" with speed2 35 gives a blue icon rotated to the heading.
            color = Color.parseColor("#247eed");
            drawable = resource.getDrawable(R.mipmap.xingshi);
            stvDrawable.setRotation(angle);
        } else if (speed2 == 0) {
            // speed2 of 0 counts as stopped whatever the alert text says.
            color = Color.parseColor("#34c84a");
            drawable = resource.getDrawable(R.mipmap.stop);
        } else {
            // Reached by a positive speed2 without the "在线-启动" text, or by a negative speed2: grey
            // with no rotation.
            color = Color.parseColor("#b0b0b0");
            drawable = resource.getDrawable(R.mipmap.unlocation);
        }

        carMarkSuperTextView.getPaint().setFakeBoldText(true);
        carMarkSuperTextView.setSolid(color);
        stvDrawable.setSolid(color);
        // Same labelling as the other overload: extend info is read from the carThreadBean field,
        // not from a parameter.
        if(isShowExtendInfo){
            if(!TextUtils.isEmpty(carThreadBean.getExtendinfo())){
                carMarkSuperTextView.setText(carMark+ "   " +carThreadBean.getExtendinfo());
            }else {
                carMarkSuperTextView.setText(carMark);
            }
        }else {
            carMarkSuperTextView.setText(carMark);
        }
        if (drawable != null) {
            stvDrawable.setDrawable(drawable);
        }
        return IconView;
    }

    /**
     * Fills the info panel from a freshly fetched bean; the location line is filled later by the
     * geocoding message.
     */
    private void showCarInfo(CarThreadBean carThreadBean) {
        // Started first, but it finishes asynchronously, so txt_carLocation shows the previous
        // address until GET_CAR_ADDRESS_SUCCESS arrives.
        getAmapAddresses(new LatLonPoint(carThreadBean.getLatitude(), carThreadBean.getLongitude()));

        txt_carMark.setText(carThreadBean.getCarMark());
        txt_carSpeed2.setText(carThreadBean.getSpeed2() + "");
        txt_carSpeed.setText(carThreadBean.getSpeed() + "");
        txt_carTime.setText(carThreadBean.getRecordTime());
        txt_status.setText("状态:" + carThreadBean.getAlertStatus());
    }

    /**
     * Requests one car's full detail for the given GPS user; the result goes to showCarInfo
     * through the handler instead of touching views directly.
     */
    public void getCarThread(final String GpsUserID, final String CarID, final String url) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetCMCarThreadByCarIDAndGpsUserID(GpsUserID, CarID, url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The response data must be a CarThreadBean; it becomes the message object the
                // GET_CAR_THREAD_SUCCESS case reads.
                CarThreadBean carThreadBean = (CarThreadBean) responseBean.getData();
                Message message = new Message();
                message.obj = carThreadBean;
                message.what = GET_CAR_THREAD_SUCCESS;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // On failure the server message is shown as a toast and the panel keeps its
                // previous contents.
                ToastUtil.showToast(AmapCarsNowMapActivity.this, responseBean.getMessage());
            }
        });
    }


}
