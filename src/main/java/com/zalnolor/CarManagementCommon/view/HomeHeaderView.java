/*
 * Home-screen header that shows the date, an auto-scrolling ad pager, weather, fuel prices and
 * car, company and user counts, and runs the platform-account steps behind those counts. Weather
 * and fuel prices are read from the local database for today first and fetched from the network
 * only when that read fails; network results are then written back. For kind 2 users a
 * platform-parameter request stores the service URL in TApplication, after which the bound account
 * is verified and counts, company data and service-pay status are loaded. Database, fuel and
 * account callbacks report through one main-looper Handler keyed by the message codes declared
 * below.
 */
package com.zalnolor.CarManagementCommon.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.BindActivity;
import com.zalnolor.CarManagementCommon.bean.GpsInfoBean;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.LimitBean;
import com.zalnolor.CarManagementCommon.bean.OilsBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.ServicePayInfoBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.bean.UserReportBean;
import com.zalnolor.CarManagementCommon.bean.WeathersBean;
import com.zalnolor.CarManagementCommon.biz.BindBiz;
import com.zalnolor.CarManagementCommon.biz.CarBiz;
import com.zalnolor.CarManagementCommon.biz.OilBiz;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.biz.WeatherBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseUtils;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.widget.AdWidget;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.DataBaseExecutor;
import com.zalnolor.baseproject.executor.DataBaseRespon;
import com.zalnolor.baseproject.executor.DataBaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.DateUtil;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.zalnolor.baseproject.view.BaseView;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.Calendar;
import java.util.TimeZone;

public class HomeHeaderView extends BaseView implements View.OnClickListener {

    public String TAG = "HomeHeaderView";
    /**
     * Records which car-list filter the last tile tap chose: 0 for online, 1 for offline, 2 for
     * alarm. Being static, one value is shared by every instance and survives the view itself.
     */
    public static int isCar = 0;

    /**
     * Built lazily on the first tap and reused for every later tap.
     */
    private ClickMethodProxy clickProxy;

    private final boolean IsSend = true;

    private final String GPS_199 = "1";

    /**
     * Failure code from account verification that makes toVerifyGpsUser post ERROR_ACCOUNT, which
     * unbinds the platform account; any other failure code only shows a toast.
     */
    private final String ERROR_ACCOUNT_CODE = "601";
    /**
     * Handler message code for that unbind path; it has to differ from the other codes switched on
     * in init (2, 3, 4, 5, 9, 16 and 17).
     */
    private final int ERROR_ACCOUNT = 6;

    public HomeHeaderView(Context context) {
        super(context);
    }

    public HomeHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Tappable tiles for the online, offline and alarm counts; each sends the same open-car
     * broadcast with its own isCar value.
     */
    private LinearLayout txt_online, txt_offline, txt_alarm;
    private TextView txt_online_number, txt_offline_number, txt_alarm_number, txt_all_carnumber,
            txt_location, txt_mWay, txt_data,
            txt_oilA, txt_oilB, txt_oilC, txt_oilD,
            txt_oilTitleA, txt_oilTitleB, txt_oilTitleC, txt_oilTitleD,
            txt_gasoline_p1, txt_gasoline_p2, txt_gasoline_p3, txt_gasoline_p4, txt_company_title, txt_UserCount, txt_CompanyCount;
    /**
     * Company title and section are made visible only for kind 2 users; init and the delete-bind
     * broadcast hide them.
     */
    private LinearLayout layout_company;
    AdWidget widgetAd;
    CardView cv_weather, cv_oil;
    ImageView img_weather, img_oil;
    /**
     * tvTemperature and tvWeather are not bound in findViews; setWeather looks them up on each
     * call.
     */
    TextView txt_weather, txt_oil, tvTemperature, tvWeather;
    @Override
    protected void findViews() {
        // widgetListener and init use these fields without null checks, so this binding has to
        // happen before either of them runs.
        widgetAd = view_Parent.findViewById(R.id.view_home_header_ad);

        txt_gasoline_p1 = view_Parent.findViewById(R.id.view_home_header_gasoline_p1);
        txt_gasoline_p2 = view_Parent.findViewById(R.id.view_home_header_gasoline_p2);
        txt_gasoline_p3 = view_Parent.findViewById(R.id.view_home_header_gasoline_p3);
        txt_gasoline_p4 = view_Parent.findViewById(R.id.view_home_header_gasoline_p4);

        txt_company_title = view_Parent.findViewById(R.id.view_home_header_company_title);

        txt_oilTitleA = view_Parent.findViewById(R.id.view_home_header_oliTypeTxtA);
        txt_oilTitleB = view_Parent.findViewById(R.id.view_home_header_oliTypeTxtB);
        txt_oilTitleC = view_Parent.findViewById(R.id.view_home_header_oliTypeTxtC);
        txt_oilTitleD = view_Parent.findViewById(R.id.view_home_header_oliTypeTxtD);

        layout_company = view_Parent.findViewById(R.id.view_home_header_company_layout);

        txt_online = view_Parent.findViewById(R.id.view_home_header_online_car);
        txt_offline = view_Parent.findViewById(R.id.view_home_header_offline_car);
        txt_alarm = view_Parent.findViewById(R.id.view_home_header_alarm_car);

        txt_online_number = view_Parent.findViewById(R.id.view_home_header_online_car_number);
        txt_offline_number = view_Parent.findViewById(R.id.view_home_header_offline_car_number);
        txt_alarm_number = view_Parent.findViewById(R.id.view_home_header_alarm_car_number);
        txt_all_carnumber = view_Parent.findViewById(R.id.view_home_header_all_car_number);
        txt_CompanyCount = view_Parent.findViewById(R.id.view_home_header_CompanyCount);
        txt_UserCount = view_Parent.findViewById(R.id.view_home_header_UserCount);
        txt_location = view_Parent.findViewById(R.id.view_home_header_location);
        txt_mWay = view_Parent.findViewById(R.id.view_home_header_mWay);
        txt_data = view_Parent.findViewById(R.id.view_home_header_date);
        txt_oilA = view_Parent.findViewById(R.id.view_home_header_oliTypeA);
        txt_oilB = view_Parent.findViewById(R.id.view_home_header_oliTypeB);
        txt_oilC = view_Parent.findViewById(R.id.view_home_header_oliTypeC);
        txt_oilD = view_Parent.findViewById(R.id.view_home_header_oliTypeD);
        cv_weather = view_Parent.findViewById(R.id.view_home_header_cv_weather);
        cv_oil = view_Parent.findViewById(R.id.view_home_header_cv_oil);
        img_weather = view_Parent.findViewById(R.id.view_home_header_img_weather);
        txt_weather = view_Parent.findViewById(R.id.view_home_header_txt_weather);
        img_oil = view_Parent.findViewById(R.id.view_home_header_img_oil);
        txt_oil = view_Parent.findViewById(R.id.view_home_header_txt_oil);
    }

    @Override
    public void onClick(View v) {
        if (clickProxy == null) clickProxy = new ClickMethodProxy();
        MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/view/HomeHeaderView", "onClick", new Object[] {v});
        // When the proxy returns true the tap is dropped, so neither the broadcast nor the isCar
        // change happens.
        if(clickProxy.onClickProxy(param)){ return; }
        // The three cases differ only in the isCar value left behind after the shared open-car
        // broadcast.
        switch (v.getId()) {
            case R.id.view_home_header_online_car:
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_open_car");
                isCar = 0;
                break;
            case R.id.view_home_header_offline_car:
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_open_car");
                isCar = 1;
                break;
            case R.id.view_home_header_alarm_car:
                IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_open_car");
                isCar = 2;
                break;
        }
    }

    @Override
    protected void widgetListener() {
        // Only the three count tiles go through onClick; the ad pager gets its own touch listener
        // below.
        txt_online.setOnClickListener(this);
        txt_offline.setOnClickListener(this);
        txt_alarm.setOnClickListener(this);
        //广告点击事件

        widgetAd.viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // downX and downY take the position of every event, while deltaX and deltaY change
                // only on ACTION_DOWN, so at ACTION_UP the two pairs hold the lift point and the
                // press point.
                downX = event.getX();
                downY = event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        deltaX = event.getX();
                        deltaY = event.getY();
                        // Clearing with null stops the carousel while the finger is down; it also
                        // drops any other message or callback still queued on this handler.
                        handler.removeCallbacksAndMessages(null);
                        break;
                    case MotionEvent.ACTION_UP:
                        //判断移动距离
                        int dim = 10;
                        // A tap counts as a click when both axes moved less than 10 pixels:
                        // pressed at (100, 50) and lifted at (105, 58) is a click, lifted at (112,
                        // 50) is not.
                        boolean isClick = Math.abs(downX - deltaX) < dim
                                && Math.abs(downY - deltaY) < dim;

                        if(isClick) {
                            // The advertisingList entry is read at the pager's current index, so
                            // the list needs an entry for every page the pager shows.
                            int currentItem = widgetAd.viewPager.getCurrentItem();
                            //传递对象
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(ResourceUtil.getString(view_Parent.getContext(), R.string.intent_AdvertisingBean_key),
                                    TApplication.advertisingList.get(currentItem));
                        }
                        // 持续自动播放
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                if(widgetAd.topView.size() > 0) {
                                    // Same step as the runnable built in init, advancing one page
                                    // and wrapping at the end.
                                    widgetAd.currentItem = (widgetAd.currentItem + 1) % widgetAd.topView.size();
                                    widgetAd.viewPager.setCurrentItem(widgetAd.currentItem, true);
                                }
                                // Rescheduling reads the runnable field, so after this replacement
                                // the chain continues with the newest instance.
                                handler.postDelayed(runnable, INTERVAL_TIME);
                            }
                        };
                        // Restarts the carousel 3000 ms after the finger lifts, whether or not the
                        // touch counted as a click.
                        handler.postDelayed(runnable, INTERVAL_TIME);
                        break;
                }
                // Returning false leaves the event to the pager, so swipes still change pages
                // normally.
                return false;
            }
        });


    }

    /**
     * Turns a Calendar.DAY_OF_WEEK number held as text into the character shown after the weekday
     * prefix, writing it to mWay; for example "4" becomes "三". Input outside "1" to "7" leaves
     * mWay unchanged.
     */
    private void setWeek(String week){
        /**
         * 星期日  1
         * 星期一  2
         * 星期二  3
         * 星期三  4
         * 星期四  5
         * 星期五  6
         * 星期六  7
         */
        if("1".equals(week)){
            mWay = "天";
        }else if("2".equals(week)){
            mWay = "一";
        }else if("3".equals(week)){
            mWay = "二";
        }else if("4".equals(week)) {
            mWay = "三";
        }else if("5".equals(week)) {
            mWay = "四";
        }else if("6".equals(week)){
            mWay = "五";
        }else if("7".equals(week)){
            mWay = "六";
        }
    }

    /**
     * Holds the weekday number from init until setWeek replaces it with the matching character.
     */
    private String mWay;
    /**
     * Last weather type and temperature displayed; setWeather overwrites both on each call.
     */
    private String weather;
    private String weather_number;

    /**
     * Main-looper handler created in init; the database lookups, the fuel request and the account
     * callbacks post to it, and the ad carousel schedules on it.
     */
    private Handler handler;
    private String oilValueP1,oilValueP2,oilValueP3,oilValueP4;
    private String p1,p2,p3,p4;

    private ParameterBean parameterBean;
    /**
     * Set only by the new-location broadcast; the GET_OIL_FAILED case reuses province for the
     * network fuel lookup.
     */
    private String province;
    private String city2;
    /**
     * Extras of the last new-location broadcast, from which city2 and province are read.
     */
    private Bundle bundle;

    /**
     * Current carousel step; onAttachedToWindow, onDetachedFromWindow and the touch listener all
     * act on whichever instance this field holds at the time.
     */
    private Runnable runnable;
    /**
     * Delay in milliseconds between carousel pages and before the first page change.
     */
    private static final int INTERVAL_TIME = 3000;

    @Override
    protected void init() {
        //获取当前日期
        Calendar c = Calendar.getInstance();
        // A fixed GMT+8 offset is used, so the weekday and date follow that zone rather than the
        // device's: at 23:30 UTC on a Monday the header already shows Tuesday.
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, the range setWeek expects.
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        // Calendar.MONTH starts at 0, so March is 2 and needs the +1 to read as 3.
        String ma = String.valueOf((c.get(Calendar.MONTH) + 1));
        String da = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        setWeek(mWay);
        // setWeek has to run first so the prefix is followed by the weekday character rather than
        // the raw number.
        txt_mWay.setText("星期" + mWay);
        // Month and day are joined with a dot and no padding, for example 3.7.
        txt_data.setText(ma + "." + da);

        // Only kind 2 users go through the platform-parameter request at startup; other kinds, and
        // a null userInfoBean, get the company section hidden instead.
        if(TApplication.userInfoBean != null &&
                TApplication.userInfoBean.getUserKind() == 2){
            // Spinner that cannot be cancelled by the user; both callbacks of
            // GetParameterForAndroidForLogin dismiss it.
            dialog = ProgressDialog.show(view_Parent.getContext(), null, "程序正在加载，请稍候...", true, false);
            //获取平台接口
            GetParameterForAndroidForLogin(TApplication.userInfoBean.getPlatformID(), true);
            Log.e("HomeHeaderView", "从初始化中获取平台接口");
        }else {
            txt_company_title.setVisibility(View.GONE);
            layout_company.setVisibility(View.GONE);
        }

        // The callbacks below that post messages need this handler, so it has to exist before any
        // of the queued tasks report back.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what){
                    // Cached weather for today was found, so it is shown without a network
                    // request.
                    case GET_WEATHER_BY_DB_SUCCESS:
                        WeathersBean weathersBean = (WeathersBean) msg.obj;
                        //赋值
                        setWeather(weathersBean);
                        break;
                    // No cached weather; the city arrives in msg.obj and is passed to the network
                    // request.
                    case GET_WEATHER_BY_DB_FAILED:
                        Log.e(TAG, "获取本地天气数据失败");
                        String city = (String) msg.obj;
                        //获取联网天气接口数据
                        getWeatherByNet(city);
                        break;
                    // agentName is read when the message is handled, not when it was posted, so
                    // the value set just after posting is the one shown.
                    case GET_ANGENT_NAME_NET_SUCCESS:
                        txt_company_title.setText(agentName);
                        break;
                    // Reached after verification fails with code 601; unbinds using the user,
                    // platform-account and platform ids stored in TApplication.userInfoBean.
                    case ERROR_ACCOUNT:
                        Log.e("HomeHeaderView","删除当前账号");
                        UnBindGpsUser(String.valueOf(TApplication.userInfoBean.getUserID()),
                                TApplication.userInfoBean.getGpsUserID(),
                                TApplication.userInfoBean.getPlatformID());
                        break;
                    case GET_OIL_SUCCESS:
                        //油价
                        OilsBean oilsBean = (OilsBean) msg.obj;
                        setOilData(oilsBean);
                        break;
                    // The database failure message carries no object, so the retry uses the
                    // province field from the last new-location broadcast.
                    case GET_OIL_FAILED:
                        //获取联网油价数据
                        getGasolinePrices(province);
                        break;
                    // After a network failure placeholder labels 0, 90, 93 and 97 with prices of
                    // "0" are shown; setOilData turns the "0" label into the diesel title and
                    // shows each price as "0元/升".
                    case GET_OIL_FAILED_BY_NET:
                        ToastUtil.showLongToast(context, "获取油价失败");
                        OilsBean oilsBean1 = new OilsBean();
                        oilsBean1.setOilP1("0");
                        oilsBean1.setOilValueP1("0");
                        oilsBean1.setOilP2("90");
                        oilsBean1.setOilValueP2("0");
                        oilsBean1.setOilP3("93");
                        oilsBean1.setOilValueP3("0");
                        oilsBean1.setOilP4("97");
                        oilsBean1.setOilValueP4("0");
                        setOilData(oilsBean1);
                        break;
                    default:
                        break;
                }
            }
        };
        // 构建Runnable对象
        runnable = new Runnable() {
            @Override
            public void run() {
                // With an empty topView the index stays put but the runnable still reschedules
                // itself, so the chain keeps running until pages appear.
                if(widgetAd.topView.size() > 0) {
                    // Wraps around: with three pages the index goes 0, 1, 2, 0.
                    widgetAd.currentItem = (widgetAd.currentItem + 1) % widgetAd.topView.size();
                    widgetAd.viewPager.setCurrentItem(widgetAd.currentItem, true);
                }
                handler.postDelayed(runnable, INTERVAL_TIME);
            }
        };
        // First carousel step fires 3000 ms after init; attaching to a window reposts it.
        handler.postDelayed(runnable, INTERVAL_TIME);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a single pending step, so repeated attaches never run two
        // chains that would turn pages twice as often. The null checks cover an attach before init
        // has created either object.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, INTERVAL_TIME);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the carousel chain while the view is detached, so no page changes are scheduled
        // for an off-screen pager.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Reads the cached weather for the city and today's date from DateUtil on the database
     * executor. A hit posts GET_WEATHER_BY_DB_SUCCESS; a failed read posts
     * GET_WEATHER_BY_DB_FAILED, which leads to the network request.
     */
    public void getWeatherByDB(final String city){
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                String date = DateUtil.getNowDate();
                return DataBaseUtils.getWeather(city, date);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon response) {
                WeathersBean weathersBean = (WeathersBean) response.getObject();
                // A successful read that holds no bean posts nothing, so neither the cached
                // display nor the network fallback runs.
                if(weathersBean != null) {
                    // The city is put on the bean because setWeather shows it as the location
                    // text.
                    weathersBean.setCity(city);
                    Message message = new Message();
                    message.what = GET_WEATHER_BY_DB_SUCCESS;
                    message.obj = weathersBean;
                    handler.sendMessage(message);
                    Log.e(TAG, "获取本地天气数据成功");
                }
            }

            @Override
            public void onExecuteFail(DataBaseRespon response) {
                Message message = new Message();
                message.what = GET_WEATHER_BY_DB_FAILED;
                message.obj = city;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fetches weather for the city, shows it directly in onSuccess and caches it with
     * insertWeather, so a later getWeatherByDB for the same city on the same date is answered
     * locally. A null result changes nothing; a failure only shows a toast.
     */
    public void getWeatherByNet(final String city){
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return WeatherBiz.GetWeatherInfoData(city);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                Log.e(TAG, "获取网络天气数据成功");
                WeathersBean weathersBean = (WeathersBean) resp.getData();
                if(weathersBean != null) {
                    weathersBean.setCity(city);
                    setWeather(weathersBean);
                    insertWeather(weathersBean, city);
                }
            }

            @Override
            public void onFail(ResponseBean resp) {
                ToastUtil.showToast(view_Parent.getContext(), "获取网络天气数据失败");
            }
        });
    }

    /**
     * Stores one weather record under the city on the database executor; the outcome is only
     * logged.
     */
    public void insertWeather(final WeathersBean weathersBean, final String city){
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertWeather(weathersBean, city);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon response) {
                Log.e(TAG, "获取本地天气数据插入成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon response) {
                Log.e(TAG, "获取本地天气数据失败");
            }
        });
    }

    /**
     * Shows city, type and temperature, then picks an icon by testing the type in order, with
     * exact matches before substring matches, so the order decides names that overlap. "小到中雨" is
     * not "小雨" and lands in the middle-rain branch; "特大暴雨" contains "暴雨" and is taken by the 大暴雨
     * branch before its own.
     */
    public void setWeather(WeathersBean weathersBean){
        txt_location.setText(weathersBean.getCity());
        weather = weathersBean.getType();
        weather_number = weathersBean.getTemperature();
        // The icon view and the two text views are looked up on every call rather than once in
        // findViews.
        SimpleDraweeView draweeViewWeather = view_Parent.findViewById(R.id.view_home_header_draweeViewWeather);
        tvTemperature = view_Parent.findViewById(R.id.view_home_header_tvTemperature);
        tvWeather = view_Parent.findViewById(R.id.view_home_header_tvWeather);
        tvWeather.setText(weather);
        tvTemperature.setText(weather_number + "");
        if(weather.equals("晴")){
            //晴
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624101").
                    build());
        }else if(weather.equals("多云")){
            //多云
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624090").
                    build());
        }else if(weather.equals("阴")){
            //阴
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624102").
                    build());
        }else if(weather.equals("雷阵雨")){
            //雷阵雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624091").
                    build());
        }else if(weather.equals("雨夹雪") || weather.contains("雨雪")){
            //雨夹雪
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624098").
                    build());
        }else if(weather.equals("小雨")){
            //小雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624094").
                    build());
        }else if(weather.equals("中雨") || weather.equals("小到中雨") || weather.contains("中雨")){
            //中雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624096").
                    build());
        }else if(weather.equals("中到大雨") || weather.contains("大雨")){
            //大雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624095").
                    build());
        }else if(weather.equals("大雨")){
            //大雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624095").
                    build());
        }else if(weather.equals("阵雨")){
            //阵雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624097").
                    build());
        }else if(weather.equals("暴雨")){
            //暴雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624089").
                    build());
        }else if(weather.equals("大暴雨") || weather.equals("大到暴雨") || weather.contains("暴雨")){
            //大暴雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624089").
                    build());
        }else if(weather.contains("雾")){
            //雾
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624092").
                    build());
        } else if(weather.equals("特大暴雨")){
            //特大暴雨
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624089").
                    build());
        }else if(weather.equals("大雪")){
            //大雪
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624099").
                    build());
        }else if(weather.equals("小雪")){
            //小雪
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624100").
                    build());
        }else{
            // Fallback icon for any type no branch above matches, such as "中雪".
            draweeViewWeather.setController(Fresco.newDraweeControllerBuilder().
                    setUri("res://com.zalnolor.locationbasedservice/2131624093").
                    build());
        }
    }

    //异步
    private void GetUserReport(final boolean IsSend){
        // Requests car, online, offline, alarm, company and user counts for the bound platform
        // account from the service URL in TApplication and writes them into the header. The IsSend
        // argument only decides whether a non-zero total also sends the map broadcast.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return CarBiz.GetUserReport(TApplication.userInfoBean.getGpsUserID(),
                        TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                UserReportBean userReportBean = (UserReportBean) resp.getData();
                txt_all_carnumber.setText(userReportBean.getCarCount() + "");
                // The total is also stored in TApplication.car_numberAll; a total of 0, or a call
                // with false as from the head-car-count broadcast, sends no map broadcast.
                TApplication.car_numberAll = userReportBean.getCarCount();
                if(TApplication.car_numberAll != 0 && IsSend){
                    IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.get_allCar_Amap");
                }
                txt_online_number.setText(userReportBean.getOnlineCount() + "");
                txt_offline_number.setText(userReportBean.getOfflineCount() + "");
                txt_alarm_number.setText(userReportBean.getAlertCount() + "");
                txt_CompanyCount.setText(userReportBean.getCompanyCount() + "");
                txt_UserCount.setText(userReportBean.getUserCount() + "");
            }

            @Override
            public void onFail(ResponseBean resp) {
                // On failure kind 1 users get a car-list refresh broadcast instead of a message;
                // all other kinds see the server message.
                if(TApplication.userInfoBean.getUserKind() == 1){
                    IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.refresh_carList");
                }else {
                    /**
                     * 提示
                     */
                    ToastUtil.showLongToast(view_Parent.getContext(), resp.getMessage());
                }
            }
        });
    }

    /**
     * 获取网络油价数据
     * @param province
     */
    private void getGasolinePrices(final String province){
        // Fetches fuel prices for the province and hands them to the handler as GET_OIL_SUCCESS; a
        // request failure becomes GET_OIL_FAILED_BY_NET and the placeholder prices.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return OilBiz.GetOilInfoData(province);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                OilsBean oilsBean = (OilsBean) resp.getData();
                // A null result posts nothing, so the fuel card keeps its previous text.
                if(oilsBean != null) {
                    Message message = new Message();
                    message.obj = oilsBean;
                    message.what = GET_OIL_SUCCESS;
                    handler.sendMessage(message);

                    // Results are cached only when the first price is non-empty, so an empty
                    // answer is shown once but requested again next time instead of being served
                    // from the database.
                    if(!TextUtils.isEmpty(oilsBean.getOilValueP1())) {
                        insertOil(oilsBean, province);
                    }else {
                        Log.e(TAG, "获取网络油价数据为空，不本地保存");
                    }
                }
                Log.e(TAG, "获取网络油价数据成功");
            }

            @Override
            public void onFail(ResponseBean resp) {
                Message message = new Message();
                message.what = GET_OIL_FAILED_BY_NET;
                handler.sendMessage(message);
                Log.e(TAG, "获取网络油价数据失败");
            }
        });
    }

    /**
     * Stores the prices under the address on the database executor; the outcome is only logged.
     */
    private void insertOil(final OilsBean oilsBean, final String address){
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                return DataBaseUtils.insertOil(oilsBean, address);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon response) {
                Log.e(TAG, "本地油价数据插入成功");
            }

            @Override
            public void onExecuteFail(DataBaseRespon response) {
                Log.e(TAG, "本地油价数据插入失败");
            }
        });
    }

    /**
     * 设置组件
     * @param oilsBean
     */
    private void setOilData(OilsBean oilsBean){
        // Each label is written only when non-empty, so an empty label keeps its earlier text; a
        // label of "0" also switches that column's title to diesel, and nothing here switches it
        // back for a later non-zero label.
        if(oilsBean.getOilP1() != null && !oilsBean.getOilP1().equals("")) {
            txt_oilA.setText(oilsBean.getOilP1());
            if(oilsBean.getOilP1().equals("0")){
                txt_oilTitleA.setText("柴油");
            }
        }

        if(oilsBean.getOilP2() != null && !oilsBean.getOilP2().equals("")) {
            txt_oilB.setText(oilsBean.getOilP2());
            if(oilsBean.getOilP2().equals("0")){
                txt_oilTitleB.setText("柴油");
            }
        }

        if(oilsBean.getOilP3() != null && !oilsBean.getOilP3().equals("")) {
            txt_oilC.setText(oilsBean.getOilP3());
            if(oilsBean.getOilP3().equals("0")){
                txt_oilTitleC.setText("柴油");
            }
        }

        if(oilsBean.getOilP4() != null && !oilsBean.getOilP4().equals("")) {
            txt_oilD.setText(oilsBean.getOilP4());
            if(oilsBean.getOilP4().equals("0")){
                txt_oilTitleD.setText("柴油");
            }
        }

        // Prices are rewritten on every call: a value such as "7.85" shows as "7.85元/升", and a
        // null or empty value shows "-".
        if (oilsBean.getOilValueP1() != null && !oilsBean.getOilValueP1().equals("")){
            txt_gasoline_p1.setText(oilsBean.getOilValueP1() + "元/升");
        }else {
            txt_gasoline_p1.setText("-");
        }
        if (oilsBean.getOilValueP2() != null && !oilsBean.getOilValueP2().equals("")){
            txt_gasoline_p2.setText(oilsBean.getOilValueP2() + "元/升");
        }else {
            txt_gasoline_p2.setText("-");
        }
        if (oilsBean.getOilValueP3() != null && !oilsBean.getOilValueP3().equals("")){
            txt_gasoline_p3.setText(oilsBean.getOilValueP3() + "元/升");
        }else {
            txt_gasoline_p3.setText("-");
        }
        if (oilsBean.getOilValueP4() != null && !oilsBean.getOilValueP4().equals("")){
            txt_gasoline_p4.setText(oilsBean.getOilValueP4() + "元/升");
        }else {
            txt_gasoline_p4.setText("-");
        }
    }

    /**
     * 根据地点获取本地油价数据并赋值
     * @param address
     */
    private void getOilByDB(final String address){
        // Reads today's cached fuel prices for the address; success posts the stored object as
        // GET_OIL_SUCCESS, failure posts GET_OIL_FAILED, which falls back to the network request.
        DataBaseExecutor.addTask(new DataBaseTask() {
            @Override
            public DataBaseRespon executeOper() {
                String date = DateUtil.getNowDate();
                return DataBaseUtils.getOilByDB(address, date);
            }

            @Override
            public void onExecuteSuccess(DataBaseRespon response) {
                Log.e(TAG, "获取本地油价数据成功");
                Message message = new Message();
                message.what = GET_OIL_SUCCESS;
                message.obj = response.getObject();
                handler.sendMessage(message);
            }

            @Override
            public void onExecuteFail(DataBaseRespon response) {
                Log.e(TAG, "获取本地油价数据失败");
                Message message = new Message();
                message.what = GET_OIL_FAILED;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Created only in init for kind 2 users; every dismissal checks it for null and for being
     * shown.
     */
    private ProgressDialog dialog;
    /**
     * Company name shown in txt_company_title; toGetAgentLimitForAndroid and setGpsUserInfoForAPP
     * set it around posting GET_ANGENT_NAME_NET_SUCCESS.
     */
    private String agentName = "";
    /**
     * Touch positions for the ad pager: the delta pair holds the press point, the down pair the
     * latest event point.
     */
    float deltaX = 0;
    float deltaY = 0;
    float downX = 0;
    float downY = 0;

    /******** 油价 *********/
    static final int GET_OIL_SUCCESS = 9;
    /**
     * All handler codes are switched on in one place in init, so each must stay distinct from the
     * others.
     */
    static final int GET_OIL_FAILED = 16;
    static final int GET_OIL_FAILED_BY_NET = 17;

    /********* 天气 **********/
    private static final int GET_WEATHER_BY_DB_SUCCESS = 2;
    private static final int GET_WEATHER_BY_DB_FAILED = 3;
    private static final int GET_WEATHER_BY_NET_SUCCESS = 4;
    private static final int GET_ANGENT_NAME_NET_SUCCESS = 5;
    /**
     * Matched with contains, so a limit string such as "Oil,Weather" enables both lookups.
     */
    private static final String WEATHER_LIMIT = "Weather";
    private static final String OIL_LIMIT = "Oil";

    @Override
    protected void onReceive(Context context, Intent intent) {
        // Handles the actions added in setFilterActions; the branches read
        // TApplication.userInfoBean without a null check, so these broadcasts need a logged-in
        // user.
        super.onReceive(context, intent);
        String action = intent.getAction();
        // get_allCar reruns the full platform-parameter path for kind 2, passing true so a
        // non-zero car total also sends the map broadcast.
        if (action.equals("com.zalnolor.CarManagementCommon.action.get_allCar")) {
            if(TApplication.userInfoBean.getUserKind() == 2) {
                txt_company_title.setVisibility(View.VISIBLE);
                layout_company.setVisibility(View.VISIBLE);
                GetParameterForAndroid(TApplication.userInfoBean.getPlatformID(), true);
                Log.e("HomeHeaderView", "从广播中中获取平台接口");
            }
        } else if(action.equals("com.zalnolor.CarManagementCommon.action.action_get_head_car_count")){
            // head_car_count refreshes only the counts, passing false so no map broadcast follows.
            if(TApplication.userInfoBean.getUserKind() == 2) {
                txt_company_title.setVisibility(View.VISIBLE);
                layout_company.setVisibility(View.VISIBLE);
                GetUserReport(false);
            }
        } else if(action.equals("com.zalnolor.CarManagementCommon.action.action_delete_user_bind")){
            // Unbinding hides the company section for every user kind.
            txt_company_title.setVisibility(View.GONE);
            layout_company.setVisibility(View.GONE);
        } else if(action.equals("com.zalnolor.CarManagementCommon.action.action_get_new_location")){
            // Weather is looked up only when the user's limit string contains "Weather", fuel
            // prices only when it contains "Oil". Otherwise the city and province are just stored.
            bundle = intent.getExtras();
            // Both values are kept in fields; province is reused later if the cached fuel read
            // fails.
            city2 = bundle.getString("Home_city");
            province = bundle.getString("Home_province");
            if(TApplication.userInfoBean.getUserLimit() != null &&
                    TApplication.userInfoBean.getUserLimit().contains(WEATHER_LIMIT)){
                getWeatherByDB(city2);
            }
            if(TApplication.userInfoBean.getUserLimit() != null &&
                    TApplication.userInfoBean.getUserLimit().contains(OIL_LIMIT)){
                getOilByDB(province);
            }
        } else if(action.equals("com.zalnolor.CarManagementCommon.action.verify_gps_user")){
            // With no bound platform account this sends the delete-bind and refresh broadcasts
            // instead of a request.
            toVerifyGpsUser();
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_allCar");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_get_head_car_count");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_get_new_location");
        filter.addAction("com.zalnolor.CarManagementCommon.action.verify_gps_user");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_get_location");
    }

    /**
     * 获取公司名称和权限
     */
    private void toGetAgentLimitForAndroid() {
        // Fetches company name, limit, id and terminal-distance flag for the platform account
        // name. The literal text "null" in both name and limit counts as failure; otherwise the
        // values go into TApplication and the title message is posted.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                ResponseBean resp = new ResponseBean();
                resp = CarBiz.toGetAgentLimitForAndroid(TApplication.
                        userInfoBean.getGpsUserName(), TApplication.SpNewMobileServiceUrl);

                Log.d("new_search_icon",  TApplication.userInfoBean.getGpsUserName()+"----"+TApplication.SpNewMobileServiceUrl);
                return resp;
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                LimitBean limitBean = (LimitBean) resp.getData();
                if(limitBean.getAgentName().equals("null") && limitBean.getLimit().equals("null")){
                    ToastUtil.showToast(context, "获取公司名字和公司权限失败！");
                }else {
                    Message message = new Message();
                    message.what = GET_ANGENT_NAME_NET_SUCCESS;
                    handler.sendMessage(message);

                    agentName = limitBean.getAgentName();
                    TApplication.Limit = limitBean.getLimit();
                    TApplication.CompanyID = limitBean.getAgentID();
                    Log.d("new_search_icon", "当前公司ID：" + TApplication.CompanyID);
                    TApplication.CompanyName = limitBean.getAgentName();
                    // An empty flag keeps the previous TApplication.IsShowTerminalDis value.
                    if(!limitBean.getIsShowTerminalDis().equals("")){
                        TApplication.IsShowTerminalDis = limitBean.getIsShowTerminalDis();
                    }
                    Log.d("IsShowTerminalDis", TApplication.IsShowTerminalDis);
                }
            }

            @Override
            public void onFail(ResponseBean resp) {
                ToastUtil.showToast(context, "获取数据失败：" + resp.getMessage());
            }
        });
    }

    /**
     * 从登录中进入
     * 获取当前所选择滴平台接口地址
     */
    public void GetParameterForAndroidForLogin(final String PlatformID, final boolean isLogin){
        // Startup variant: resolves the platform's service URL, video server address and URL type
        // into global state, then verifies the bound account. The spinner from init is dismissed
        // on both outcomes.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.GetParameterForAndroid(PlatformID);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                ParameterBean parameterBean = (ParameterBean) resp.getData();
                TApplication.parameterBean = parameterBean;
                // Later requests read SpNewMobileServiceUrl, so it has to be stored before
                // toVerifyGpsUser and GetUserReport run.
                TApplication.SpNewMobileServiceUrl = parameterBean.getSpNewMobileServiceUrl();
                TApplication.webSocketUrl = parameterBean.getVideoServerIP();
                if(parameterBean.getSpID() == 1688){
                    ServerConfigs.SERVICE_URL_TYPE = 1;
                }else {
                    ServerConfigs.SERVICE_URL_TYPE = 0;
                }
                Log.e("HomeHeaderView", "获取平台接口调用地址");
                // An empty URL ends the chain with a toast and no further request.
                if(TApplication.SpNewMobileServiceUrl.equals("")){
                    ToastUtil.showToast(view_Parent.getContext(), "没有该平台数据");
                }else {
                    //验证平台账号
                    toVerifyGpsUser();
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean resp) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showLongToast(TApplication.context, resp.getMessage());
            }
        });
    }

    /**
     * 获取当前所选择滴平台接口地址
     */
    public void GetParameterForAndroid(final String PlatformID,
                                       final boolean isSendGetParameter){
        // Broadcast variant: same global setup, but instead of verifying the account it loads the
        // counts, applies the stored account's company data and, when service pay is enabled,
        // checks service-pay status.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.GetParameterForAndroid(PlatformID);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                ParameterBean parameterBean = (ParameterBean) resp.getData();
                TApplication.parameterBean = parameterBean;
                TApplication.SpNewMobileServiceUrl = parameterBean.getSpNewMobileServiceUrl();
                TApplication.webSocketUrl = parameterBean.getVideoServerIP();
                if(parameterBean.getSpID() == 1688){
                    ServerConfigs.SERVICE_URL_TYPE = 1;
                }else {
                    ServerConfigs.SERVICE_URL_TYPE = 0;
                }
                if(TApplication.SpNewMobileServiceUrl.equals("")){
                    ToastUtil.showToast(view_Parent.getContext(), "没有该平台数据");
                }else {
                    // isSendGetParameter is passed through as GetUserReport's IsSend.
                    GetUserReport(isSendGetParameter);
                    // setGpsUserInfoForAPP writes back into the stored account, so it runs only
                    // when one is bound.
                    GpsUserBean gpsUserBean = TApplication.userInfoBean.getGpsUser();
                    if (gpsUserBean != null) {
                        setGpsUserInfoForAPP(gpsUserBean);
                        if(TApplication.parameterBean != null &&
                                TApplication.parameterBean.getUseServicePay() == 1){
                            toGetServicePayInfoByGpsUserID(TApplication.userInfoBean.getGpsUserID());
                        }
                    }
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFail(ResponseBean resp) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showLongToast(TApplication.context, resp.getMessage());
            }
        });
    }


    /**
     * Checks the stored platform account's name and password against the service URL. Success
     * loads counts with the map broadcast, applies the returned account data and may check service
     * pay; code 601 leads to unbinding through the handler.
     */
    private void toVerifyGpsUser() {

        final GpsUserBean gpsUserBean = TApplication.userInfoBean.getGpsUser();
        Log.e("HomeHeaderView", "账号验证");

        if (gpsUserBean != null) {
            RequestExecutor.addTask(new BaseTask() {

                @Override
                public ResponseBean sendRequest() {
                    return UserBiz.VerifyGpsUser(gpsUserBean.getGpsUserName(), gpsUserBean.getGpsUserPassWord(),
                            TApplication.SpNewMobileServiceUrl);
                }

                @Override
                public void onSuccess(ResponseBean resp) {
                    Log.e("HomeHeaderView", "平台账号认证成功");
                    GpsUserBean gpsUserBean2 = (GpsUserBean) resp.getData();
                    GetUserReport(true);
                    // The push service is started only for platform ID "1", as in GetGpsUser.
                    if (TApplication.userInfoBean.getPlatformID().equals("1")) {
                        IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.start_cxPush_service");
                    }
                    if (gpsUserBean != null) {
                        // The returned account takes the stored password before it is written into
                        // TApplication and the stored account.
                        gpsUserBean2.setGpsUserPassWord(gpsUserBean.getGpsUserPassWord());
                        setGpsUserInfoForAPP(gpsUserBean2);
                        if(TApplication.parameterBean != null &&
                                TApplication.parameterBean.getUseServicePay() == 1){
                            toGetServicePayInfoByGpsUserID(TApplication.userInfoBean.getGpsUserID());
                        }
                    }
                }

                @Override
                public void onFail(ResponseBean resp) {
                    // The code is compared as text, so only exactly "601" triggers the unbind.
                    if (resp.getCode().equals(ERROR_ACCOUNT_CODE)) {
                        handler.sendEmptyMessage(ERROR_ACCOUNT);
                    } else {
                        ToastUtil.showToast(context, "平台账号验证异常");
                    }
                }
            });
        } else {
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_delete_user_bind");
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_carCount");
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
        }
    }

    /**
     * 设置公司名称,等级
     * @param gpsUserBean2
     */
    private void setGpsUserInfoForAPP(GpsUserBean gpsUserBean2){

        // The account is applied only when it has a company: an id of 0 together with an empty
        // name skips every update and broadcast, while id 0 with a name still applies.
        if (!(gpsUserBean2.getCompanyID() == 0 && TextUtils.isEmpty(gpsUserBean2.getCompanyName()))) {//gpsUserBean有值
            TApplication.agent_kind = gpsUserBean2.getGpsUserKind();
            TApplication.bind_gpsUserPassword = gpsUserBean2.getGpsUserPassWord();
            agentName = gpsUserBean2.getCompanyName();
            TApplication.Limit = gpsUserBean2.getGpsUserLimit();
            TApplication.CompanyID = String.valueOf(gpsUserBean2.getCompanyID());
            TApplication.CompanyName = agentName;
            // An empty time value falls back to 1440; a value of "60" stores 60.
            if(TextUtils.isEmpty(gpsUserBean2.getTimeValue())){
                TApplication.TimeValue = 1440;
            }else {
                TApplication.TimeValue = Integer.valueOf(gpsUserBean2.getTimeValue());
            }
            if (!TextUtils.isEmpty(gpsUserBean2.getIsShowTerminalDis())) {
                TApplication.IsShowTerminalDis = gpsUserBean2.getIsShowTerminalDis();
                // Values are copied both to TApplication and to the stored account so the two stay
                // in step; getGpsUser() must be non-null here, which both callers check first.
                TApplication.userInfoBean.getGpsUser().setIsShowTerminalDis(gpsUserBean2.getIsShowTerminalDis());
            }
            //更新一下平台账号
            TApplication.userInfoBean.getGpsUser().setCompanyName(agentName);
            TApplication.userInfoBean.getGpsUser().setCompanyID(gpsUserBean2.getCompanyID());
            TApplication.userInfoBean.getGpsUser().setGpsUserPassWord(gpsUserBean2.getGpsUserPassWord());
            TApplication.userInfoBean.getGpsUser().setGpsUserLimit(gpsUserBean2.getGpsUserLimit());
            TApplication.userInfoBean.getGpsUser().setGpsUserKind(gpsUserBean2.getGpsUserKind());

            // Once the globals are updated, the agent-kind, car-count and full-data broadcasts go
            // out and the title message is posted.
            IntentUtil.sendBroadcast(view_Parent.getContext(),
                    "com.zalnolor.CarManagementCommon.action.get_agent_king");
            /**
             * 刷新车辆数据
             */
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_carCount");
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.refresh_all_data");
            Message message = new Message();
            message.what = GET_ANGENT_NAME_NET_SUCCESS;
            handler.sendMessage(message);
        }
    }

    /**
     * 验证平台账号是否还有效
     */
    public void GetGpsUser(final String GpsUserID) {
        // Reloads agent kind and password for the account id; success broadcasts the agent kind
        // and starts the push service for platform "1". Only failure code "888" is treated as an
        // expired account and unbinds; other failures are silent.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.GetGpsUser(GpsUserID, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                GpsInfoBean gpsInfoBean = (GpsInfoBean) resp.getData();
                TApplication.agent_kind = gpsInfoBean.getGent_kind();
                TApplication.bind_gpsUserPassword = gpsInfoBean.getPassword();
                IntentUtil.sendBroadcast(view_Parent.getContext(),
                        "com.zalnolor.CarManagementCommon.action.get_agent_king");
                if (TApplication.userInfoBean.getPlatformID().equals("1")) {
                    IntentUtil.sendBroadcast(view_Parent.getContext(), "com.zalnolor.CarManagementCommon.action.start_cxPush_service");
                }
            }

            @Override
            public void onFail(ResponseBean resp) {
                //账号已失效
                if (resp.getCode().equals("888")) {
                    ToastUtil.showLongToast(TApplication.context, "该账号已失效");
                    //删除账号
                    UnBindGpsUser(String.valueOf(TApplication.userInfoBean.getUserID()),
                            TApplication.userInfoBean.getGpsUserID(),
                            TApplication.userInfoBean.getPlatformID());
                }
            }
        });
    }

    /**
     * 解绑平台账号
     */
    public void UnBindGpsUser(final String UserID, final String GpsUserID, final String PlatformID) {
        // Unbinds the platform account, replaces TApplication.userInfoBean with the server's user
        // info and asks whether to bind again. Cancel reruns the startup parameter path with
        // IS_REFRESH_GPSUSER false; confirm opens BindActivity with it true.
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return BindBiz.toUnbind(UserID,
                        GpsUserID, PlatformID);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                ToastUtil.showLongToast(TApplication.context, resp.getMessage());
                // The title is built before userInfoBean is replaced, because it names the account
                // being removed.
                String title = "当前绑定" + TApplication.userInfoBean.getGpsUser().getGpsUserName() + "的账号密码异常,是否重新绑定?";
                TApplication.userInfoBean = (UserInfoBean)resp.getData();
                new DialogUtil().showChooseDialog(context, title, "取消", "确定", R.drawable.dialog_smile,
                        new DialogUtil.CancelClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                TApplication.IS_REFRESH_GPSUSER = false;
                                // Uses the platform id from the user info returned by the unbind.
                                GetParameterForAndroidForLogin(TApplication.userInfoBean.getPlatformID(), true);
                            }
                        }, new DialogUtil.ConfirmClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                //进入绑定页面重新绑定
                                TApplication.IS_REFRESH_GPSUSER = true;
                                IntentUtil.startActivity(context, BindActivity.class);
                            }
                        });
            }

            @Override
            public void onFail(ResponseBean resp) {
                //解绑失败
                ToastUtil.showLongToast(TApplication.context, resp.getMessage());
            }
        });
    }

    /**
     * 是否隐藏天气
     * @param isHide
     */
    private void hideWeatherLayout(boolean isHide){
        // Card, label and image change together, so the weather block is either fully shown or
        // fully hidden.
        if(isHide){
            cv_weather.setVisibility(View.GONE);
            txt_weather.setVisibility(View.GONE);
            img_weather.setVisibility(View.GONE);
        }else {
            cv_weather.setVisibility(View.VISIBLE);
            txt_weather.setVisibility(View.VISIBLE);
            img_weather.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否隐藏油价
     * @param isHide
     */
    private void hideOilLayout(boolean isHide){
        // Card, label and image change together, so the fuel block is either fully shown or fully
        // hidden.
        if(isHide){
            cv_oil.setVisibility(View.GONE);
            txt_oil.setVisibility(View.GONE);
            img_oil.setVisibility(View.GONE);
        }else {
            cv_oil.setVisibility(View.VISIBLE);
            txt_oil.setVisibility(View.VISIBLE);
            img_oil.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取服务缴费信息
     * @param gpsUerID
     */
    private void toGetServicePayInfoByGpsUserID(final String gpsUerID){
        // Broadcasts the pay info and account id only when due, expired and unlocated counts sum
        // above 0: 0 + 2 + 0 gives 2 and broadcasts, all zeros send nothing. A null result or a
        // failure is silent.
        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return ReportBiz.GetServicePayInfoByGpsUserID(gpsUerID, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean resp) {
                ServicePayInfoBean servicePayInfoBean = (ServicePayInfoBean) resp.getData();
                if(servicePayInfoBean != null &&
                        servicePayInfoBean.getServiceDueCount() +
                                servicePayInfoBean.getServiceExpiredCount() +
                                servicePayInfoBean.getUnLocationCount() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(ResourceUtil.getString(context,
                            R.string.bundle_service_pay_bean_key), servicePayInfoBean);
                    bundle.putString(ResourceUtil.getString(context, R.string.bundle_gps_user_id_key),
                            gpsUerID);
                    IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.get_service_pay_success", bundle);
                }
            }

            @Override
            public void onFail(ResponseBean resp) {
            }
        });
    }

    @Override
    protected int getContentViewId() {
        // Layout resource that holds every id looked up in findViews and setWeather.
        return R.layout.view_home_header;
    }

    /**
     * No custom XML attributes are read for this view.
     */
    @Override
    protected void setTypedArray(@NonNull Context context, @NonNull AttributeSet attrs) {

    }
}
