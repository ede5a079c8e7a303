/*
 * Runs the sign-in screen. It binds the form views and wires listeners that validate a
 * phone-number login, open the agreement, policy, registration and password-reset screens, start a
 * WeChat authorization, or handle back presses. A valid form shows a blocking progress dialog,
 * then passes the username and the MD5 digest of the password to toLogin, which queues a request
 * on RequestExecutor. On success it saves the credentials to shared preferences, sets the global
 * user bean, creates a per-user database and opens MainActivity. The dialog field is shared
 * between the click handler and the task callbacks, so it must be shown before toLogin runs.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.baseproject.activity.BaseActivity;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.StringUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrafen.debounce.lib.MethodHookParam;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {

    /**
     * Filled from the TextInputLayouts on every login click, not in findViews, so these stay null
     * until the first login attempt.
     */
    private EditText et_userName;
    private TextInputLayout txt_input_userName;
    private TextInputLayout txt_input_password;
    private EditText et_password;
    private TextView btn_toLogin;
    private TextView tv_toRegister;
    private TextView txt_ModifyPassWord;
    /**
     * Assigned only when a validated login starts; both toLogin callbacks dereference it.
     */
    private ProgressDialog waittingDialog;
    private CheckBox ck_select;
    private TextView txt_zhengce;
    private TextView txt_xieyi;
    /**
     * Mirrors the agreement checkbox and starts false, so the user must tick the box before a
     * login request is sent.
     */
    boolean isCheck;
    private ImageView img_WX;
    /**
     * Set by the first back press and reset to false 1000 ms later by a timer task; a second press
     * inside that window exits.
     */
    private boolean isQuit = false;
    /**
     * One Timer is reused for every reset task that onKeyDown schedules.
     */
    private final Timer timer = new Timer();

    @Override
    protected void init() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void findViews() {
        txt_input_userName = findViewById(R.id.txt_input_userName);
        txt_input_password = findViewById(R.id.txt_input_password);
        ck_select = findViewById(R.id.activity_login_ck_select);
        btn_toLogin = findViewById(R.id.login_btn_toLogin);
        tv_toRegister = findViewById(R.id.login_tv_toRegister);
        txt_ModifyPassWord = findViewById(R.id.activity_login_tvMissPassword);
        img_WX = findViewById(R.id.activity_login_wx);
        txt_zhengce = findViewById(R.id.activity_login_txt_zhengce);
        txt_xieyi = findViewById(R.id.activity_login_txt_xieyi);
    }

    @Override
    protected void initGetData() {
    }

    @Override
    protected void widgetListener() {
        ck_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        txt_xieyi.setOnClickListener(new View.OnClickListener() {
            // Created lazily, once per listener instance, so any state the proxy keeps lasts
            // across clicks on this one view.
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                // debounce: skip repeated clicks
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                // The param carries a class path string, the method name and the clicked view.
                // When onClickProxy returns true the click is dropped before any navigation.
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/LoginActivity$2",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                IntentUtil.startActivity(LoginActivity.this, XieYiActivity.class);
            }
        });
        txt_zhengce.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/LoginActivity$3",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                IntentUtil.startActivity(LoginActivity.this, ZCFaceNoticeActivity.class);
            }
        });
        btn_toLogin.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/LoginActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Validation runs in a fixed order: empty username, then mobile format, then empty
                // password, then the agreement box. The first failure stops the chain. For
                // example, "abc" passes the empty check, fails isMobile and shows an error, so the
                // password is never checked.
                et_userName = txt_input_userName.getEditText();
                et_password = txt_input_password.getEditText();
                String userName = et_userName.getText().toString();
                String password = et_password.getText().toString();
                if (TextUtils.isEmpty(userName)) {
                    txt_input_userName.setError(ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));
                } else {
                    // Clears the empty-username error before the format check, so a fixed field
                    // does not keep a stale message.
                    txt_input_userName.setError(null);
                    if (!StringUtil.isMobile(userName)) {
                        txt_input_userName.setError(ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));
                    } else {
                        if (TextUtils.isEmpty(password)) {
                            // The password error is not cleared in this branch. It goes away only
                            // when a login starts, through setErrorEnabled(false).
                            txt_input_password.setError(ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));
                        } else {
                            if (isCheck) {
                                // Indeterminate and not cancelable, so the user cannot dismiss it;
                                // only onSuccess or onFail in toLogin closes it.
                                waittingDialog = ProgressDialog.show(LoginActivity.this, null, "正在登陆，请稍候...", true, false);
                                // Only the MD5 digest of the typed password is passed on; that
                                // digest is what gets sent and later stored.
                                toLogin(userName, EncryptUtil.md5Encrypt(password));
                                txt_input_userName.setError(null);
                                txt_input_userName.setErrorEnabled(false);
                                txt_input_password.setErrorEnabled(false);
                            } else {
                                // With the box unticked, only a toast appears. No request is made
                                // and no dialog is shown.
                                ToastUtil.showToast(LoginActivity.this, "请先勾选同意用户协议和隐私政策");
                            }
                        }
                    }
                }
            }
        });
        tv_toRegister.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/LoginActivity$5",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                toRegister();
            }
        });
        txt_ModifyPassWord.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/LoginActivity$6",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                Bundle bundle = new Bundle();
                // The "class" extra with value "ForgetPassWord" is the only data handed to
                // ModifyPassWordActivity.
                bundle.putString("class", "ForgetPassWord");
                IntentUtil.startActivity(LoginActivity.this, ModifyPassWordActivity.class, bundle);
            }
        });
        img_WX.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/LoginActivity$7",
                        "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The global flag is set before wxLogin and stays set even when wxLogin returns
                // early because WeChat is missing.
                TApplication.isWXLogin = true;
                wxLogin();
            }
        });
    }

    /**
     * Wraps the login call in a BaseTask. sendRequest builds the response through LoginBiz,
     * sending the serialized device and app parameters along, and RequestExecutor reports the
     * result through onSuccess or onFail.
     */
    public void toLogin(final String userName, final String password) {
        RequestExecutor.addTask(new BaseTask() {

            public ResponseBean sendRequest() {
                return LoginBiz.onLogin(userName, password, TApplication.telAndAppParamBean.toString());
            }

            @Override
            public void onSuccess(ResponseBean rb) {
                // Both values go to the same preferences file under resource-defined keys. The
                // password value is the digest received here.
                SpUtil.getSpUtil(LoginActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), userName);
                SpUtil.getSpUtil(LoginActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), MODE_PRIVATE).putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);
                // The cast assumes the response data is a UserInfoBean. The database is named from
                // the user ID as a string, so user ID 42 gives "42".
                TApplication.userInfoBean = (UserInfoBean) rb.getData();
                DataBaseManager.createDataBase(String.valueOf(TApplication.userInfoBean.getUserID()));
                // Navigation happens before the dialog is dismissed; in both callbacks, dismissal
                // is guarded by isShowing.
                IntentUtil.startActivityToTopAndFinish(LoginActivity.this, MainActivity.class);
                if (waittingDialog.isShowing())
                    waittingDialog.dismiss();
            }

            @Override
            public void onFail(ResponseBean rb) {
                // On failure the server message is shown and the dialog closed, while the form
                // keeps its input for a retry.
                ToastUtil.showToast(LoginActivity.this, rb.getMessage());
                if (waittingDialog.isShowing())
                    waittingDialog.dismiss();
            }
        });
    }

    private void toRegister() {
        // Started for a result with request code 0.
        IntentUtil.startActivityForResult(this, RegisterActivity.class, 0);
    }


    /**
     * Implements double-back-to-exit. A press at 0 s sets isQuit and shows the hint. A press at
     * 0.6 s finishes the activity and calls System.exit(0). A press at 1.2 s counts as a first
     * press again, because the timer task has already reset the flag on the Timer thread.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isQuit) {
                finish();
                System.exit(0);
            } else {
                isQuit = true;
                ToastUtil.showLongToast(this, ResourceUtil.getString(this, R.string.hint_exit_program));
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        isQuit = false;
                    }
                };
                timer.schedule(task, 1000);
            }
            // The back key is consumed on both presses, so the default back handling never runs;
            // other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //微信登录
    private void wxLogin() {
        // Without the WeChat client installed, it shows a toast and returns, leaving this screen
        // open.
        if (!TApplication.mWxApi.isWXAppInstalled()) {
            ToastUtil.showLongToast(LoginActivity.this, "您还未安装微信客户端");
            return;
        }
        Log.e("wxLogin", "微信登录的用户ID：");
        SendAuth.Req req = new SendAuth.Req();
        // The request uses fixed scope and state literals.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo";
        TApplication.mWxApi.sendReq(req);
        // The login screen closes right after sendReq, so nothing in this class waits for the
        // WeChat response.
        finish();
    }

}
