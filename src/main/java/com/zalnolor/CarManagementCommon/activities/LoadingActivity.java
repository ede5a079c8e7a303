/*
 * Runs the launch screen. On first install it shows an agreement dialog; after that it asks the
 * server for an update through SoftUpdate. For an update, a permission step may come before the
 * update dialog. Then jump fetches the WX app settings, registers the WX API and routes to the
 * guide, login or main screen, logging in automatically with stored credentials or a stored open
 * id when it can. Network calls run as RequestExecutor tasks, and their results reach the screen
 * as message codes to handler. updateBean is set by the update call and later read by
 * toPermission, and onReceive reads the update dialog built in toPermission.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UpdateBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.bean.WXInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.biz.SoftUpdateBiz;
import com.zalnolor.CarManagementCommon.configs.AppConst;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.CarManagementCommon.utils.PermissionUtil;
import com.zalnolor.CarManagementCommon.view.PermissionDialog;
import com.zalnolor.CarManagementCommon.view.UpdateDialogView;
import com.zalnolor.CarManagementCommon.view.XieYiDialogView;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.SystemUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LoadingActivity extends BaseFragmentActivity {


    // 判断网络连接
    private ConnectivityManager mConnectivityManager;
    /**
     * Refreshed on every connectivity broadcast in onReceive.
     */
    private NetworkInfo netInfo;
    private SharedPreferences sharedPreferences;

    /**
     * Used only by show, to run the delayed process exit off the main thread.
     */
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    // 跳转界面的常量
    private static final int GO_HOME = 17;
    private static final int GO_GUIDE = 18;
    private static final int GO_LOGIN = 19;
    /**
     * Unlike the three navigation codes, this message carries the UpdateBean in msg.obj.
     */
    private static final int SOFT_UPDATE_SUCCESS = 20;
    /**
     * Request code passed to PermissionUtil.checkPermissions and matched in
     * onRequestPermissionsResult; the array below lists only WRITE_EXTERNAL_STORAGE.
     */
    private static final int MY_PERMISSIONS_REQUEST_COARSE_LOCATION = 1;

    private SimpleDraweeView img_home;
    /**
     * Stays null until toPermission builds an update dialog; onReceive reads it for progress
     * updates and on network loss.
     */
    private UpdateDialogView dialog;

    /**
     * Set in SoftUpdate.onSuccess before the message is posted; toPermission reads it, so that
     * path may only run after a successful update check.
     */
    UpdateBean updateBean;
    PermissionDialog view_permission;
    protected String[] needPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Set in onDestroy so that any message still being dispatched does not start another screen.
     */
    private boolean destroyed;

    /**
     * The handler is created while the activity is constructed, so it is bound to the main
     * thread's looper. Each navigation case starts the next screen and finishes this one.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (destroyed) {
                return;
            }

            switch (msg.what) {
                case GO_HOME:
                    IntentUtil.startActivityAndFinish(LoadingActivity.this, MainActivity.class);
                    break;
                case GO_GUIDE:
                    List<String> guidList = TApplication.getInstance().getGuidList();
                    // A null or empty guide list skips the guide pages and goes straight to login.
                    if (guidList == null || guidList.size() == 0) {
                        IntentUtil.startActivityAndFinish(LoadingActivity.this, LoginActivity.class);
                    } else {
                        IntentUtil.startActivityAndFinish(LoadingActivity.this,GuideActivity.class);
                    }
                    break;
                case GO_LOGIN:
                    IntentUtil.startActivityAndFinish(LoadingActivity.this, LoginActivity.class);
                    break;

                case SOFT_UPDATE_SUCCESS:
                    UpdateBean bean = (UpdateBean) msg.obj;
                    // NO_UPDATE goes straight to login routing, and both update kinds go through
                    // the permission check first. Any other result code does nothing, so the
                    // loading screen stays up.
                    switch (bean.getResultCode()) {
                        case UpdateBean.NO_UPDATE:
                            jump();
                            break;
                        case UpdateBean.UNNECESSARY_UPDATE:
                            toCheckPermision();
                            break;
                        case UpdateBean.NECESSARY_UPDATE:
                            toCheckPermision();
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    };


    @Override
    protected int getContentViewId() {
        return R.layout.activity_loading;
    }

    @Override
    protected void findViews() {

        img_home = (SimpleDraweeView) findViewById(R.id.loading_img_home);

        view_permission = (PermissionDialog) findViewById(R.id.view_permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only this screen's request code is handled here; other codes go only to super.
        if (requestCode == MY_PERMISSIONS_REQUEST_COARSE_LOCATION) {
            view_permission.close();
            // A denial shows a toast and closes the screen, so no update dialog appears.
            if (!PermissionUtil.verifyPermissions(grantResults)) {
                ToastUtil.showLongToast(LoadingActivity.this, "允许权限后才能使用");
                finish();
            } else {
                toPermission();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void toCheckPermision() {
        // Below Android M there are no runtime permissions, so the update dialog is handled at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // When checkPermissions returns false, this goes directly to toPermission. Otherwise
            // it shows the explanation view and waits for onRequestPermissionsResult.
            if (!PermissionUtil.checkPermissions(LoadingActivity.this, MY_PERMISSIONS_REQUEST_COARSE_LOCATION, needPermissions)) {
                toPermission();
            } else {
                checkPermision();
            }

        } else {
            toPermission();
        }
    }

    private void checkPermision() {
        view_permission.setMsg("请允许畅行车管通使用写外置存储和读外置存储","为了提供更好的用户使用体验,升级程序版本");
        view_permission.show();
    }

    /**
     * Builds the dialog for the stored result code. Any code other than the two update kinds does
     * nothing here.
     */
    private void toPermission() {
        if (updateBean.getResultCode() == UpdateBean.UNNECESSARY_UPDATE) {
            dialog = new UpdateDialogView(LoadingActivity.this);
            dialog.setUpdateBean(updateBean);
            dialog.setMessage(updateBean.getDetail());
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setBtnSkip(new UpdateDialogView.OnClickListener() {

                @Override
                public void onClick(UpdateDialogView v, int whitch, Object obj) {
                    saveIsOpen(LoadingActivity.this, 1);
                    v.dismiss();
                    jump();
                }
            });
            // A stored value of 0 (the default) shows the dialog. Once the skip button has saved
            // 1, later optional updates jump straight on without asking.
            int isOpen = sharedPreferences.getInt("isOpen", 0);
            switch (isOpen) {
                case 0:
                    dialog.show();
                    break;
                default:
                    jump();
                    break;
            }
        } else if (updateBean.getResultCode() == UpdateBean.NECESSARY_UPDATE) {
            dialog = new UpdateDialogView(LoadingActivity.this);
            dialog.setUpdateBean(updateBean);
            dialog.setMessage(updateBean.getDetail());
            dialog.setCancelable(false);
            // For a required update the dialog's skip-registered button only finishes the
            // activity, so this branch never reaches jump.
            dialog.setRightBtn("退出");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setBtnSkip(new UpdateDialogView.OnClickListener() {
                @Override
                public void onClick(UpdateDialogView v, int whitch, Object obj) {
                    v.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void init() {

        img_home.setBackgroundResource(R.mipmap.bg_welcome_logo);
        // The same file and "isOpen" key that saveIsOpen writes.
        sharedPreferences = getSharedPreferences("UpdateDialog", Context.MODE_PRIVATE);

        //第一次安装的时候去展示用户协议和注意事项
        SpUtil spUtil = SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(LoadingActivity.this, R.string.sp_user_info), Context.MODE_PRIVATE);
        // Defaults to true, so a missing key counts as a first install. Only
        // XieYiDialogListener.ensure clears it.
        boolean isFirst = spUtil.getSPValue(ResourceUtil.getString(LoadingActivity.this, R.string.sp_isFirst), true);
        if (isFirst) {
            XieYiDialogView dialog = new XieYiDialogView(LoadingActivity.this);
            dialog.setSummitClickListener(new XieYiDialogListener());
            dialog.show();
        } else {
            SoftUpdate(String.valueOf(SystemUtil.getCurrentVersionCode(LoadingActivity.this)));
        }
    }

    /**
     * Sends the current version code to the update endpoint. On failure it still continues to
     * login routing.
     */
    private void SoftUpdate(final String versionCode) {
        //升级接口
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return SoftUpdateBiz.SoftUpdate(versionCode);
            }

            @Override
            public void onSuccess(ResponseBean data) {

                // Assigned before the message is posted, because the handler's path into
                // toPermission reads this field rather than msg.obj.
                updateBean = (UpdateBean) data.getData();
                Message msg = new Message();
                msg.what = SOFT_UPDATE_SUCCESS;
                msg.obj = data.getData();
                handler.sendMessage(msg);
                TApplication.version_name = updateBean.getVersionName();
                TApplication.version_number = updateBean.getVersionCode();
            }

            @Override
            public void onFail(ResponseBean data) {
                // A failed update check does not block start-up; routing goes on and the error
                // message is shown.
                jump();
                ToastUtil.showToast(LoadingActivity.this, data.getMessage());

            }
        });
    }

    /**
     * ensure stores the agreement and starts the update check, and cancel closes the app screen.
     * The other two callbacks open notice pages on top without leaving this screen.
     */
    class XieYiDialogListener implements XieYiDialogView.OnClickListener {

        @Override
        public void ensure() {
            SpUtil spUtil = SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(LoadingActivity.this, R.string.sp_user_info), Context.MODE_PRIVATE);
            spUtil.putSPValue(ResourceUtil.getString(LoadingActivity.this, R.string.sp_isFirst), false);
            SoftUpdate(String.valueOf(SystemUtil.getCurrentVersionCode(LoadingActivity.this)));
        }

        @Override
        public void cancel() {
            finish();
        }

        @Override
        public void zhengce() {
            IntentUtil.startActivity(LoadingActivity.this, ZCFaceNoticeActivity.class);
        }

        @Override
        public void xieyi() {
            IntentUtil.startActivity(LoadingActivity.this, XieYiActivity.class);
        }
    }

    /**
     * Every path that passes the update stage ends here, starting the WX settings fetch and the
     * routing that follows it.
     */
    private void jump() {
        GetWXInfo();
    }


    /**
     * With an empty user name or password it shows a toast and returns without posting any
     * message, so the loading screen stays open.
     */
    public void toLogin(final String userName, final String password) {

        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));
            return;
        }

        RequestExecutor.addTask(new BaseTask() {

            @Override
            public ResponseBean sendRequest() {
                return LoginBiz.onLogin(userName, password, TApplication.telAndAppParamBean.toString());
            }

            @Override
            public void onSuccess(ResponseBean data) {
                // Credentials are saved only after a successful login, for the next launch's
                // automatic login.
                SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), userName);

                SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);

                //获取到UserID
                UserInfoBean userInfoBean = (UserInfoBean) data.getData();

                TApplication.userInfoBean = userInfoBean;

                //创建数据库
                DataBaseManager.createDataBase(String.valueOf(userInfoBean.getUserID()));

                // The per-user database is created from the returned user id before the main
                // screen opens one second later.
                handler.sendEmptyMessageDelayed(GO_HOME, 1000);

            }

            @Override
            public void onFail(ResponseBean data) {

                ToastUtil.showToast(TApplication.context, data.getMessage());

                // Any login failure falls back to the manual login screen after one second.
                handler.sendEmptyMessageDelayed(GO_LOGIN, 1000);

            }
        });
    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Drops pending delayed navigation messages (for example a GO_HOME posted 1000 ms earlier)
        // so they cannot fire after destruction.
        handler.removeCallbacksAndMessages(null);
        img_home = null;
    }

    @Override
    protected void setFilterActions() {
        super.setFilterActions();
        // Both actions are handled in onReceive: update download progress and network changes.
        filter.addAction("com.zalnolor.CarManagementCommon.action.action_updateAPP");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    }

    @Override
    protected void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent.getAction().equals("com.zalnolor.CarManagementCommon.action.action_updateAPP")) {
            Bundle extras = intent.getExtras();
            // Moves the update dialog's progress bar to the integer progress sent in the broadcast
            // extras.
            dialog.progressBar.setProgress(extras.getInt(ResourceUtil.getString(this, R.string.intent_getProgress_key)));

        } else if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            mConnectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            netInfo = mConnectivityManager.getActiveNetworkInfo();
            // While a network is available, the type checks take no action.
            if (netInfo != null && netInfo.isAvailable()) {
                /////////////网络连接
                String name = netInfo.getTypeName();
                if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    /////WiFi网络
                } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET)    {
                    /////有线网络
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    /////////3g网络
                }

            } else {
                // On network loss with the update dialog showing, the dialog is dismissed, a toast
                // shown and the process exits one second later. With a hidden dialog nothing
                // happens. With no dialog built yet, it toasts and exits.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        ToastUtil.showLongToast(this, "网络连接失败，请检查网络.");
                        show(1000);
                    }
                    return;
                } else {
                    ToastUtil.showLongToast(this, "网络连接失败，请检查网络.");
                    show(1000);

                    return;
                }
            }
        }
    }

    /**
     * Schedules System.exit(0) on the executor thread after delay milliseconds, ending the whole
     * process. For example, show(1000) exits about one second later.
     */
    private void show(long delay) {

        Runnable task = new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        };
        executor.schedule(task,delay, TimeUnit.MILLISECONDS);


    }

    /**
     * commit writes synchronously. Skipping the optional update stores 1, which toPermission later
     * reads.
     */
    private static void saveIsOpen(Context context, int userInfo) {
        // 获得SharedPreferences的编辑者,
        SharedPreferences sp = context.getSharedPreferences("UpdateDialog", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // 保存相同的键值对
        editor.putInt("isOpen", userInfo);
        // 提交到内存中
        editor.commit();
    }


    /**
     * Fetches the WX app id and secret into AppConst, then chooses the next screen. A failure
     * toasts and goes to login after one second.
     */
    public void GetWXInfo() {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return LoginBiz.getWXInfo();
            }

            @Override
            public void onSuccess(ResponseBean data) {

                WXInfoBean wxInfo = (WXInfoBean) data.getData();
                AppConst.WEIXIN_APP_ID = wxInfo.getWXAppID();
                AppConst.WEIXIN_APP_SECRET = wxInfo.getWXAppSecret();

                // Must follow the assignments above, because registration reads
                // AppConst.WEIXIN_APP_ID.
                registToWX();

                SpUtil spUtil = SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(LoadingActivity.this, R.string.sp_version), Context.MODE_PRIVATE);
                // This first-launch flag lives in the sp_version file and is separate from the
                // agreement flag read in init; nothing here clears it.
                boolean isFirst = spUtil.getSPValue(ResourceUtil.getString(LoadingActivity.this, R.string.sp_is_first), true);
                if (isFirst) {
                    handler.sendEmptyMessageDelayed(GO_GUIDE, 1000);
                } else {
                    UserInfoBean userInfo = TApplication.getInstance().getUserInfo();

                    // The non-short-circuit | evaluates both checks; if either field is empty, the
                    // stored WX open id is tried instead.
                    if (TextUtils.isEmpty(userInfo.getUserName()) | TextUtils.isEmpty(userInfo.getPassword())) {
                        String wxOpenId = SpUtil.getSpUtil(LoadingActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE).getSPValue(ResourceUtil.getString(LoadingActivity.this, R.string.sp_wx_openid), "");
                        if (TextUtils.isEmpty(wxOpenId)) {
                            handler.sendEmptyMessageDelayed(GO_LOGIN, 1000);
                        } else {
                            toLoginByWXOpenID(wxOpenId);
                        }
                    } else {
                        toLogin(userInfo.getUserName(), userInfo.getPassword());
                    }
                }

            }

            @Override
            public void onFail(ResponseBean data) {
                ToastUtil.showToast(LoadingActivity.this, data.getMessage());
                handler.sendEmptyMessageDelayed(GO_LOGIN, 1000);
            }
        });
    }

    private void registToWX() {
        //注册到微信
        TApplication.mWxApi = WXAPIFactory.createWXAPI(this, AppConst.WEIXIN_APP_ID, true);
        TApplication.mWxApi.registerApp(AppConst.WEIXIN_APP_ID);

    }

    /**
     * Logs in with a stored WX open id. Unlike toLogin it stores no credentials, but it sets the
     * user and creates the database the same way.
     */
    private void toLoginByWXOpenID(final String wxOpenID) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return LoginBiz.toLoginByWXOpenID(wxOpenID, TApplication.telAndAppParamBean.toString());
            }

            @Override
            public void onSuccess(ResponseBean data) {
                //获取到UserID
                UserInfoBean userInfoBean = (UserInfoBean) data.getData();

                TApplication.userInfoBean = userInfoBean;

                //创建数据库
                DataBaseManager.createDataBase(String.valueOf(userInfoBean.getUserID()));

                handler.sendEmptyMessageDelayed(GO_HOME, 1000);

            }

            @Override
            public void onFail(ResponseBean data) {

                ToastUtil.showToast(TApplication.context, data.getMessage());

                handler.sendEmptyMessageDelayed(GO_LOGIN, 1000);

            }
        });
    }

}
