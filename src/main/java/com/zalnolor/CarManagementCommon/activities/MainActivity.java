/*
 * Main screen of the app. It builds a bottom tab bar of fragments, resolves the phone's city and
 * province once location permission is granted, and reacts to app-wide broadcasts. `init` relies
 * on the tab host and permission panel that `findViews` looks up, so those views must be found
 * first. Broadcasts handled in `onReceive` rebuild the tabs when the user kind or agent kind
 * changes, keep the car-tab badge count, post alarm notifications, log out and show a
 * service-payment dialog. Avatar changes flow from a camera or gallery result through `gotoCrop`
 * to `upLoadPortrait`, which sends the cropped file to the server as base64.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.core.location.LocationManagerCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.SubscribeCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.IndustryCategoryBean;
import com.zalnolor.CarManagementCommon.bean.ServicePayInfoBean;
import com.zalnolor.CarManagementCommon.biz.IndustryCategoryBiz;
import com.zalnolor.CarManagementCommon.biz.ReportBiz;
import com.zalnolor.CarManagementCommon.biz.UserBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.filter.BroadcastFilters;
import com.zalnolor.CarManagementCommon.fragment.CarFragment;
import com.zalnolor.CarManagementCommon.fragment.HomeFragment;
import com.zalnolor.CarManagementCommon.fragment.MyFragment;
import com.zalnolor.CarManagementCommon.fragment.ReportCompanyFragment;
import com.zalnolor.CarManagementCommon.fragment.VideoFragment;
import com.zalnolor.CarManagementCommon.service.CXPushService;
import com.zalnolor.CarManagementCommon.utils.PermissionUtil;
import com.zalnolor.CarManagementCommon.view.PermissionDialog;
import com.zalnolor.CarManagementCommon.view.ServicePayDialog;
import com.zalnolor.CarManagementCommon.view.TakePhotoView;
import com.zalnolor.CarManagementCommon.widget.MyFragmentTabHost;
import com.zalnolor.baseproject.bean.ListBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.config.FileConfigs;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.DialogUtil;
import com.zalnolor.baseproject.util.FileUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.LogUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.jauker.widget.BadgeView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity{

    /**
     * Request code for the location permission request; `onRequestPermissionsResult` uses it to
     * close the explanation panel and start `toLocation`. It shares the value 10 with the camera
     * result in `onActivityResult`, but the two arrive through different callbacks.
     */
    private static final int MY_PERMISSIONS_REQUEST_COARSE_LOCATION = 10;

    /**
     * 权限设置 Dialog
     */
    PermissionDialog view_permission;
    
    /**
     * 把手机位置转成城市和省份（中文地名，与服务端的天气、油价数据一致）
     */
    Geocoder geocoder;

    /**
     * The tab host's tabs are rebuilt from the three parallel arrays below, where index i of each
     * array describes tab i. Every build loop runs to `imageArray.length`, so `textArray` and
     * `fragmentArray` must be at least that long.
     */
    private MyFragmentTabHost fragmentTabHost;
    //定义数组来存放Fragment界面
    private Class[]  fragmentArray;

    //定义数组来存放按钮图片
    private int[] imageArray;
    //Tab选项卡的文字
    private String[] textArray;
    private LayoutInflater layoutInflater;
    /**
     * Set to true by the first back press and reset one second later by the timer; a second press
     * while it is true exits.
     */
    private boolean isQuit = false;
    /**
     * Its only use here is running the task that resets `isQuit`. That task runs on the timer's
     * own thread, not the UI thread.
     */
    private final Timer timer = new Timer();

    /**
     * The service-payment dialog currently shown, or null. Confirm and cancel set it back to null,
     * and the `get_agent_king` handler dismisses it after rebuilding the tabs.
     */
    ServicePayDialog servicePayDialog;

    /**
     * Alarm-reminder switch read once in `init`, defaulting to 1 (on). The `add_car_module_count`
     * handler reads the preference again instead of using this copy.
     */
    int open;
    //车辆模块的 Tab
    private final int CAR_MODULE_INDEX = 1;
    //清除消息个数
    private final int CLEAR_WARM_MESSAGE_COUNT = 0;
    //增加消息个数
    private final int ADD_WARM_MESSAGE_COUNT = 1;
    /**
     * Opened in `init`; `onReceive` reads the alarm-reminder switch from it on every alarm
     * broadcast.
     */
    SharedPreferences  sharedPreferences;
    NotificationManager notificationManager;

    /**
     * Three counts joined by semicolons: unlocated, service due and service expired, so counts 3,
     * 1 and 0 give "3;1;0". It is set by `get_service_pay_success` and sent along with the log
     * request when the dialog is confirmed or cancelled.
     */
    public  String saveData = "";
    
    /**
     * Request code whose granted result opens the photo picker and whose denied result shows a
     * toast, both in `onRequestPermissionsResult`.
     */
    private final int CAMERA_PERMISSIONS_REQUEST_CODE = 3;
    /**
     * 所需的全部权限
     */
    protected String[] needPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Filled asynchronously by `getIndustryData`, and only read inside that request's success
     * callback.
     */
    private ArrayList<IndustryCategoryBean> industryCategoryList = null;

    //上一次选中的 Tab
    int preTabIndex = 0;
    /**
     * `preTabIndex` and `isFirst` are shared by the tab-change listener and `initBadgeView`. The
     * first tab change only clears `isFirst`, so no earlier tab is greyed on that call.
     */
    boolean isFirst = true;

    @Override
    protected void findViews() {
        layoutInflater = LayoutInflater.from(this);
        fragmentTabHost = findViewById(android.R.id.tabhost);
        view_permission = findViewById(R.id.view_permission);
    }

    @Override
    protected void init() {
        // Kept for the whole activity: `onReceive` uses it to post alarm notifications and to
        // cancel them all when the badge is cleared.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        //绑定手机号码
        if (TextUtils.isEmpty(TApplication.userInfoBean.getUserName())){
            // Shown when the user record has no user name. The cancel button has no listener, so
            // cancelling only closes the dialog.
            DialogUtil.showChooseDialog(this, "尚未绑定手机号，是否立即绑定？", "取消", "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    IntentUtil.startActivity(MainActivity.this , WxBingDingPhoneActivity.class);
                }
            });
        }
        // Tab setup, the platform-binding prompt and the industry request share one try; a failure
        // anywhere is logged, and the rest of `init` (preferences and location) still runs.
        try {
            // 初始 Fragment 和 Tab 的文字
            fragmentArray = new Class[]{HomeFragment.class, CarFragment.class, MyFragment.class};
            imageArray = new int[]{R.drawable.home_tab, R.drawable.car_tab, R.drawable.my_tab};
            textArray = ResourceUtil.getStringArray(this, R.array.txt_tab2);

            //实例化TabHost对象，得到TabHost
            fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
            //去除分割线
            fragmentTabHost.getTabWidget().setDividerDrawable(null);

            // Builds one tab per entry, three at start-up: home, car and my. The car tab at index
            // 1 is the one `CAR_MODULE_INDEX` refers to.
            for (int i = 0; i < imageArray.length; i++) {
                // 为每一个Tab按钮设置图标、文字和内容
                TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[i]).setIndicator(getTabView(i));
                //将tTabSpec添加到fragmenttAbHost中
                fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
            }

            // 是否需要绑定监控平台账号
            if (TApplication.userInfoBean.getUserKind() == 1) {
                DialogUtil.showChooseDialog(this, "尚未绑定任何监控平台账号，是否立即绑定？", "取消",
                        "确定", R.drawable.dialog_smile, null, new DialogUtil.ConfirmClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                IntentUtil.startActivity(MainActivity.this ,
                                        BindActivity.class);
                            }
                        });
            }
            // Runs asynchronously; its result only sets `TApplication.IndustryCategoryName`.
            getIndustryData();
        } catch (Exception e) {
            LogUtil.writeError(e);
        }

        sharedPreferences = getSharedPreferences(ResourceUtil.getString(MainActivity.this , R.string.sp_subscribe_car_monitoring),
                Context.MODE_PRIVATE);
        // The key and file name come from string resources, so the Settings screen must use the
        // same resources for this switch to be shared.
        open = sharedPreferences.getInt(ResourceUtil.getString(MainActivity.this , R.string.sp_subscribe_car_monitoring_is_open) , 1);

        // 定位权限：请求发出时显示说明，结果在 onRequestPermissionsResult；已允许则直接定位
        if (PermissionUtil.checkPermissions(this, MY_PERMISSIONS_REQUEST_COARSE_LOCATION, needPermissions)) {
            // The explanation panel stays visible until `onRequestPermissionsResult` closes it,
            // whether the permission was granted or not.
            view_permission.setMsg("请允许获取您的位置", "用于显示所在城市的天气和所在省份的油价");
            view_permission.show();
        } else {
            toLocation();
        }
    }

    /**
     * 取手机当前的网络定位，用 Geocoder 转成城市和省份，发 ACTION_GET_NEW_LOCATION 给首页取天气和油价
     */
    private void toLocation() {
        // Uses only the network provider, so GPS-only fixes are never requested here.
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // 网络定位关闭或手机没有网络定位时不取
        if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return;
        }
        // Created on each call and used from the location callback. `Locale.CHINA` asks for place
        // names in Chinese.
        geocoder = new Geocoder(this, Locale.CHINA);
        // Passing no cancellation signal means the request runs to completion or timeout. The
        // callback runs on the AsyncTask thread pool, so the blocking `getFromLocation` lookup
        // stays off the UI thread, and the broadcast is sent from that pool thread.
        LocationManagerCompat.getCurrentLocation(locationManager, LocationManager.NETWORK_PROVIDER, null,
                AsyncTask.THREAD_POOL_EXECUTOR, location -> {
                    try {
                        // Asks for at most one address. `.get(0)` throws on an empty result, and a
                        // null location throws on `getLatitude`; both end in the catch below.
                        Address address = geocoder.getFromLocation(location.getLatitude(),
                                location.getLongitude(), 1).get(0);
                        Bundle bundle = new Bundle();
                        // The keys "Home_city" and "Home_province" must match what the broadcast's
                        // receiver reads. Locality or admin area can be null when the geocoder
                        // does not supply them.
                        bundle.putString("Home_city", address.getLocality());
                        bundle.putString("Home_province", address.getAdminArea());
                        IntentUtil.sendBroadcast(this, BroadcastFilters.ACTION_GET_NEW_LOCATION, bundle);
                    } catch (Exception e) {
                        // 没有定位结果（超时为 null）、地址解析失败或没有地址
                        LogUtil.writeError(e);
                    }
                });
    }

    @Override
    protected void widgetListener() {
        // The tab id passed in is the tab's text from `textArray`, because each spec is created
        // with `newTabSpec(textArray[i])`.
        fragmentTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // The callback fires after the switch, so the tab at `preTabIndex` is greyed and
                // `preTabIndex` then takes the newly selected tab. On the next change, it
                // therefore names the tab being left.
                if (!isFirst) {
                    //改掉原来的颜色
                    TextView textView = fragmentTabHost.getTabWidget()
                            .getChildTabViewAt(preTabIndex).findViewById(R.id.tab_tv_tab);
                    textView.setTextColor(ResourceUtil.getColor(MainActivity.this,
                            R.color.secondary_text));
                    preTabIndex = fragmentTabHost.getCurrentTab();
                } else {
                    isFirst = false;
                }
                TextView textView = fragmentTabHost.getCurrentTabView()
                        .findViewById(R.id.tab_tv_tab);
                textView.setTextColor(ResourceUtil.getColor(MainActivity.this, R.color.primary_dark));
                // While `preTabIndex` points at the car tab (index 1), selecting it clears the
                // alarm badge.
                if (preTabIndex == CAR_MODULE_INDEX) {
                    initBadgeView(CLEAR_WARM_MESSAGE_COUNT);
                }
                // Sends one of two actions on every tab change, so listeners can tell whether the
                // tab named 视频 is the one showing.
                if(tabId.equals("视频")){
                    IntentUtil.sendBroadcast(MainActivity.this
                            ,"com.zalnolor.CarManagementCommon.action.video_fragment_play");
                }else{
                    IntentUtil.sendBroadcast(MainActivity.this
                            ,"com.zalnolor.CarManagementCommon.action.not_video_fragment");
                }
            }
        });
    }

    /**
     * 给每个tab加上图标和文字
     */
    private View getTabView(int index) {
        // Inflated without a parent; the tab widget attaches it when the spec is added.
        View view = layoutInflater.inflate(R.layout.view_tab, null);
        LinearLayout view_tab_viewTab = view.findViewById(R.id.view_tab_viewTab);
        //设置Tab图标
        ((ImageView) view.findViewById(R.id.tab_img_tab)).setBackgroundResource(imageArray[index]);
        //设置Tab文字
        TextView textView = view.findViewById(R.id.tab_tv_tab);
        textView.setText(textArray[index]);
        //设置字体的颜色
        textView.setTextColor(ResourceUtil.getColor(this, R.color.secondary_text));
        // Only the tab whose text is 车辆 gets a badge. It is tagged "BadgeView1", and
        // `initBadgeView` looks it up by that tag, so the badge depends on that exact text being
        // in the string array.
        if (textArray[index].equals("车辆")) {
            //添加Badge
            BadgeView badgeView = new BadgeView(this);
            badgeView.setTargetView(view_tab_viewTab);
            badgeView.setTag("BadgeView1");
            badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        }
        return view;
    }

    /**
     * index为0时，清空，其他则增加
     */
    public void initBadgeView(int index) {
        // With the car tab selected, the badge is always cleared, whatever index is passed.
        // Otherwise, index 0 clears it and any other index is added to the count: a count of 5
        // with index 1 becomes 6. Once the count reaches 99, the text becomes the count followed
        // by "+" (for example "99+") instead of being increased.
        if (preTabIndex == CAR_MODULE_INDEX) {
            ((BadgeView) fragmentTabHost.findViewWithTag("BadgeView1")).setBadgeCount(0);
        }else{
            if (index== CLEAR_WARM_MESSAGE_COUNT) {
                ((BadgeView) fragmentTabHost.findViewWithTag("BadgeView1")).setBadgeCount(0);
            }else{
                int badgeCount= ((BadgeView) fragmentTabHost.findViewWithTag("BadgeView1")).getBadgeCount();
                if (badgeCount>=99) {
                    ((BadgeView) fragmentTabHost.findViewWithTag("BadgeView1")).setText(badgeCount+"+");
                }else {
                    ((BadgeView) fragmentTabHost.findViewWithTag("BadgeView1")).setBadgeCount(badgeCount+index);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double-press to exit: the first back press shows a hint and opens a one-second window,
        // and a second press inside that window ends the app.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isQuit) {
                finish();
                // `finish` closes this screen, and `System.exit(0)` then ends the whole process,
                // including the timer thread.
                System.exit(0);
            } else {
                isQuit = true;
                ToastUtil.showLongToast(this, ResourceUtil.getString(this,
                        R.string.hint_exit_program));
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                };
                timer.schedule(task, 1000);
            }
            // Consumes the back key in both cases, so the default handling never finishes the
            // activity on its own.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * 修改头像 注意一点，如果是7.0的手机，在获取图片Uri时，使用 FileProvider，注意声明 authorities
     * 在上传头像时，是直接上传base64格式的文件到服务端
     **/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three results form the avatar flow: 10 is a camera capture written to `PATH_IMAGE_TEMP`,
        // 11 is an image picked by the user, and 12 is the crop started by `gotoCrop`. Results
        // that are not `RESULT_OK` are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照获取图片
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this,
                        "com.CarManagementCommon.fileprovider", new File(FileConfigs.PATH_IMAGE_TEMP));
            } else {
                uri = Uri.fromFile(new File(FileConfigs.PATH_IMAGE_TEMP));
            }
            gotoCrop(uri);
            // 选择图片获取图片路径
        } else if (requestCode == 11 && resultCode == RESULT_OK) {
            // A gallery pick that returns no data is skipped, so no crop is started.
            if (data != null) {
                gotoCrop(data.getData());
            }
            // 裁剪图片后上传到服务器
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            // The crop writes its output over the same temp path, so the file uploaded is the
            // cropped image. Nothing is uploaded if the cropper wrote no file.
            File file = new File(FileConfigs.PATH_IMAGE_TEMP);
            if (file.exists()) {
                upLoadPortrait(new File(FileConfigs.PATH_IMAGE_TEMP).getAbsolutePath());
            }
        }
    }

    /**
     * 拍摄图片获取图片地址之后去裁剪
     */
    private void gotoCrop(Uri uri) {
        // Asks the system cropper for a square (1:1) 150×150 JPEG. `return-data` is false, so the
        // image is written to `EXTRA_OUTPUT` rather than returned in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" +
                FileConfigs.PATH_IMAGE_TEMP));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Lets the cropper read the content URI created by `FileProvider` for the camera case.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        startActivityForResult(intent, 12);
    }

    /**
     * 上传头像
     */
    private void upLoadPortrait(final String path) {
        // `sendRequest` runs on the request executor and reads the whole image into a base64
        // string before sending. Any exception there is replaced by a `ResponseBean` with code 120
        // in place of the server's reply.
        RequestExecutor.addTask(new BaseTask() {


            @Override
            public ResponseBean sendRequest() {
                ResponseBean responseBean;
                try {
                    responseBean = UserBiz.
                            UpdateAvatar(String.valueOf(TApplication.userInfoBean.getUserID()), FileUtil.imgToBase64(path));

                } catch (Exception e) {
                    responseBean = new ResponseBean();
                    responseBean.setCode(String.valueOf(120));
                    e.printStackTrace();
                }

                return responseBean;
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                Intent intent = new Intent();
                // The response data is the new avatar value; it is stored on the shared user
                // record before the `refresh_headPortrait` broadcast, so receivers see the new
                // value.
                String avatar = (String) responseBean.getData();
                TApplication.userInfoBean.setAvatar(avatar);
                intent.setAction("com.zalnolor.CarManagementCommon.action.refresh_headPortrait");
                sendBroadcast(intent);
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showLongToast(MainActivity.this, responseBean.getMessage());
            }
        });
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.to_car_module_by_notification")) {
            IntentUtil.startActivity(this , CarAlarmInfoActivity.class);
        }
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.init_car_module_count")) {
            // Clearing the badge also removes every notification this app has posted, including
            // the alarm notifications posted below.
            initBadgeView(CLEAR_WARM_MESSAGE_COUNT);
            notificationManager.cancelAll();
        }
        // A new subscribed alarm (stored by the push service) raises the car badge and is posted
        // as a notification whose tap comes back as to_car_module_by_notification, while 报警提醒
        // is on (read here, as Settings changes it while this screen stays open).
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.add_car_module_count")
                && sharedPreferences.getInt(ResourceUtil.getString(this, R.string.sp_subscribe_car_monitoring_is_open), 1) == 1) {
            // The badge is raised only while the reminder switch read just above is 1. If the car
            // tab is selected, `initBadgeView` clears the badge instead of increasing it.
            initBadgeView(ADD_WARM_MESSAGE_COUNT);
            // The extras must carry the alarm under the key from
            // `intent_subscribeCarInfoData_key`.
            SubscribeCarInfoBean warm = (SubscribeCarInfoBean) intent.getExtras().getSerializable(ResourceUtil.getString(this, R.string.intent_subscribeCarInfoData_key));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist from API 26 on; calling this again with the same id "warm" does
                // not create a second channel.
                notificationManager.createNotificationChannel(new NotificationChannel("warm", "报警提醒", NotificationManager.IMPORTANCE_HIGH));
            }
            // The package is set so the tap's broadcast stays inside this app and comes back to
            // the handler above, which opens `CarAlarmInfoActivity`.
            Intent toCarModule = new Intent("com.zalnolor.CarManagementCommon.action.to_car_module_by_notification").setPackage(getPackageName());
            // The car ID is the notification id, so a new alarm for the same car replaces that
            // car's earlier notification. Every alarm uses request code 0 and the same action, so
            // they all share one `PendingIntent`.
            notificationManager.notify(warm.getCarID(), new NotificationCompat.Builder(this, "warm")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(warm.getCarMark() + " " + warm.getWarmType())
                    .setContentText(warm.getTerminalTime())
                    .setContentIntent(PendingIntent.getBroadcast(this, 0, toCarModule, PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .build());
        }

        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.start_cxPush_service")) {
            startService(new Intent(this, CXPushService.class));
        }
        // Starting `MainActivity` again and finishing this instance rebuilds the screen from
        // scratch.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.to_bind_wx")) {
            //绑定微信后，重启该 APP
            IntentUtil.startActivityAndFinish(this , MainActivity.class);
        }
        // One counter is reused by the tab loops and the logout loop below.
        int i = 0;
        // Only user kind 1 gets its three tabs rebuilt; for any other kind, this broadcast changes
        // nothing here.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.refresh_all_data")) {
            if(TApplication.userInfoBean.getUserKind() == 2){
            }else if(TApplication.userInfoBean.getUserKind() == 1){
                textArray = null;
                // The tab host switches to tab 0 before `clearAllTabs`, and `setup` is called
                // again before new tabs are added, the same order used by each rebuild below.
                fragmentTabHost.setCurrentTab(0);
                fragmentTabHost.clearAllTabs();
                // 初始 Fragment 和 Tab 的文字
                fragmentArray = new Class[]{HomeFragment.class, CarFragment.class, MyFragment.class};
                imageArray = new int[]{R.drawable.home_tab, R.drawable.car_tab, R.drawable.my_tab};
                textArray = ResourceUtil.getStringArray(this, R.array.txt_tab2);

                //实例化TabHost对象，得到TabHost
                fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
                //去除分割线
                fragmentTabHost.getTabWidget().setDividerDrawable(null);
                i=0;
                for (; i < imageArray.length; i++) {
                    // 为每一个Tab按钮设置图标、文字和内容
                    TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[i]).setIndicator(getTabView(i));
                    //将tTabSpec添加到fragmenttAbHost中
                    fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
                }
            }
        }

        // Selects tab 1 (the car tab in every layout built here), then asks listeners to show the
        // online view.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_open_car")) {
            fragmentTabHost.setCurrentTab(1);
            IntentUtil.sendBroadcast(context, "com.zalnolor.CarManagementCommon.action.action_open_car_online");
        }
        // Logout: the user record and saved user preferences are cleared, the login screen is
        // started, and every activity in `ServerConfigs.activityArrayList` is finished before the
        // list is emptied. The push service is then asked to stop.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_lagoutAPP")) {
            TApplication.userInfoBean = null;
            SpUtil.getSpUtil(context, ResourceUtil.getString(context,
                    R.string.sp_user_info), Context.MODE_PRIVATE).clear();
            IntentUtil.startActivity(this , LoginActivity.class);
            // 将所有活动销毁
            for (i = 0; i < ServerConfigs.activityArrayList.size(); i++) {
                ServerConfigs.activityArrayList.get(i).finish();
            }
            ServerConfigs.activityArrayList.clear();

            IntentUtil.sendBroadcast(this , "com.zalnolor.stopCXPushService");
        }

        // Four tab layouts are possible: agent kind "2" adds the company report tab, and a
        // non-empty `webSocketUrl` adds the video tab. For example, kind "2" with a URL gives five
        // tabs, while another kind without a URL gives three. Each string array must have at least
        // as many entries as its icon array.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_agent_king")) {
            if(TApplication.agent_kind != null && TApplication.agent_kind.equals("2")){
                textArray = null;
                fragmentTabHost.setCurrentTab(0);
                fragmentTabHost.clearAllTabs();
                // 初始 Fragment 和 Tab 的文字

                if(TextUtils.isEmpty(TApplication.webSocketUrl)){
                    fragmentArray = new Class[]{HomeFragment.class, CarFragment.class
                            , ReportCompanyFragment.class, MyFragment.class};
                    imageArray = new int[]{R.drawable.home_tab, R.drawable.car_tab,R.drawable.company_tab, R.drawable.my_tab};
                    textArray = ResourceUtil.getStringArray(this, R.array.txt_tab4);
                }else{
                    fragmentArray = new Class[]{HomeFragment.class, CarFragment.class , VideoFragment.class
                            , ReportCompanyFragment.class, MyFragment.class};
                    imageArray = new int[]{R.drawable.home_tab, R.drawable.car_tab,R.drawable.video_tab,R.drawable.company_tab, R.drawable.my_tab};
                    textArray = ResourceUtil.getStringArray(this, R.array.txt_tab);
                }

                //实例化TabHost对象，得到TabHost
                fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
                //去除分割线
                fragmentTabHost.getTabWidget().setDividerDrawable(null);
                i=0;
                for (; i < imageArray.length; i++) {
                    // 为每一个Tab按钮设置图标、文字和内容
                    TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[i]).setIndicator(getTabView(i));
                    //将tTabSpec添加到fragmenttAbHost中
                    fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
                }
            }else{
                textArray = null;
                fragmentTabHost.setCurrentTab(0);
                fragmentTabHost.clearAllTabs();
                // 初始 Fragment 和 Tab 的文字

                if(TextUtils.isEmpty(TApplication.webSocketUrl)){
                    fragmentArray = new Class[]{HomeFragment.class, CarFragment.class, MyFragment.class};
                    imageArray = new int[]{R.drawable.home_tab, R.drawable.car_tab, R.drawable.my_tab};
                    textArray = ResourceUtil.getStringArray(this, R.array.txt_tab2);
                }else{
                    fragmentArray = new Class[]{HomeFragment.class, CarFragment.class , VideoFragment.class
                            ,  MyFragment.class};
                    imageArray = new int[]{R.drawable.home_tab, R.drawable.car_tab,R.drawable.video_tab,R.drawable.my_tab};
                    textArray = ResourceUtil.getStringArray(this, R.array.txt_tab3);
                }
                //实例化TabHost对象，得到TabHost
                fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
                //去除分割线
                fragmentTabHost.getTabWidget().setDividerDrawable(null);
                i=0;
                for (; i < imageArray.length; i++) {
                    // 为每一个Tab按钮设置图标、文字和内容
                    TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(textArray[i]).setIndicator(getTabView(i));
                    //将tTabSpec添加到fragmenttAbHost中
                    fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
                }
            }

            // The payment dialog is dismissed after the tabs are rebuilt, but the field is left
            // pointing at it.
            if (servicePayDialog!=null){
                servicePayDialog.dismiss();
            }
        }
        // The payment tip needs extras, a loaded `parameterBean` and `useServicePay` equal to 1.
        // `saveData` is updated before the user check, but the dialog opens only when the
        // broadcast's GPS user ID matches the current user's.
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.get_service_pay_success")) {
                Bundle bundle=intent.getExtras();
                if (bundle!=null){
                    if (TApplication.parameterBean==null){
                        return;
                    }
                    if (TApplication.parameterBean.getUseServicePay()!=1){
                        return;
                    }
                    ServicePayInfoBean servicePayInfoBean=(ServicePayInfoBean) bundle.getSerializable(ResourceUtil.getString(this,R.string.bundle_service_pay_bean_key));
                    String gpsUserId=bundle.getString(ResourceUtil.getString(this,R.string.bundle_gps_user_id_key));
                    saveData=servicePayInfoBean.getUnLocationCount()+";"+servicePayInfoBean.getServiceDueCount()+";"+servicePayInfoBean.getServiceExpiredCount();
                    if (gpsUserId.equals(TApplication.userInfoBean.getGpsUserID())){
                        servicePayTip(this,servicePayInfoBean);
                    }
                }
        }
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        filter.addAction("com.zalnolor.CarManagementCommon.action.refresh_all_data");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_open_car");
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_lagoutAPP");
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_agent_king");
        filter.addAction("com.zalnolor.CarManagementCommon.action.to_bind_wx");
        filter.addAction("com.zalnolor.CarManagementCommon.action.start_cxPush_service");
        filter.addAction("com.zalnolor.CarManagementCommon.action.to_car_module_by_notification");
        filter.addAction("com.zalnolor.CarManagementCommon.action.init_car_module_count");
        filter.addAction("com.zalnolor.CarManagementCommon.action.add_car_module_count");
        filter.addAction("com.zalnolor.CarManagementCommon.action.get_service_pay_success");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up the user's industry category in the server's list and stores its name in
     * `TApplication`. If several entries match, the last one wins; if none match, the name is left
     * as it was. Failures are ignored.
     */
    private void getIndustryData() {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return IndustryCategoryBiz.getIndustryCategory();
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean == null) return;

                ListBean listBean = (ListBean) responseBean.getData();
                industryCategoryList = (ArrayList<IndustryCategoryBean>) listBean.getModelList();
                // An empty list leaves the stored name unchanged.
                if (industryCategoryList.size() <= 0) return;
                for (int i = 0; i < industryCategoryList.size(); i++) {
                    if (TApplication.userInfoBean.getIndustryCategoryID() ==
                            industryCategoryList.get(i).getIndustryCategoryID()) {
                        TApplication.IndustryCategoryName=industryCategoryList.get(i).getIndustryCategoryName();

                    }
                }
            }

            @Override
            public void onFail(ResponseBean responseBean) {

            }
        });
    }

    /**
     * 服务过期提示
     */
    public void servicePayTip(Context context,ServicePayInfoBean servicePayInfoBean){
        // The dialog cannot be dismissed with back. Confirm logs type "1" and cancel logs type
        // "2", each with the current `saveData` and only while `useServicePay` is 1. Both then
        // null the field.
        servicePayDialog=new ServicePayDialog(context,servicePayInfoBean);
        servicePayDialog.setCancelable(false);
        servicePayDialog.show();
        servicePayDialog.setClicklistener(new ServicePayDialog.ClickListenerInterface() {

            @Override
            public void doConfirm() {
                servicePayDialog.dismiss();
                if (TApplication.parameterBean!=null && TApplication.parameterBean.getUseServicePay()==1){
                    toSaveMoneyLog(TApplication.CompanyID,String.valueOf(TApplication.userInfoBean.getUserID()),saveData,"1");
                }

                servicePayDialog=null;
            }

            @Override
            public void doCancel() {
                if (TApplication.parameterBean!=null && TApplication.parameterBean.getUseServicePay()==1){
                    toSaveMoneyLog(TApplication.CompanyID,String.valueOf(TApplication.userInfoBean.getUserID()),saveData,"2");
                }

                servicePayDialog.dismiss();
                servicePayDialog=null;
            }
        });
    }

    /**
     * Result handling is empty: the log request's success or failure is never reported. The second
     * argument passed in by `servicePayTip` is the user ID as a string.
     */
    private void toSaveMoneyLog(final String companyID, final String userName, final String data, final String type) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return ReportBiz.saveMoneyLog(companyID,userName,data,type, TApplication.SpNewMobileServiceUrl);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
            }

            @Override
            public void onFail(ResponseBean responseBean) {
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSIONS_REQUEST_CODE) {
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                ToastUtil.showLongToast(this, "没有拍照的权限");
            }else{
                new TakePhotoView(this).showAtLocation(fragmentTabHost, Gravity.CENTER, 0, 0);
            }
        } else if (requestCode == MY_PERMISSIONS_REQUEST_COARSE_LOCATION) {
            // The explanation panel is closed on any answer to the location request. Location is
            // fetched only if every requested permission was granted.
            view_permission.close();
            if (PermissionUtil.verifyPermissions(grantResults)) {
                toLocation();
            }
        }
    }

}
