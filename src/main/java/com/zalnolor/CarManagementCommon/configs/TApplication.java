/*
 * Sets up process-wide services when the app starts: crash handling, image loading, app folders,
 * the calendar theme, toasts and the Baidu map SDK. It also records device and app version details
 * in a shared bean. Its many public static fields act as global state that screens read and write
 * directly. context and instance are set only inside onCreate, so anything that touches them must
 * run after it. The class also counts started activities and shows a toast when that count falls
 * to zero. getUserInfo reads stored login credentials from shared preferences, and setGuidList
 * builds the image URIs for the guide pages.
 */
package com.zalnolor.CarManagementCommon.configs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.bizs.themes.DPTheme;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AdvertisingBean;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.TelAndAppParamBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.utils.CrashHandlerUtil;
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.hjq.toast.Toaster;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own activity lifecycle listener once onCreate registers it, so the callbacks at the
 * end of the class run for every activity in the process.
 */
public class TApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Application context, null until onCreate sets it; DataBaseManager, getUserInfo and
     * setGuidList all read it.
     */
    public static Context context;
    //市级公司ID
    public static String CompanyID = "";
    //市级公司名称
    public static String CompanyName = "";
    //公司所属行业分类名称
    public static String IndustryCategoryName = "";
    public static String ChannelID = "";
    //创建的静态全局对象
    private static TApplication instance;
    public static UserInfoBean userInfoBean = null;
    public static int car_numberAll = 0;
    public static int version_number = 0;
    public static String version_name;
    public static String bind_gpsUserPassword;
    public static String IsShowTerminalDis = "false";
    public static String Limit = "";

    //当前行程数据
    public static List<CarLocusBean> locusList = null;

    public static String SpNewMobileServiceUrl = "";

    //用户服务等级
    public static String agent_kind;

    public static CarThreadBean carThreadBean;
    //当前位置经纬度
    public static LatLng stopLatLng;
    //车辆刷新时值
    public static int TimeValue = 1440;
    //WebsocketUrl
    public static String webSocketUrl = "";
    //视频类型
    public static int video_type = 1;

    //weixin
    public static IWXAPI mWxApi;
    public static boolean isWXLogin = true;
    //是否需要刷新监控数据
    public static boolean IS_REFRESH_GPSUSER = false;
    //客户端参数信息
    public static TelAndAppParamBean telAndAppParamBean;

    public static String EMPTY_CODE = "888";

    //等级信息相关参数
    public static ParameterBean parameterBean = null;
    public static List<String> DataList;
    public static List<String> ImagList;

    //服务到期推送信息
    public static List<AdvertisingBean> advertisingList = null;

    //维护引导页面中的guid
    private List<String> guidList;


    /**
     * Returns null until onCreate has run, because instance is assigned only there.
     */
    public static TApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Registered first so countActivity sees every activity start, including the first one.
        registerActivityLifecycleCallbacks(this);//注册
        // Assigned before the steps below because Fresco, setGuidList and the map SDK calls all
        // read the static context.
        context = getApplicationContext();
        //注册异常捕获
        CrashHandlerUtil.getInstance().init(getApplicationContext());
        Fresco.initialize(context);
        instance = this;
       setGuidList();
        FileUtil.createAllFile();//创建好各种文件夹
        CrashHandler.init(new CrashHandler(getApplicationContext()));
        //设置自定义主题
        DPTManager.getInstance().initCalendar(new DPTheme() {
            @Override
            public int colorBG() {
                return Color.parseColor("#ffffff");
            }

            @Override
            public int colorTitleBG() {
                return Color.parseColor("#247eed");
            }

            @Override
            public int colorTitle() {
                return Color.parseColor("#ffffff");
            }

            @Override
            public int colorToday() {
                return Color.parseColor("#247eed");
            }

            @Override
            public int colorG() {
                return Color.parseColor("#000000");
            }

            @Override
            public int colorF() {
                return Color.parseColor("#919191");
            }

            @Override
            public int colorWeekend() {
                return Color.parseColor("#FF0000");
            }

            @Override
            public int colorHoliday() {
                return Color.parseColor("#ffffff");
            }

            @Override
            public int colorBGCircle() {
                return R.color.red;
            }
        });

        super.onCreate();
        String appVersion = SystemUtil.getCurrentVersionName(this);// 得到当前apk的versionName
        String phoneVersion = SystemUtil.getSystemVersion();// 得到当前系统的版本
        String phoneModel = SystemUtil.getSystemModel();   // 得到当前系统的型号（也称手机型号）
        // The fourth value comes from a string resource, not from the package's version code.
        String appVersionCode = ResourceUtil.getString(this, R.string.identification);
        // Built once per process start and kept in a static field, so later code reuses these
        // values without querying the system again.
        telAndAppParamBean = new TelAndAppParamBean(phoneVersion, appVersion, phoneModel, appVersionCode);

        Toaster.init(this);
        //地图SDK初始化
        SDKInitializer.setAgreePrivacy(this, true);//加载地图SDK前先进行隐私合规调用
        SDKInitializer.setApiKey("YOUR_BAIDU_MAP_API_KEY");
        SDKInitializer.setDebugMode(false);
        SDKInitializer.setAgreePrivacy(context, true);
        // The completion listener is empty, so nothing here reacts to the outcome of map SDK
        // setup.
        SDKInitializer.initialize(context.getApplicationContext(),()->{

        });
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes outside the main dex
        // can load.
        MultiDex.install(this);
    }

    /**
     * 获取分组用户的用户名和密码
     */
    public UserInfoBean getUserInfo() {
        // Reads the preferences file named by a string resource; a missing user name or password
        // comes back as an empty string. Each call builds a new bean and leaves the static
        // userInfoBean unchanged.
        SpUtil sp = SpUtil.getSpUtil(context, ResourceUtil.getString(context, R.string.sp_user_info), Context.MODE_PRIVATE);
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setUserName(sp.getSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), ""));
        userInfoBean.setPassword(sp.getSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), ""));
        return userInfoBean;
    }


    public List<String> getGuidList() {
        return guidList;
    }

    public void setGuidList() {
        guidList = new ArrayList<>();
        guidList.add("res://" + context.getPackageName() + "/" + R.drawable.start_1);
        guidList.add("res://" + context.getPackageName() + "/" + R.drawable.start_2);
        guidList.add("res://" + context.getPackageName() + "/" + R.drawable.start_3);
        guidList.add("res://" + context.getPackageName() +"/" + R.drawable.start_4);
    }


//------------------------------------------------------------生命周期控制-----------------------------

    int countActivity = 0;

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }


    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        countActivity++;

    }


    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Logs the class name of each resumed activity under the tag "activity".
        Log.d("activity", activity.getClass().getName());
    }


    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }


    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Example: A starts (1), A opens B (2), A stops (1), the user leaves B (0), so the toast
        // appears once the last started activity stops.
        countActivity--;
        if (countActivity <= 0) {
            ToastUtil.showToast(this, "畅行车管通进入后台运行");
        }
    }


    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }


    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }
//---------------------------------------------------------------------------------------------------------


}
