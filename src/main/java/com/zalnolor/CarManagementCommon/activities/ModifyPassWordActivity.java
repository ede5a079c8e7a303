/*
 * Lets a user change or reset a password using a mobile number and an SMS verification code, then
 * logs in again with the new credentials. init reads the launching Intent's "class" extra to pick
 * one of two sets of title and button texts. The code button checks that both fields are filled,
 * asks RegisterBiz for a code and, on success, disables itself and runs a TimeCount countdown. The
 * submit button validates all three fields, MD5-hashes the password and sends it through
 * ModifyBiz. On success it posts a REGISTER_SUCCESS message to handler, which calls toLogin; that
 * saves the name and hash to shared preferences, sets the global user, creates that user's
 * database and opens MainActivity.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.LoginBiz;
import com.zalnolor.CarManagementCommon.biz.ModifyBiz;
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

/**
 * 修改密码页面
 * 
 */

public class ModifyPassWordActivity extends BaseFragmentActivity {

	private TextInputLayout txtInput_UserName;

	private TextInputLayout txtInput_Password;
	
	private TextInputLayout txtInput_verificationCode;

	private TextView btn_toModify;

	private TextView txt_title;

	private CustomToolbar tv_title;

	private TextView btnGetVerificationCode;
	/**
	 * 注册成功
	 */
	public static final int REGISTER_SUCCESS = 1;

	private EditText et_userName;

	private EditText et_password;
	
	private EditText et_verificationCode;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_modify_password;
	}

	@Override
	protected void findViews() {
		// Only the TextInputLayouts are looked up here; their EditTexts are fetched again inside
		// each click handler.
		txtInput_UserName = (TextInputLayout) findViewById(R.id.activity_modify_password_txtInput_userName);
		txtInput_Password = (TextInputLayout) findViewById(R.id.activity_modify_password_txtInput_password);
		txtInput_verificationCode = (TextInputLayout) findViewById(R.id.ctivity_modify_password_verificationCode);
		btn_toModify = (TextView) findViewById(R.id.activity_modify_password_toModify);
		txt_title = (TextView) findViewById(R.id.activity_modify_password_txtTitle);
		btnGetVerificationCode = (TextView) findViewById(R.id.activity_modify_password_getVerificationCode);
		tv_title = (CustomToolbar) findViewById(R.id.activity_modify_password_register_tv_title);
	}

	@Override
	protected void init() {

		// Wires the toolbar's left arrow to this activity.
		tv_title.setMainLeftArrow(tv_title, this);

		Bundle bundle = new Bundle();
		bundle = getIntent().getExtras();

		// The launching Intent must carry a "class" extra; any value other than the two compared
		// here leaves the layout's default texts in place.
		String strClass = bundle.getString("class");
		if (strClass.equals("ModifyPassWord")) {
			tv_title.setMainTitle("\u4fee\u6539\u5bc6\u7801");
			btn_toModify.setText("\u63d0 \u4ea4");
			txt_title.setText("\u4fee\u6539\u5bc6\u7801");
		} else if (strClass.equals("ForgetPassWord")) {
			tv_title.setMainTitle("\u5fd8\u8bb0\u5bc6\u7801");
			btn_toModify.setText("\u786e \u8ba4");
			txt_title.setText("\u5fd8\u8bb0\u5bc6\u7801");
		}
	}

	@Override
	protected void widgetListener() {

		btn_toModify.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// 防止重复点击
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				// The class-name string identifies this listener to the proxy; when onClickProxy
				// returns true the click counts as a repeat and is dropped.
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/ModifyPassWordActivity$1",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}

				// EditTexts are re-read on every click and cached in the fields, which the
				// code-request listener also writes.
				et_userName = txtInput_UserName.getEditText();
				et_password = txtInput_Password.getEditText();
				et_verificationCode = txtInput_verificationCode.getEditText();

				String userName = et_userName.getText().toString();
				String password = et_password.getText().toString();
				String verificationCode = et_verificationCode.getText().toString();
				// Checks run in order and only the first failure shows a toast; an empty name with
				// a 3-character password reports only the empty name.
				if (TextUtils.isEmpty(userName)) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));
				} else if (TextUtils.isEmpty(password)) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));
				}else if (TextUtils.isEmpty(verificationCode)) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_verifyCodeIsEmpty));
				} else if (!StringUtil.isMobile(userName)) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));
				} else if (password.length() < 6) {
					ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsShort));
				} else {
					// Only the MD5 hash leaves this method; that same hash is later used to log in
					// and is saved to preferences.
					toModify(userName, EncryptUtil.md5Encrypt(password), verificationCode);
				}
			}

		});

		btnGetVerificationCode.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// 防止重复点击
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/ModifyPassWordActivity$2",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param)) {
					return;
				}

				et_userName = txtInput_UserName.getEditText();
				et_password = txtInput_Password.getEditText();
				// Only the name is sent when requesting a code; the password is read just to check
				// that it is not empty.
				strUserName = et_userName.getText().toString();
				strpassword = et_password.getText().toString();

				// Unlike submit, this does not check the mobile-number format or the password
				// length.
				if (strUserName.equals("") || strpassword.equals("")) {
					// 弹出提示
					ToastUtil.showLongToast(ModifyPassWordActivity.this, "\u8bf7\u8f93\u5165\u60a8\u7684\u7528\u6237\u540d\u548c\u65b0\u5bc6\u7801\uff01");
				} else {
					GetVerificationCode(strUserName);
				}

			}
		});

	}

	private String strUserName;
	private String strpassword;
	private TimeCount timehandle;
	/**
	 * Countdown length in milliseconds: 300000 ms is 5 minutes, ticking once per 1000 ms.
	 */
	private int DELYED = 300000;

	/**
	 * On failure the button stays enabled so the user can retry; both outcomes show the server's
	 * message.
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
				// A fresh timer is built on each success and kept in timehandle so onFinish can
				// reach it.
				timehandle = new TimeCount(DELYED, 1000);
				timehandle.start();
				ToastUtil.showToast(ModifyPassWordActivity.this, responseBean.getMessage());
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				ToastUtil.showToast(ModifyPassWordActivity.this, responseBean.getMessage());
			}

		});
	}

	/**
	 * 修改成功后进行登录
	 */

	public void toLogin(final String userName, final String password) {

		// Repeats the submit checks except the length check, because the password here is already
		// a hash.
		if (TextUtils.isEmpty(userName)) {
			ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsEmpty));
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_passwordIsEmpty));
		} else if (!StringUtil.isMobile(userName)) {
			ToastUtil.showLongToast(TApplication.context, ResourceUtil.getString(TApplication.context, R.string.exception_login_userNameIsNotMobie));
		} else {

			RequestExecutor.addTask(new BaseTask() {

				@Override
				public ResponseBean sendRequest() {
					// Login also sends the global device and app parameter string.
					return LoginBiz.onLogin(userName, password, TApplication.telAndAppParamBean.toString());
				}

				@Override
				public void onSuccess(ResponseBean data) {
					// The password saved here is whatever was passed in; when called from handler
					// it is the MD5 hash, not the typed text.
					SpUtil.getSpUtil(ModifyPassWordActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
							.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_user_name), userName);
					SpUtil.getSpUtil(ModifyPassWordActivity.this, ResourceUtil.getString(TApplication.context, R.string.sp_user_info), Context.MODE_PRIVATE)
							.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_password), password);
					TApplication.userInfoBean = (UserInfoBean) data.getData();
					// The local database is named after the logged-in user's ID, so it must run
					// after userInfoBean is set.
					DataBaseManager.createDataBase(String.valueOf(TApplication.userInfoBean.getUserID()));
					// Opens MainActivity and finishes this activity.
					IntentUtil.startActivityToTopAndFinish(ModifyPassWordActivity.this, MainActivity.class);
				}

				@Override
				public void onFail(ResponseBean data) {
					ToastUtil.showToast(ModifyPassWordActivity.this, data.getMessage());
				}
			});
		}
	}

	@Override
	protected void initGetData() {
	}

	/**
	 * Default constructor binds to the looper of the creating thread, the main thread for an
	 * activity field, so toLogin starts from there.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REGISTER_SUCCESS:
				// The keys "userName" and "password" must match the ones put into the map in
				// toModify.
				HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;

				String userName = hashMap.get("userName").toString();
				String password = hashMap.get("password").toString();

				toLogin(userName, password);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 提交密码修改
	 */

	private void toModify(final String userName, final String newpassword, final String verifyCode) {

		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				return ModifyBiz.toModifyBiz(userName, newpassword, verifyCode);
			}

			@Override
			public void onSuccess(ResponseBean data) {

				ToastUtil.showToast(ModifyPassWordActivity.this, data.getMessage());
				// Carries the name and hashed password to handler, which logs in with them.
				HashMap<String, String> hashMap = new HashMap<String, String>();
				hashMap.put("userName", userName);
				hashMap.put("password", newpassword);

				Message message = new Message();
				message.what = REGISTER_SUCCESS;
				message.obj = hashMap;
				handler.sendMessage(message);
			}

			@Override
			public void onFail(ResponseBean data) {
				ToastUtil.showToast(ModifyPassWordActivity.this, data.getMessage());
			}
		});

	}

	/**
	 * Countdown that shows the seconds left on the code button and unlocks it when time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the button so a new code can be requested.
			btnGetVerificationCode.setEnabled(true);
			btnGetVerificationCode.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
			timehandle.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division drops the fraction: 125400 ms left shows "125".
			btnGetVerificationCode.setText(String.valueOf(millisUntilFinished / 1000));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
