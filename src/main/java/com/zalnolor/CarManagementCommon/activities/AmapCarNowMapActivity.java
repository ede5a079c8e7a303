/*
 * Shows one vehicle's live position on a Baidu map, with an info panel, a growing track line and a
 * circular action menu for navigation, reports, images, vehicle info, voice text and oil/power
 * commands. A GET_CAR_THREAD_TASK message starts getCarThread, whose result comes back as
 * GET_CAR_THREAD_SUCCESS. The handler then converts the coordinates, redraws the marker and panel
 * through setLocation, and appends the fix to the track. While monitoring is on, a Timer repeats
 * that fetch every carMonitoringTime seconds. After the first fix, if subscription alerts are also
 * on, polling stops and pushed updates arriving in onReceive take the same success path. Commands
 * sent on server types other than 1 store a task ID in strID, and their delivery status is polled
 * up to three times through TO_SEND_TTS.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.coorchice.library.SuperTextView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CmdFlagBean;
import com.zalnolor.CarManagementCommon.bean.PhotographBean;
import com.zalnolor.CarManagementCommon.bean.TTSContentBean;
import com.zalnolor.CarManagementCommon.bean.TTSResultBean;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.utils.map.BaiduMapLifecycleHelper;
import com.zalnolor.CarManagementCommon.utils.map.CoordinateConverterUtil;
import com.zalnolor.CarManagementCommon.utils.map.MapNavigationUtils;
import com.zalnolor.CarManagementCommon.utils.map.MapReverseGeoHelper;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.CarManagementCommon.view.TTSDialogView;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * All map and view work runs through the handler field, which is bound to the main looper.
 * Background callers such as the Timer and the network callbacks only post messages to it, so the
 * shared fields below are written from the handler side.
 */
public class AmapCarNowMapActivity extends BaseFragmentActivity {

    /**
     * Compared with sendCount using >=, so with 3 the third status reply that still reports flag
     * "1" ends polling instead of scheduling a fourth query.
     */
    final int totalSearchCount = 3;  //重新查询总次数
    /**
     * Asks the handler to start a network fetch of the car's current data; sent once from onCreate
     * and then on every Timer tick.
     */
    final static int GET_CAR_THREAD_TASK = 1;
    /**
     * Carries a CarThreadBean in msg.obj; both polled results and merged push updates use it, so
     * they share one display path.
     */
    final static int GET_CAR_THREAD_SUCCESS = 2;
    /**
     * Triggers one status query for the command stored in strID; oil/power commands and voice text
     * commands both use it.
     */
    final static int TO_SEND_TTS = 12;
    private final String GPS_199 = "1";
    /**
     * The single car marker on the map; setLocation removes it before adding a new one, and
     * navigationClick reads its position, which is already in converted map coordinates.
     */
    private Marker mNowMarker;
    ImageView btn_menu;  //FAB

    private LinearLayout info_layout;
    /**
     * Vehicle ID from the launching intent; compared as a string with the ID in each push, and
     * sent in the subscribe and unsubscribe broadcasts.
     */
    String carID;
    /**
     * An empty value means no status poll is pending, and TO_SEND_TTS then does nothing;
     * initSendData clears it when polling ends.
     */
    String strID = "";  //最新查询当前车辆任务ID
    /**
     * Counts successful status replies for the current command; reset to 0 by initSendData.
     */
    int sendCount = 0;  //发送次数
    private TextView txt_status;
    private TextView txt_carMark;
    private TextView txt_carSpeed;
    private TextView txt_carSpeed2;
    private TextView txt_carLocation;
    private TextView txt_carTime;

    private TextView txt_extendInfo;

    BitmapDescriptor bdmark = null;
    /**
     * Position last drawn by setLocation, taken from the bean after the handler's coordinate
     * conversion.
     */
    double lat2, lon2;
    /**
     * Current track overlay; setLocus removes it and draws a replacement built from all fixes.
     */
    Polyline mPolyline;
    String carMark, carMark2, strSpeed, strSpeed2, strTime, strStatus;
    /**
     * Copies of the latest converted position, written by the handler on each success message.
     */
    double lat = 0;
    double lon = 0;

    /**
     * carThreadBean is the newest data, replaced by each network result, merged with each push and
     * read by the menu actions. last_carThreadBean is the previous network result; a null value
     * marks the first fix, which gates the one-time subscription and the first address lookup.
     */
    CarThreadBean carThreadBean, last_carThreadBean;

    private TextView tvTimer;
    private LinearLayout viewTimer;
    /**
     * Read once in onCreate; it decides whether setLocation shows the bean's extend-info text.
     */
    boolean isShowExtendInfo;

    private SharedPreferences sharedPreferences;

    /**
     * Countdown that shows the seconds until the next poll; each instance restarts itself in
     * onFinish until it is cancelled.
     */
    private TimeCount timehandle;

    /**
     * Poll interval in seconds, read in onCreate (default 20) and reread in onActivityResult.
     */
    private int carMonitoringTime; //监控时间
    /**
     * Read from preferences; only 1 starts polling, and onActivityResult handles 1 and 0.
     */
    private int open; // 是否开启监控  1：是   0：否

    /**
     * Read once in onCreate from the subscription-settings preferences; together with open == 1 it
     * enables the push subscription and the unsubscribe in onDestroy.
     */
    int warm_open; //是否开启订阅车辆时间监控开启

    /**
     * Every converted fix is appended here by the handler, and the whole list is redrawn as the
     * track once it holds two points.
     */
    ArrayList<CarThreadBean> carThreadBeans = new ArrayList<>();
    /**
     * Runs on its own background thread, so its task only posts GET_CAR_THREAD_TASK and leaves the
     * network and view work to the handler.
     */
    Timer timerGetCarThread;
    /**
     * Preset texts for the voice dialog. getTTSContenInfoList fills it from a background database
     * task, and the dialog is given this same list object.
     */
    ArrayList<String> ttsContentBeanArrayList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        // Layout that holds the map, info panel, timer view, toolbar and menu button looked up in
        // onCreate.
        return R.layout.activity_amap_car_nowmap;
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Adds the subscription-refresh action to the filter so that onReceive below gets pushed
        // vehicle updates.
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Other actions are left to the superclass call above; only this action is unpacked here.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe")) {
            Bundle bundle = intent.getExtras();
            // The sender must use the same string-resource key, or the bean comes back null.
            SubscribeCarInfoBean subscribeCarInfoBean = (SubscribeCarInfoBean) bundle.getSerializable(ResourceUtil.getString(this, R.string.intent_subscribeCarInfoData_key));
            refreshCarInfoBySubscribe(subscribeCarInfoBean);
        }
    }

    /**
     * 该车辆有新数据推送即刷新该车辆信息
     *
     * @param subscribeCarInfoBean
     */
    private void refreshCarInfoBySubscribe(SubscribeCarInfoBean subscribeCarInfoBean) {
        //修改车辆信息
        if (carID.equals(String.valueOf(subscribeCarInfoBean.getCarID()))) {
            // The push is merged into the current bean rather than replacing it, then posted as
            // GET_CAR_THREAD_SUCCESS, so coordinate conversion, marker, panel and track update
            // exactly as for a polled result. Pushes for other vehicles are ignored by the ID
            // check above.
            carThreadBean = subscribeCarInfoBean.changeToCarThreadBean(carThreadBean, subscribeCarInfoBean);
            // Built before the message is handled, so this point holds the coordinates as
            // received, before the handler converts them, and that raw value is what goes into
            // TApplication.stopLatLng.
            LatLng ptCenter = new LatLng(carThreadBean.getLatitude(), carThreadBean.getLongitude());
            Message message = new Message();
            message.obj = carThreadBean;
            message.what = GET_CAR_THREAD_SUCCESS;
            handler.sendMessage(message);
            // Publishes the car's latest position on the application object and then broadcasts
            // the navigation action, so listeners of that action can read it.
            TApplication.stopLatLng = ptCenter;
            IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.action_to_gps_navi");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up once here; setLocation, the timer methods and the click listeners
        // later use these fields.
        btn_menu = (ImageView) findViewById(R.id.activity_amap_car_nowmap_btn_menu);
        info_layout = (LinearLayout) findViewById(R.id.activity_amap_car_now_map_infoLayout);
        txt_status = (TextView) findViewById(R.id.activity_amap_car_now_map_status);
        txt_carMark = (TextView) findViewById(R.id.activity_amap_car_now_map_tvCarMark);
        txt_carSpeed = (TextView) findViewById(R.id.activity_amap_car_now_map_tvSpeed);
        txt_carSpeed2 = (TextView) findViewById(R.id.activity_amap_car_now_map_tvSpeed2);
        txt_carLocation = (TextView) findViewById(R.id.activity_amap_car_now_map_tvLocation);
        txt_carTime = (TextView) findViewById(R.id.activity_amap_car_now_map_tvRecordTime);
        TextView closeInfoButton = (TextView) findViewById(R.id.activity_amap_car_now_map_CloseInfoLayout);
        txt_extendInfo = (TextView) findViewById(R.id.activity_amap_car_now_map_txt_extendInfo);
        viewTimer = (LinearLayout) findViewById(R.id.activity_amap_car_now_map_viewTimer);
        tvTimer = (TextView) findViewById(R.id.activity_amap_car_now_map_tvTimer);
        CustomToolbar toolbar = (CustomToolbar) findViewById(R.id.activity_amap_toolbar);
        // Closing only hides the panel; the next setLocation or a tap on the marker shows it
        // again.
        closeInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                info_layout.setVisibility(View.GONE);
            }
        });
        Intent intent = getIntent();
        // carMark is used for the toolbar title and as the destination label for navigation.
        carID = intent.getStringExtra(ResourceUtil.getString(this, R.string.intent_carsID_key));
        carMark = intent.getStringExtra(ResourceUtil.getString(this, R.string.intent_carMark_key));
        // replace drops every occurrence of the "车辆：" prefix, so a value like "车辆：X" becomes "X"
        // before it is shown.
        if (carMark.contains("车辆：")) {
            carMark = carMark.replace("车辆：", "");
        }
        // Defaults to false, so extend info stays hidden unless the stored flag is set.
        isShowExtendInfo = SpUtil.getSpUtil(this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE).getSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_expandCode), false);
        // Starts the asynchronous load of voice presets; the list may still be empty if the user
        // opens the voice dialog right away.
        getTTSContenInfoList();
        setFabButton();
        // 车辆监控的时间
        sharedPreferences = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_CAR_MOINTORING_TIME), Context.MODE_PRIVATE);
        // Both values come from the monitoring-settings preferences, falling back to a 20-second
        // interval and monitoring on.
        carMonitoringTime = sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_TIME), 20);  // 默认定位时间20
        open = sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_IS_OPEN), 1);  // 默认开启
        // 报警提醒的开关存在设置页（SubscribeCarMonitoringActivity）写入的文件中
        warm_open = getSharedPreferences(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring), Context.MODE_PRIVATE)
                .getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1);  // 默认开启
        // Only the repeating poll depends on this flag; the first fetch below is sent either way.
        if (open == 1) { //开启车辆监控则
            timeRefreshLocation();//则开启定位
        }
        toolbar.setMainTitle(carMark);
        MapView mapView = findViewById(R.id.mapView);
        // The helper ties the MapView to the activity lifecycle, so no map lifecycle calls appear
        // elsewhere in this class.
        BaiduMapLifecycleHelper.INSTANCE.bindBaiduMapToLifecycle(mapView, getLifecycle(), this, savedInstanceState);
        // Tapping the car marker brings back the info panel after the close button hid it.
        mapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker arg0) {
                info_layout.setVisibility(View.VISIBLE);
                return false;
            }
        });
        // Requests the first fix at once, because the Timer's first tick only comes after a full
        // interval.
        Message message = new Message();
        message.what = GET_CAR_THREAD_TASK;
        handler.sendMessage(message);
        toolbar.setMainLeftArrow(toolbar, this);
        // Starts the push service, which delivers the subscription broadcasts handled in
        // onReceive.
        connectServiceByWebSocket();

    }

    /**
     * FAB
     */
    private void setFabButton() {
        // 设置 constants

        int redActionMenuRadius = getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);

        // All sub-buttons share this square size through the one LayoutParams instance below.
        int blueSubActionButtonSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);

        // The main button and every sub-button use the same selector drawable.
        btn_menu.setBackground(getResources().getDrawable(R.drawable.button_action_blue_selector));

        // One builder makes every sub-button; each build() call takes the content view set just
        // before it.
        SubActionButton.Builder builder = new SubActionButton.Builder(this);
        Drawable drawable = getResources().getDrawable(R.drawable.button_action_blue_selector);
        builder.setBackgroundDrawable(drawable);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(blueSubActionButtonSize, blueSubActionButtonSize);
        builder.setLayoutParams(layoutParams);
        // Each icon gets its own padded ImageView because a view can be the content of only one
        // sub-button.
        ImageView iv_navi = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_navi_white));
        ImageView iv_locus = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_locus_white));
        ImageView iv_report = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_report_white));
        ImageView iv_video = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_video_white));
        ImageView iv_vista = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_btn_vista_white));
        ImageView iv_brokenOil = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_brokenoil));
        ImageView iv_carInfo = setImageViewAtrr(getResources().getDrawable(R.mipmap.car_info_icon));
        ImageView iv_tts = setImageViewAtrr(getResources().getDrawable(R.mipmap.icon_tts));
        // The voice button opens the text dialog directly, without the confirm dialog that the
        // other buttons use.
        SubActionButton button_tts = builder.setContentView(iv_tts, layoutParams).build();
        button_tts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //发送下发语音提示信息
                showTTSDialog();
            }
        });
        // Buttons 1, 2, 3, 5 and 7 only open showAllModeDialog with their action code; the work
        // runs after the user confirms.
        SubActionButton button1 = builder.setContentView(iv_navi, layoutParams).build();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("导航到车辆？", 1);
            }
        });
        SubActionButton button2 = builder.setContentView(iv_locus, layoutParams).build();
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆轨迹？", 2);
            }
        });
        SubActionButton button3 = builder.setContentView(iv_report, layoutParams).build();
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆报表？", 3);
            }
        });
        SubActionButton button5 = builder.setContentView(iv_vista, layoutParams).build();
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆历史图像？", 5);
            }
        });
        // The prompt shown depends on the current oil/power state: when Break_Oil equals "断油断电"
        // the confirm text offers restoring, otherwise cutting. Both use code 6, and the command
        // actually sent is chosen again at confirm time.
        SubActionButton button6 = builder.setContentView(iv_brokenOil, layoutParams).build();
        button6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (carThreadBean != null) {
                    if (TextUtils.isEmpty(carThreadBean.getBreak_Oil())) {
                        ToastUtil.showToast(AmapCarNowMapActivity.this, "数据异常不能下发断油断电指令");
                    } else {
                        if (carThreadBean.getBreak_Oil().equals("断油断电")) {
                            showAllModeDialog("发送恢复油电命令？", 6);
                        } else {
                            showAllModeDialog("发送断油断电命令？", 6);
                        }
                    }
                } else {
                    ToastUtil.showToast(AmapCarNowMapActivity.this, "获取不到车辆数据");
                }
            }
        });
        SubActionButton button7 = builder.setContentView(iv_carInfo, layoutParams).build();
        button7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllModeDialog("查看车辆信息？", 7);
            }
        });
        // Navigation, track, report, vehicle info and voice are always added, in this order; the
        // image and oil/power buttons follow only when enabled by TApplication.Limit.
        FloatingActionMenu.Builder menuBuilder = new FloatingActionMenu.Builder(this);
        menuBuilder.addSubActionView(button1, button1.getLayoutParams().width, button1.getLayoutParams().height);
        menuBuilder.addSubActionView(button2, button2.getLayoutParams().width, button2.getLayoutParams().height);
        menuBuilder.addSubActionView(button3, button3.getLayoutParams().width, button3.getLayoutParams().height);
        menuBuilder.addSubActionView(button7, button7.getLayoutParams().width, button7.getLayoutParams().height);
        menuBuilder.addSubActionView(button_tts, button_tts.getLayoutParams().width, button7.getLayoutParams().height);
        // Limit is a comma-separated token list, for example "Gf,Gc" adds the image button and
        // then the oil/power button, while an empty string adds neither.
        if (!TApplication.Limit.equals("")) {
            String limitStr[] = TApplication.Limit.split(",");
            for (int i = 0; i < limitStr.length; i++) {
                if (!limitStr[i].equals("Fo")) {
                    if (limitStr[i].equals("Gf")) {
                        //是否显示全景
                        menuBuilder.addSubActionView(button5, button5.getLayoutParams().width, button5.getLayoutParams().height);
                    } else if (limitStr[i].equals("Gc")) {
                        //是否显示断油断电
                        menuBuilder.addSubActionView(button6, button6.getLayoutParams().width, button6.getLayoutParams().height);
                    }
                }
            }
        }
        // red_action_menu attachTo
        FloatingActionMenu red_action_menu = menuBuilder.setRadius(redActionMenuRadius).setStartAngle(0).setEndAngle(90).attachTo(btn_menu).build();
        // Each handler first snaps the button to the start angle, so the 45-degree turn animates
        // from a known position even if an earlier animation was cut short.
        red_action_menu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                btn_menu.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45);
                ObjectAnimator.ofPropertyValuesHolder(btn_menu, pvhR).start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                btn_menu.setRotation(45);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
                ObjectAnimator.ofPropertyValuesHolder(btn_menu, pvhR).start();
            }
        });
    }

    /**
     * Builds an icon view with the same padding on all four sides for a sub-button.
     */
    private ImageView setImageViewAtrr(Drawable drawable) {

        int blueSubActionButtonPaddingSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_padding_size);
        ImageView itemIcon = new ImageView(this);
        itemIcon.setPadding(blueSubActionButtonPaddingSize, blueSubActionButtonPaddingSize, blueSubActionButtonPaddingSize, blueSubActionButtonPaddingSize);
        itemIcon.setImageDrawable(drawable);
        return itemIcon;
    }

    //region 连接WebSocket服务
    private void connectServiceByWebSocket() {
        // Called on every onCreate.
        startService(new Intent(AmapCarNowMapActivity.this, CXPushService.class));
    }
    //endregion

    @Override
    protected void onDestroy() {
        // Cancelling both timers stops new fetches from being posted after the activity is gone.
        super.onDestroy();
        if (timehandle != null) {
            timehandle.cancel();
        }
        if (timerGetCarThread != null) {
            timerGetCarThread.cancel();
        }
        // Uses the same condition under which getCarThread subscribes after the first fix.
        if (open == 1 && warm_open == 1) {
            //取消车辆订阅信息推送
            sendUnSubscribeCarInfoMessage(carID);
        }
    }

    /**
     * Starts the on-screen countdown and the repeating poll, both using carMonitoringTime. Callers
     * that restart them cancel the old instances first, so only one of each runs.
     */
    private void timeRefreshLocation() {
        viewTimer.setVisibility(View.VISIBLE);
        // Multiplying by 1000 and dividing again gives back the seconds, for example 20 shows
        // "20".
        tvTimer.setText(String.valueOf((carMonitoringTime * 1000) / 1000));
        // Ticks once a second; onTick shows the whole seconds left, and onFinish starts the next
        // round.
        timehandle = new TimeCount(carMonitoringTime * 1000L, 1000);
        timehandle.start();
        //按监控时间间隔定时获取车辆数据
        timerGetCarThread = new Timer();
        // The delay and the period are both the interval, for example 20000 ms, so ticks come at
        // 20 s, 40 s and so on after the immediate fetch from onCreate.
        timerGetCarThread.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = GET_CAR_THREAD_TASK;
                handler.sendMessage(message);
            }
        }, carMonitoringTime * 1000L, carMonitoringTime * 1000L);
    }

    /**
     * Expects a bean whose coordinates the handler has already converted. It redraws the single
     * marker, recentres the map and fills the info panel.
     */
    public void setLocation(CarThreadBean carThreadBean) {
        if (info_layout.getVisibility() == View.GONE) {
            info_layout.setVisibility(View.VISIBLE);
        }
        lat2 = carThreadBean.getLatitude();
        lon2 = carThreadBean.getLongitude();
        carMark2 = carThreadBean.getCarMark();
        strTime = carThreadBean.getRecordTime();
        strStatus = carThreadBean.getAlertStatus();
        strSpeed = String.valueOf(carThreadBean.getSpeed());
        strSpeed2 = String.valueOf(carThreadBean.getSpeed2());
        int speed2 = carThreadBean.getSpeed2();
        int flag = carThreadBean.getFlag();
        int angle = carThreadBean.getAngle();
        LatLng ll = new LatLng(lat2, lon2);
        MapView mapView = findViewById(R.id.mapView);
        // Recentres at zoom 18 on every update, so any pan or zoom by the user is reset on each
        // fix.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 18.0f));
        // Server type 1 picks the icon from warning fields, alert text and speed; other types use
        // the flag/timeout rule in the two-argument overload.
        if (ServerConfigs.SERVICE_URL_TYPE == 1) {
            bdmark = getCarBitmap(carThreadBean.getWarnStatus(), carThreadBean.getContainWarnStatusEx(), strStatus, speed2);
        } else {
            bdmark = getCarBitmap(flag, speed2);
        }
        // The old marker is removed first, so the map never shows more than one car marker.
        if (mNowMarker != null) {
            mapView.getMap().removeOverLays(new ArrayList<>(Collections.singleton(mNowMarker)));
        }
        // The icon is centred on the point and rotated by 360 - angle, for example a reported
        // angle of 90 gives a rotation of 270.
        MarkerOptions options = new MarkerOptions().position(ll).icon(bdmark).rotate(360 - angle).anchor(0.5f, 0.5f);
        mNowMarker = (Marker) mapView.getMap().addOverlay(options);
        txt_carMark.setText(carMark2);
        txt_carSpeed2.setText(strSpeed2);
        txt_carSpeed.setText(strSpeed);
        txt_carTime.setText(strTime);
        // The text of txt_carLocation is not set here; it is filled by the reverse-geocode
        // callback in getCarThread.
        txt_status.setText("状态:" + strStatus);
        // Extend info shows only when the preference is on and the bean's text is non-empty;
        // otherwise the view is hidden.
        if (isShowExtendInfo) {
            if (!TextUtils.isEmpty(carThreadBean.getExtendinfo())) {
                //自定义字段不为空
                txt_extendInfo.setVisibility(View.VISIBLE);
                txt_extendInfo.setText(carThreadBean.getExtendinfo());
            } else {
                //自定义字段不显示
                txt_extendInfo.setVisibility(View.GONE);
            }
        } else {
            //自定义字段不显示
            txt_extendInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Reads lastUpdateTime from the carThreadBean field, not from a parameter. Exactly 128 means
     * gray if the time is empty. Otherwise the value of DateUtil.compareTime is compared with
     * TApplication.TimeValue: below the limit gives blue when checkStatus > 0 and green otherwise,
     * and at or above it gives gray. Any value above 128 is red, and below 128 is gray.
     */
    private BitmapDescriptor getCarBitmap(int warnStatus, int checkStatus) {
        if (warnStatus == 128) {
            //设置点
            if (TextUtils.isEmpty(carThreadBean.getLastUpdateTime())) {
                //时间为空则
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_gray);
            } else {
                //判断信道断线离线
                int limit = TApplication.TimeValue;
                // For example, with TimeValue 10, a result of 3 and checkStatus 0, 10 > 3 holds
                // and the green icon is returned; a result of 10 fails the strict test and gives
                // gray.
                long minute = DateUtil.compareTime(carThreadBean.getLastUpdateTime());
                if (limit > minute) {
                    //行驶
                    if (checkStatus > 0) {
                        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue);
                    } else {
                        return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_green);
                    }
                } else {
                    //判断图标
                    return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_gray);
                }
            }
        } else if (warnStatus > 128) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_red);
        } else {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_gray);
        }
    }

    /**
     * Warnings win first: any warnStatus above 0 or containWarnStatusEx gives red. Otherwise, blue
     * needs alert text containing "在线-启动" together with speed above 0, and speed 0 gives green.
     * For example, speed 30 with alert text lacking that phrase falls through to gray.
     */
    private BitmapDescriptor getCarBitmap(int warnStatus, boolean containWarnStatusEx, String alertStatus, int speed) {
        if (warnStatus > 0 || containWarnStatusEx) {
            //报警
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_red);
        } else {
            if (alertStatus.contains("在线-启动") && speed > 0) {
                //启动行驶
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_blue);
            } else if (speed == 0) {
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_green);
            } else {
                //其它状态
                return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_gray);
            }
        }
    }

    /**
     * 实时获取车辆数据
     *
     * @param GpsUserID
     * @param CarID
     * @param url
     */
    public void getCarThread(final String GpsUserID, final String CarID, final String url) {
        // Runs on every poll and on the first fetch.
        Log.e("getCarThread", "getCarThread");
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                // Runs on the executor; the result comes back through onSuccess or onFail below.
                return CarBiz.GetCMCarThreadByCarIDAndGpsUserID(GpsUserID, CarID, url);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Replaces the current bean outright; unlike the push path, nothing is merged.
                carThreadBean = (CarThreadBean) responseBean.getData();
                LatLng ptCenter = new LatLng(carThreadBean.getLatitude(), carThreadBean.getLongitude());
                // The address lookup runs only when there is no previous result or the latitude or
                // longitude differs from last_carThreadBean's. When it is skipped, txt_carLocation
                // keeps the text it already shows.
                if (last_carThreadBean == null || carThreadBean.getLatitude() != last_carThreadBean.getLatitude() || carThreadBean.getLongitude() != last_carThreadBean.getLongitude()) {
                    MapReverseGeoHelper.INSTANCE.reverseGeoCode(new LatLng(carThreadBean.getLatitude(), carThreadBean.getLongitude()), new Function1<String, Unit>() {
                        @Override
                        public Unit invoke(String address) {
                            // The address arrives asynchronously; it is written into whatever
                            // carThreadBean holds at that moment and then shown.
                            carThreadBean.setLocation(address);
                            txt_carLocation.setText(carThreadBean.getLocation());
                            return null;
                        }
                    });
                }
                // Display work is handed to the handler instead of being done inline, the same
                // route pushes take.
                Message message = new Message();
                message.obj = carThreadBean;
                message.what = GET_CAR_THREAD_SUCCESS;
                handler.sendMessage(message);

                TApplication.stopLatLng = ptCenter;
                IntentUtil.sendBroadcast(AmapCarNowMapActivity.this, "com.zalnolor.CarManagementCommon.action.action_to_gps_navi");
                // After the first fix (a push is merged into it), the car is subscribed under the
                // same condition as onDestroy unsubscribes it.
                if (last_carThreadBean == null && open == 1 && warm_open == 1) {
                    subscribeCarInfo();
                }
                // Set last, so the first-fix test above still sees null on the first successful
                // result.
                last_carThreadBean = carThreadBean;
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed poll is logged and shown as a toast; the Timer keeps running, so the
                // next tick tries again.
                LogUtil.writeOut(responseBean.getMessage());
                ToastUtil.showToast(AmapCarNowMapActivity.this, responseBean.getMessage());
            }
        });
    }

    /**
     * 选择对话框
     */
    public void showAllModeDialog(String title, final int click) {
        // Shows a cancel/confirm dialog. The action code runs only on confirm: 1 navigation, 2
        // track, 3 report, 4 and 8 video, 5 images, 6 oil/power command, 7 vehicle info.
        final DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.showChooseDialog(this, title, "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {

            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                switch (click) {
                    case 1:
                        navigationClick();
                        break;
                    case 2:
                        locusClick();
                        break;
                    case 3:
                        reportClick();
                        break;
                    case 4:
                        videoClick();
                        break;
                    case 5:
                        panoramaClick();
                        break;
                    case 6:
                        // carThreadBean is checked again here because it can change or still be
                        // null between the menu tap and the confirm.
                        if (carThreadBean != null) {
                            if (TextUtils.isEmpty(carThreadBean.getBreak_Oil())) {
                                ToastUtil.showToast(AmapCarNowMapActivity.this, "数据异常不能下发断油断电指令");
                            } else {
                                // Server type 1 sends Cmd_Code 101 when Break_Oil equals "断油断电"
                                // and 100 otherwise, through terminal, which only toasts. Other
                                // types send CmdTagID 143 or 142 through toSendOilAndElectricity,
                                // which then polls the delivery status.
                                if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                                    int Cmd_Code = 100;
                                    if (carThreadBean.getBreak_Oil().equals("断油断电")) {
                                        Cmd_Code = 101;
                                    } else {
                                        Cmd_Code = 100;
                                    }
                                    terminal(carThreadBean.getTerminalID(), String.valueOf(Cmd_Code));
                                } else {
                                    String CmdTagID = "142";
                                    if (carThreadBean.getBreak_Oil().equals("断油断电")) {
                                        CmdTagID = "143";
                                    } else {
                                        CmdTagID = "142";
                                    }
                                    toSendOilAndElectricity(CmdTagID);
                                }
                            }
                        } else {
                            ToastUtil.showToast(AmapCarNowMapActivity.this, "获取不到车辆数据");
                        }
                        break;
                    case 7:
                        // Passes the current bean as it stands, after the handler's coordinate
                        // conversion if a fix has arrived.
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable(ResourceUtil.getString(AmapCarNowMapActivity.this, R.string.intent_carThread_key), carThreadBean);
                        IntentUtil.startActivity(AmapCarNowMapActivity.this, CarInfoActivity.class, mBundle);
                        break;
                    case 8:
                        videoClick();
                        break;
                }
            }
        });

    }

    /**
     * 下发语音提示
     */
    public void showTTSDialog() {
        // The dialog gets the preset list built by getTTSContenInfoList.
        TTSDialogView dialog = new TTSDialogView(this, ttsContentBeanArrayList);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        // For a 1080x1920 screen this gives a 972x1344 dialog, since (int) truncates 1080*0.9 and
        // 1920*0.7.
        int mScreenWidth = (int) (dm.widthPixels * 0.9); // 对话框宽度为屏幕宽度的90%
        int mScreenHeight = (int) (dm.heightPixels * 0.7); // 对话框高度为屏幕高度的70%
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = mScreenWidth;
        p.height = mScreenHeight;
        dialog.getWindow().setAttributes(p); //设置生效
        dialog.setSummitClickListener(new TTSDialogView.OnClickListener() {
            @Override
            public void onClick(String data) {
                // On submit, server type 1 sends the text through text(), which only toasts. Other
                // types use toSendTTSCmd, which also polls the delivery status.
                if (carThreadBean == null) {
                    ToastUtil.showToast(AmapCarNowMapActivity.this, "获取不到车辆数据");
                } else if (ServerConfigs.SERVICE_URL_TYPE == 1) {
                    text(carThreadBean.getTerminalID(), data);
                } else {
                    toSendTTSCmd(data);
                }
            }
        });
        dialog.show();
    }

    private void navigationClick() {
        // Does nothing until the first marker is drawn; it uses the marker's converted position
        // and the toolbar's carMark.
        if (mNowMarker != null) {
            LatLng pt = mNowMarker.getPosition();
            MapNavigationUtils.openBaiduMapNavigation(pt.latitude, pt.longitude, carMark, this);
        }
    }

    private void locusClick() {
        // Passes this activity's bean to the track screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable(ResourceUtil.getString(this, R.string.intent_carThread_key), carThreadBean);
        IntentUtil.startActivity(this, LocusActivity.class, bundle);
    }

    public void videoClick() {
    }

    private void reportClick() {
        Bundle bundle = new Bundle();
        // Uses TApplication.carThreadBean, which the handler sets to the same converted bean on
        // each fix.
        bundle.putSerializable(ResourceUtil.getString(this, R.string.intent_carThread_key), TApplication.carThreadBean);
        IntentUtil.startActivity(this, ReportActivity.class, bundle);
    }

    public void panoramaClick() {
        //查看车辆图像
        Bundle bundle = new Bundle();
        // Passes the global bean set by the handler, the same one the report screen gets.
        bundle.putSerializable(ResourceUtil.getString(this, R.string.intent_carThread_key), TApplication.carThreadBean);
        IntentUtil.startActivity(this, HistoryImagesActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 is handled. It rereads the monitoring flag and interval and cancels
        // the existing countdown and Timer before restarting or hiding them, so polling never runs
        // twice. warm_open is not reread here.
        if (requestCode == 7) {
            open = sharedPreferences.getInt("isOpen", 1);
            carMonitoringTime = sharedPreferences.getInt("time", 20);
            if (open == 1) {
                viewTimer.setVisibility(View.VISIBLE);
                if (timehandle != null) {
                    timehandle.cancel();
                }
                if (timerGetCarThread != null) {
                    timerGetCarThread.cancel();
                }
                timeRefreshLocation();
            } else if (open == 0) {
                viewTimer.setVisibility(View.GONE);
                if (timehandle != null) {
                    timehandle.cancel();
                }
                if (timerGetCarThread != null) {
                    timerGetCarThread.cancel();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends an oil/power command on server types other than 1 and starts status polling with the
     * returned task ID.
     */
    private void toSendOilAndElectricity(final String CmdTagID) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean rBean = new ResponseBean();
                // The car ID is read from carThreadBean when the task runs, not when the command
                // was confirmed.
                return CarBiz.toSendOilAndElectricity(String.valueOf(carThreadBean.getCarID()), TApplication.userInfoBean.getGpsUserName(), TApplication.SpNewMobileServiceUrl, CmdTagID);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                // 保存任务ID，立即开始查询指令下发状态
                strID = ((PhotographBean) ((ListBean) responseBean.getData()).getModelList().get(0)).getCarToCmdTagID();
                // Posts the runnable with no delay, so the first status query is sent right away.
                handler.post(toSendTTSRunnable);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(AmapCarNowMapActivity.this, "发送失败：" + responseBean.getMessage());
            }
        });
    }

    /**
     * Server type 1 path for the oil/power command; success or failure is only shown as a toast,
     * with no status polling.
     */
    private void terminal(final String terminalID, final String CmdID) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean rBean = new ResponseBean();
                return CarBiz.terminal(terminalID, CmdID, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                ToastUtil.showToast(AmapCarNowMapActivity.this, "发送成功");

            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(AmapCarNowMapActivity.this, "发送失败：" + responseBean.getMessage());
            }
        });
    }

    /**
     * Server type 1 path for voice text; like terminal, it only shows the outcome as a toast.
     */
    private void text(final String terminalID, final String Content) {
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean rBean = new ResponseBean();
                return CarBiz.text(terminalID, Content, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {

                ToastUtil.showToast(AmapCarNowMapActivity.this, "发送成功");

            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(AmapCarNowMapActivity.this, "发送失败：" + responseBean.getMessage());
            }
        });
    }

    /**
     * Redraws the track from every fix collected so far. The handler calls it only with two or
     * more points, so the polyline always has at least one segment.
     */
    private void setLocus(List<CarThreadBean> data) {
        MapView mapView = findViewById(R.id.mapView);
        if (mPolyline != null) {
            mapView.getMap().removeOverLays(Collections.singletonList(mPolyline));
        }
        PolylineOptions options = new PolylineOptions();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            LatLng ll = new LatLng(data.get(i).getLatitude(), data.get(i).getLongitude());
            points.add(ll);
        }
        options.points(points);
        options.color(Color.GREEN);
        mPolyline = (Polyline) mapView.getMap().addOverlay(options);
    }

    /**
     * Drives the seconds display between polls.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Assigning the new instance to timehandle lets a later cancel() stop the running
            // round rather than a finished one.
            timehandle = new TimeCount(carMonitoringTime * 1000, 1000);
            timehandle.start();
            tvTimer.setText(String.valueOf((carMonitoringTime * 1000) / 1000));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示跳转信息
            // Integer division drops the fraction, for example 19999 ms shows "19".
            tvTimer.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

    /**
     * 通知服务订阅一辆车的信息
     */
    private void subscribeCarInfo() {
        // Hides the countdown and stops both timers, so after this call updates arrive only
        // through the push broadcasts handled in onReceive.
        viewTimer.setVisibility(View.GONE);
        if (timehandle != null) {
            timehandle.cancel();
        }
        if (timerGetCarThread != null) {
            timerGetCarThread.cancel();
        }
        // 订阅车辆的信息
        sendSubscribeCarInfoMessage(carID);
    }

    /**
     * Broadcasts the car ID under a string-resource key; the matching receiver must read the same
     * key.
     */
    private void sendSubscribeCarInfoMessage(String carId) {
        Bundle bundle = new Bundle();
        bundle.putString(ResourceUtil.getString(this, R.string.intent_subscribeOneCarInfo_key), carId);
        IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.subscribe_one_car_info", bundle);
    }

    /**
     * Counterpart of sendSubscribeCarInfoMessage, sent from onDestroy with its own resource key.
     */
    private void sendUnSubscribeCarInfoMessage(String carId) {
        Bundle bundle = new Bundle();
        bundle.putString(ResourceUtil.getString(this, R.string.intent_unSubscribeOneCarInfo_key), carId);
        IntentUtil.sendBroadcast(this, "com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info", bundle);

    }


    /**
     * 轮询获取指令下发状态，最多查询3次
     *
     * @param CarToCmdTagID
     */
    private void toGetCardToCmdTagFlag(final String CarToCmdTagID) {
        // Each successful reply increments sendCount. Flag "1" either schedules another query
        // after 5000 ms, or stops when sendCount has reached 3. Flag "2" toasts success, "3"
        // toasts failure, and both, like any other flag, clear the state. For example, three
        // replies with flag "1" give sendCount 1, 2, 3, and the third calls initSendData, so at
        // most three queries are made. An empty list changes nothing and schedules no further
        // query.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean rBean = new ResponseBean();
                return CarBiz.toGetCardToCmdTagFlag(CarToCmdTagID, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                sendCount++;
                List<CmdFlagBean> listData = ((ListBean) responseBean.getData()).getModelList();
                if (listData.size() > 0) {
                    String cmdFlag = listData.get(0).getCmdFlag();
                    Log.e("cmdFlag:", cmdFlag + "sendCount:" + sendCount);
                    if (cmdFlag.equals("1")) {
                        //继续查询
                        if (sendCount >= totalSearchCount) {
                            // 不再查询，清空发送数据
                            initSendData();
                        } else {
                            //延迟5秒发送消息
                            handler.postDelayed(toSendTTSRunnable, 5000);
                        }
                    } else {
                        if (cmdFlag.equals("2")) {
                            ToastUtil.showToast(AmapCarNowMapActivity.this, "指令下发成功");
                        } else if (cmdFlag.equals("3")) {
                            ToastUtil.showToast(AmapCarNowMapActivity.this, "指令下发失败");
                        }
                        //发送数据清空
                        initSendData();
                    }
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                // A failed query ends polling at once and clears strID and sendCount.
                initSendData();
                ToastUtil.showToast(AmapCarNowMapActivity.this, "获取数据失败：" + responseBean.getMessage());
            }
        });
    }

    /**
     * 下发文本消息
     *
     * @param ttsContent
     */
    private void toSendTTSCmd(final String ttsContent) {
        // Sends voice text on server types other than 1; a non-null result gives the task ID, and
        // status polling starts at once.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean rBean = new ResponseBean();
                // The car ID is read from carThreadBean when the request runs.
                return CarBiz.toSendTTSCmd(String.valueOf(carThreadBean.getCarID()), TApplication.userInfoBean.getGpsUserName(), ttsContent, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                TTSResultBean ttsResultBean = (TTSResultBean) responseBean.getData();
                // A null result shows no toast and starts no polling.
                if (ttsResultBean != null) {
                    ToastUtil.showToast(AmapCarNowMapActivity.this, "下发文本信息成功");
                    strID = ttsResultBean.getStrID();
                    handler.post(toSendTTSRunnable);
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(AmapCarNowMapActivity.this, "发送失败：" + responseBean.getMessage());
            }
        });
    }

    //region 处理Handler
    final Handler handler = new Handler(Looper.getMainLooper()) {
        // Created on the main looper, so every case below runs on the UI thread, which is where
        // the Timer task and the network callbacks route their view and map work.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_CAR_THREAD_TASK:
                    // Uses the logged-in user's ID and the stored service URL with this screen's
                    // carID.
                    getCarThread(TApplication.userInfoBean.getGpsUserID(), carID, TApplication.SpNewMobileServiceUrl);//获取车辆监控
                    break;
                case GET_CAR_THREAD_SUCCESS:
                    // Usually the same object as the carThreadBean field, so the conversion below
                    // changes the shared bean in place.
                    CarThreadBean carThreadBean = (CarThreadBean) msg.obj;
                    LatLng latLng = new LatLng(carThreadBean.getLatitude(), carThreadBean.getLongitude());
                    // After this, the bean's latitude and longitude are in Baidu map coordinates,
                    // and every later reader sees the converted values: setLocation, the track,
                    // TApplication and the screens started from the menu.
                    LatLng latLng1 = CoordinateConverterUtil.gcjToBaidu(latLng);
                    carThreadBean.setLatitude(latLng1.latitude);
                    carThreadBean.setLongitude(latLng1.longitude);
                    carThreadBean.setLatLng(latLng1);
                    setLocation(carThreadBean);
                    // This bean is the one reportClick and panoramaClick pass on.
                    TApplication.carThreadBean = carThreadBean;//保存当前追踪的数据
                    lon = carThreadBean.getLongitude();
                    lat = carThreadBean.getLatitude();
                    // Each success appends one fix; a single fix draws only the marker, and the
                    // second adds the first track segment.
                    carThreadBeans.add(carThreadBean);
                    if (carThreadBeans.size() > 1) {
                        setLocus(carThreadBeans);
                    }
                    break;
                case TO_SEND_TTS:
                    // An empty strID means polling was reset, so a delayed runnable that fires
                    // after initSendData does nothing.
                    if (!TextUtils.isEmpty(strID)) {
                        toGetCardToCmdTagFlag(strID);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Posted right away after a command is sent and with a 5000 ms delay between status queries;
     * it only turns into a TO_SEND_TTS message.
     */
    Runnable toSendTTSRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(TO_SEND_TTS);
        }
    };
    /**
     * Builds a marker view whose label and arrow share one fill colour and whose arrow is rotated
     * by 360 - angle. The status rules mirror getCarBitmap(int, int), but the timeout test here is
     * limit < minute, so a result equal to the limit still counts as online here.
     */
    private View setMarkerView(String carMark, int angle, int status, int speed, String lastUploadTime) {
        // 自定义覆盖物样式
        View view = LayoutInflater.from(this).inflate(R.layout.view_amap_cars, null);
        SuperTextView tvCarMark = view.findViewById(R.id.view_amap_cars_carMark);
        SuperTextView arrow = view.findViewById(R.id.view_amap_cars_carMark2);
        Drawable dw;
        int depColor;
        Resources res = getResources();
        // Exactly 128 with a result above the limit picks the offline image; otherwise speed above
        // 0 picks the moving image and 0 the stopped one. Any value above 128 picks the warning
        // image, and below 128 the unlocated image.
        if (status == 128) {
            int limit = TApplication.TimeValue;
            long minute = DateUtil.compareTime(lastUploadTime);
            if (limit < minute) {
                //超过最长掉线时间
                dw = res.getDrawable(R.mipmap.lixian);
                depColor = Color.parseColor("#b0b0b0");
            } else {
                //判断状态
                if (speed > 0) {
                    //行驶
                    dw = res.getDrawable(R.mipmap.xingshi);
                    depColor = Color.parseColor("#247eed");
                } else {
                    dw = res.getDrawable(R.mipmap.stop);
                    depColor = Color.parseColor("#34c84a");
                }
            }
        } else if (status > 128) {
            //报警
            dw = res.getDrawable(R.mipmap.warn);
            depColor = Color.parseColor("#e72921");
        } else {
            //未监控
            dw = res.getDrawable(R.mipmap.unlocation);
            depColor = Color.parseColor("#b0b0b0");
        }
        // Fake bold is set on the text paint, giving a bold look without a bold typeface.
        tvCarMark.getPaint().setFakeBoldText(true);
        tvCarMark.setText(carMark);
        tvCarMark.setSolid(depColor);
        arrow.setSolid(depColor);
        arrow.setRotation(360 - angle);
        if (dw != null) {
            arrow.setDrawable(dw);
        }
        return view;
    }

    //endregion

    /**
     * 获取语音提示信息
     */
    private void getTTSContenInfoList() {
        //数据库操作
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                // Loads the presets stored for the logged-in user on the database executor.
                return DataBaseUtils.getTTSContenInfoList(TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon result) {
                ArrayList<TTSContentBean> ttsContentBeans = (ArrayList<TTSContentBean>) result.getObject();
                // Stored presets are used as they are. With none stored, the default string array
                // fills both the dialog list and the bean list, and the bean list is written back,
                // so the defaults are stored on this first load.
                if (ttsContentBeans.size() > 0) {
                    //说明之前存储过数据则,从数据库中提取数据
                    for (int i = 0; i < ttsContentBeans.size(); i++) {
                        ttsContentBeanArrayList.add(ttsContentBeans.get(i).getTTSContent());
                    }
                } else {
                    //说明之前没存储过数据则,从资源文件中读取默认数据
                    String ttsContens[] = ResourceUtil.getStringArray(AmapCarNowMapActivity.this, R.array.txt_tts_content);
                    // Each default text goes into the dialog list and is also wrapped in a bean
                    // for the database insert.
                    for (int i = 0; i < ttsContens.length; i++) {
                        ttsContentBeanArrayList.add(ttsContens[i]);
                        TTSContentBean ttsContentBean = new TTSContentBean();
                        ttsContentBean.setTTSContent(ttsContens[i]);
                        ttsContentBeans.add(ttsContentBean);
                    }
                    //将默认数据写入数据库
                    insertTTSContentList(ttsContentBeans);
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon errorResult) {
                // On failure the preset list stays empty, so the voice dialog opens with no
                // presets.
                ToastUtil.showToast(AmapCarNowMapActivity.this, errorResult.getMessage());
                Log.e("HomeFragment", "本地修改失败");
            }
        });
    }

    /**
     * 将默认数据插入到数据库
     *
     * @param ttsContentBeans
     */
    private void insertTTSContentList(final ArrayList<TTSContentBean> ttsContentBeans) {
        // Stores the default presets for the user; both the success and the failure callbacks are
        // empty, so the outcome is not reported.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertTTSContentList(ttsContentBeans, TApplication.userInfoBean.getGpsUserID());
            }

            @Override
            public void onExecuteFail(DataBaseRespon errorResult) {

            }

            @Override
            public void onExecuteSuccess(DataBaseRespon result) {

            }
        });

    }

    /**
     * 初始化发送车辆数据
     */
    private void initSendData() {
        // Clears the polling state, so a TO_SEND_TTS message that still arrives is ignored and the
        // next command's count starts at zero.
        sendCount = 0;
        strID = "";
    }
}
