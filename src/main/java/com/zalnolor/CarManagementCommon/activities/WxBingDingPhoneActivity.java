/*
 * Binds a phone number to the WeChat account held in TApplication.userInfoBean: the user requests
 * an SMS code for the number, then submits the number and the code. The bind button checks the
 * fields, reads the WeChat open ID and nickname, and sends them with the number and code. On
 * success the returned user replaces the global user, a per-user database is created, a broadcast
 * is sent and the screen closes. The code button requests a code and, once the server accepts,
 * disables itself behind a five-minute countdown that shows the seconds left. Both click listeners
 * pass through a ClickMethodProxy that can drop a click before any work is done.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.RegisterBiz;
import com.zalnolor.CarManagementCommon.biz.WxBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.StringUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class WxBingDingPhoneActivity extends BaseFragmentActivity {


    @Override
    protected int getContentViewId() {
        return R.layout.activity_wx_binding_phone;
    }

    private TextInputLayout textInputLayout;
    private TextInputLayout textIputVerificationCode;//验证码输入框

    private TextView btnBind;//去绑定按钮

    @Override
    protected void findViews() {
        textInputLayout = (TextInputLayout) findViewById(R.id.activity_wx_txtInput_userName);
        btnBind = (TextView) findViewById(R.id.activity_wx_btn_toBind);
        btnGetVerificationCode = (TextView) findViewById(R.id.activity_wx_getVerificationCode);
        toolbar = (CustomToolbar) findViewById(R.id.activity_wx_title);

        textIputVerificationCode = (TextInputLayout) findViewById(R.id.activity_wx_txtInput_verificationCode);


    }

    @Override
    protected void init() {
        toolbar.setMainTitle("绑定手机");
        toolbar.setMainLeftArrow(toolbar, this);
    }

    private CustomToolbar toolbar;

    @Override
    protected void initGetData() {

    }

    @Override
    protected void widgetListener() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/WxBingDingPhoneActivity$1", "onClick", new Object[]{view});
                // A true result from the proxy ends the click here, so no checks and no request
                // happen.
                if (clickProxy.onClickProxy(param)) {
                    return;
                }

                // Checks run in order and stop at the first failure: empty phone, empty code, then
                // a phone that StringUtil.isMobile rejects. Each shows its own long toast.
                if (TextUtils.isEmpty(textInputLayout.getEditText().getText().toString().trim())) {
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));
                } else if (TextUtils.isEmpty(textIputVerificationCode.getEditText().getText().toString().trim())) {
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_verifyCodeIsEmpty));
                } else if (!StringUtil.isMobile(textInputLayout.getEditText().getText().toString().trim())) {
                    ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));
                }
                else {
                    // The WeChat nickname and open ID come from the global user, so this relies on
                    // that user having been set before this screen is used.
                    String name = TApplication.userInfoBean.getWXNickName();
                    String WXOpenID = TApplication.userInfoBean.getWXOpenID();
                    // With an empty open ID the tap does nothing, and no toast is shown.
                    if (!TextUtils.isEmpty(WXOpenID)) {
                        toBindWXAccountByOpenID(WXOpenID, name, textInputLayout.getEditText().getText().toString(), textIputVerificationCode.getEditText().getText().toString());
                    }
                }
            }
        });


        btnGetVerificationCode.setOnClickListener(new View.OnClickListener() {
            private ClickMethodProxy clickProxy;

            @Override
            public void onClick(View view) {
                if (clickProxy == null) {
                    clickProxy = new ClickMethodProxy();
                }
                MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/WxBingDingPhoneActivity$2", "onClick", new Object[]{view});
                if (clickProxy.onClickProxy(param)) {
                    return;
                }
                // The trimmed number is sent without the emptiness or mobile-format checks that
                // the bind button applies.
                GetVerificationCode(textInputLayout.getEditText().getText().toString().trim());
            }
        });

    }


    private void toBindWXAccountByOpenID(final String openId, final String wxNickName, final String userName, final String verifyCode) {

        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return WxBiz.BindWXAccountByOpenID(openId, wxNickName, userName, verifyCode);
            }

            @Override
            public void onSuccess(ResponseBean obj) {
                ToastUtil.showLongToast(WxBingDingPhoneActivity.this, "绑定成功");
                // The response data is cast to UserInfoBean and replaces the global user, and its
                // user ID names the database created next.
                TApplication.userInfoBean = (UserInfoBean) obj.getData();
                DataBaseManager.createDataBase("" + TApplication.userInfoBean.getUserID());
                // Components listening for this action are told that binding finished before the
                // screen closes.
                IntentUtil.sendBroadcast(WxBingDingPhoneActivity.this, "com.zalnolor.CarManagementCommon.action.to_bind_wx");
                finish();
            }

            @Override
            public void onFail(ResponseBean obj) {
                ToastUtil.showLongToast(WxBingDingPhoneActivity.this, "绑定失败");
            }
        });


    }


    private TextView btnGetVerificationCode;//获取验证码按钮


    /**
     * 获取验证码
     *
     * @param mobile 手机号码
     */
    public void GetVerificationCode(final String mobile) {
        RequestExecutor.addTask(new BaseTask() {
            @Override
            public ResponseBean sendRequest() {
                return RegisterBiz.GetValidateCode(mobile);
            }

            @Override
            public void onSuccess(ResponseBean obj) {
                // The button is disabled only after the server accepts, so a failed request leaves
                // it usable for another try.
                btnGetVerificationCode.setEnabled(false);
                // DELYED is 300000 ms, so the countdown runs for five minutes with a tick every
                // second.
                timehandle = new TimeCount(DELYED, 1000);
                timehandle.start();
                ToastUtil.showToast(WxBingDingPhoneActivity.this, obj.getMessage());

            }

            @Override
            public void onFail(ResponseBean obj) {
                ToastUtil.showToast(WxBingDingPhoneActivity.this, obj.getMessage());
            }
        });

    }


    /**
     * Countdown length in milliseconds passed to TimeCount; 300000 ms is 300 seconds.
     */
    private int DELYED = 300000;


    /**
     * Holds the latest countdown; a new one is created each time a code request succeeds.
     */
    private TimeCount timehandle;

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//第一个参数是总的计时时间，第二个是计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Re-enables the button so a new code can be requested, and restores its label "获取验证码"
            // (get verification code).
            btnGetVerificationCode.setEnabled(true);
            btnGetVerificationCode.setText("获取验证码");
            timehandle.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Shows whole seconds left. For example, 299999 ms remaining displays 299.
            btnGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000));
        }
    }

}
