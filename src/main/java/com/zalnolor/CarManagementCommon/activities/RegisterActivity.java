/*
 * Runs the sign-up screen: it checks the form, asks the server for a verification code, registers
 * the account and then logs straight in with the same credentials. A register click is validated
 * locally, the password goes through EncryptUtil.md5Encrypt, and RegisterBiz.toRegister runs as a
 * RequestExecutor task. Its success posts a REGISTER_SUCCESS message to handler, which calls
 * toLogin. Login success saves the user name and that transformed password in shared preferences,
 * stores the returned UserInfoBean in TApplication, creates the per-user database and opens
 * MainActivity. A successful code request starts TimeCount, which keeps the code button disabled
 * for five minutes while showing the seconds left.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.biz.RegisterBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.EncryptUtil;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.StringUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

import java.util.HashMap;

public class RegisterActivity extends BaseFragmentActivity{
    EditText et_userName;
    EditText et_password;
    EditText et_verificationCode;
    TextView txt_yinsi;
    TextView txt_xieyi;
    TextView btn_toRegister;
    TextView btnGetVerificationCode;
    TextInputLayout txtInput_UserName;
    TextInputLayout txtInput_Password;
    TextInputLayout txtInput_verificationCode;
    AppCompatCheckBox ck_agree;

    CustomToolbar tv_title;
    /**
     * Assigned a new timer on each successful code request and cancelled in that timer's own
     * onFinish.
     */
    private TimeCount timehandle;// 倒计时
    /**
     * This is 300000 ms, so with the one-second tick the code button counts down from about 300 to
     * 0 before it is enabled again.
     */
    private int DELYED = 1000 * 60 * 5;// 定时五分钟

    /**
     * This is the Message.what value that handler treats as a finished registration. Messages with
     * any other what only reach the superclass.
     */
    public static final int REGISTER_SUCCESS = 1;

    @Override
    protected void findViews() {
        txtInput_UserName = findViewById(R.id.register_txtInput_userName);
        txtInput_Password = findViewById(R.id.register_txtInput_password);
        txtInput_verificationCode = findViewById(R.id.register_txtInput_verificationCode);

        btn_toRegister = findViewById(R.id.register_btn_toRegister);
        btnGetVerificationCode = findViewById(R.id.register_tv_getVerificationCode);
        txt_yinsi = findViewById(R.id.activity_register_txt_yinsi);
        txt_xieyi = findViewById(R.id.activity_register_txt_xieyi);
        ck_agree = findViewById(R.id.activity_register_ck_agree);
        tv_title = findViewById(R.id.register_tv_title);
    }

    @Override
    protected void init() {
        tv_title.setMainLeftArrow(tv_title,this);
        tv_title.setMainTitle(ResourceUtil.getString(this,R.string.title_register));

    }

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        txt_yinsi.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                // 防重复点击
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/RegisterActivity$1",
                        "onClick", new Object[]{v});
                // When the proxy returns true, the click is dropped before anything opens. The
                // proxy is created on first click and kept by this listener, so every later click
                // on the view goes through the same instance.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Opens ZCFaceNoticeActivity with no extras.
                IntentUtil.startActivity(RegisterActivity.this, ZCFaceNoticeActivity.class);
            }
        });
        txt_xieyi.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/RegisterActivity$2",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // Opens XieYiActivity with no extras.
                IntentUtil.startActivity(RegisterActivity.this, XieYiActivity.class);
            }
        });
        btn_toRegister.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/RegisterActivity$3",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The agreement box is checked first, so no field is read or validated until it is
                // ticked.
                if(!ck_agree.isChecked()){
                    ToastUtil.showLongToast(RegisterActivity.this,"您需要先勾选隐私协议和用户协议");
                    return;
                }
                // The edit texts are fetched from the TextInputLayouts at click time, not in
                // findViews, and are stored in the fields that the code button also writes.
                et_userName = txtInput_UserName.getEditText();
                et_password = txtInput_Password.getEditText();
                et_verificationCode = txtInput_verificationCode.getEditText();
                final String userName = et_userName.getText().toString();
                final String password = et_password.getText().toString();
                final String verificationCode = et_verificationCode.getText().toString();

                // Checks run in a fixed order and only the first failure is shown: empty name,
                // empty password, empty code, non-mobile name, then a password under six
                // characters. For example, a valid mobile number with a code and a five-character
                // password passes four checks and stops at the length toast.
                if (TextUtils.isEmpty(userName)) {
                    // 账号为空时提示
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));
                } else if (TextUtils.isEmpty(password)) {
                    // 密码为空时提示
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));
                } else if (TextUtils.isEmpty(verificationCode)) {//验证码为空时提示
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_verifyCodeIsEmpty));
                } else if (!StringUtil.isMobile(userName)) {
                    // 账号不为手机号时提示
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));
                } else if (password.length() < 6) {
                    // 密码小于6位时提示
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsShort));
                } else {
                    // 验证通过
                    btn_toRegister.setEnabled(false);
                    // The button was just disabled to block repeat submits, and only toRegister's
                    // onFail enables it again. The password sent on is the EncryptUtil.md5Encrypt
                    // result, not the typed text, and that same value later reaches toLogin.
                    toRegister(userName, EncryptUtil.md5Encrypt(password), verificationCode);
                }
            }
        });

        btnGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View v) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/RegisterActivity$4",
                        "onClick", new Object[]{v});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The field text goes to GetVerificationCode without any of the register checks,
                // so empty or non-mobile input still produces a request.
                et_userName = txtInput_UserName.getEditText();
                final String userName = et_userName.getText().toString();
                GetVerificationCode(userName);

            }
        });
    }

    /**
     * Queues the code request. The button is disabled and the countdown starts only after a
     * success, so a failure leaves the button clickable and just shows the server message.
     */
    public void GetVerificationCode(final String mobile) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return RegisterBiz.GetValidateCode(mobile);
            }

            @Override
            public void onSuccess(ResponseBean responseBean) {
                btnGetVerificationCode.setEnabled(false);
                // A fresh timer of DELYED total with one-second ticks. From here onTick writes the
                // remaining seconds into the button.
                timehandle = new TimeCount(DELYED, 1000);// 总时长，间隔时间
                timehandle.start();
                ToastUtil.showToast(RegisterActivity.this, responseBean.getMessage());
            }

            @Override
            public void onFail(ResponseBean responseBean) {
                ToastUtil.showToast(RegisterActivity.this, responseBean.getMessage());
            }
        });
    }

    /**
     * Logs in with credentials that are already prepared; it is reached from handler after
     * registration, with the password exactly as passed to toRegister. It repeats the name and
     * mobile checks but not the code or length checks, then queues LoginBiz.onLogin with the
     * string form of TApplication.telAndAppParamBean.
     */
    public void toLogin(final String userName, final String password){
        if (TextUtils.isEmpty(userName)){
            // 账号为空时提示
            ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));
        }else if (TextUtils.isEmpty(password)) {
            // 密码为空时提示
            ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));
        } else if (!StringUtil.isMobile((userName))) {
            // 账号不为手机号时提示
            ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));
        } else {
            // 验证通过
            RequestExecutor.addTask(new BaseTask() {
                @Override
                public ResponseBean sendRequest() {
                    // 返回发送结果
                    return LoginBiz.onLogin(userName, password, TApplication.telAndAppParamBean.toString());
                }

                @Override
                public void onSuccess(ResponseBean rsp) {
                    // 登录成功，进入主界面
                    SpUtil.getSpUtil(RegisterActivity.this,
                            ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
                            .putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), userName);
                    // Both values go into the same preferences file named by sp_user_info, under
                    // separate keys.
                    SpUtil.getSpUtil(RegisterActivity.this,
                            ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
                            .putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password),
                                    password);
                    // The cast expects the login response data to be a UserInfoBean. Its user ID
                    // names the database created next, so this assignment must come first.
                    TApplication.userInfoBean = (UserInfoBean) rsp.getData();
                    // 创建数据库
                    DataBaseManager.createDataBase(String.valueOf(TApplication.userInfoBean.getUserID()));
                    // Opens MainActivity as the top screen and finishes this one.
                    IntentUtil.startActivityToTopAndFinish(RegisterActivity.this, MainActivity.class);
                }

                @Override
                public void onFail(ResponseBean rsp) {
                    // 登录结果提示
                    ToastUtil.showToast(RegisterActivity.this, rsp.getMessage());
                }
            });
        }
    }

    /**
     * Queues the register request. On success it does not log in directly but passes the name and
     * password to handler in a map keyed userName and password. On failure it shows the server
     * message and enables the register button again.
     */
    private void toRegister(final String userName, final String password, final String verificationCode) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return RegisterBiz.toRegister(userName, password, verificationCode);
            }

            @Override
            public void onSuccess(ResponseBean rsp) {
                HashMap<String,String> hashMapList = new HashMap<>();
                hashMapList.put("userName",userName);
                hashMapList.put("password",password);
                Message message = new Message();
                message.what = REGISTER_SUCCESS;
                message.obj = hashMapList;
                handler.sendMessage(message);
            }

            @Override
            public void onFail(ResponseBean rsp) {
                ToastUtil.showToast(RegisterActivity.this, rsp.getMessage());
                btn_toRegister.setEnabled(true);
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor during activity construction, so it is bound
     * to the Looper of the thread that constructs the activity and runs toLogin on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == REGISTER_SUCCESS){
                HashMap<String,String> hashMapList = (HashMap)msg.obj;
                // toRegister's onSuccess always puts both keys, so these lookups return the stored
                // strings.
                String userName = hashMapList.get("userName").toString();
                String password = hashMapList.get("password").toString();
                toLogin(userName,password);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {// 计时完毕时触发
            btnGetVerificationCode.setEnabled(true);
            // Restores the button label once the countdown ends.
            btnGetVerificationCode.setText("获取验证码");
            timehandle.cancel();
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division drops the fraction; for example, 299500 ms left shows 299.
            btnGetVerificationCode.setText(millisUntilFinished / 1000 + "");
        }
    }
}
