/*
 * Unbinds either the WX account or the phone number from the signed-in user, after checking an SMS
 * verification code. initGetData reads the mode from the intent extras, and init then uses it to
 * set the titles. The get-code button requests a code for the user name and, on success, disables
 * itself for a 300-second countdown run by TimeCount. The submit button checks that a code was
 * typed and sends one of two unbind requests. On success, the request replaces
 * TApplication.userInfoBean when the server returns one, clears the stored user-info preferences,
 * broadcasts a refresh action and closes the screen.
 */
package com.zalnolor.CarManagementCommon.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.RegisterBiz;
import com.zalnolor.CarManagementCommon.biz.WxBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.fragment.video.ClickMethodProxy;
import com.zalnolor.CarManagementCommon.view.CustomToolbar;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.fragmentActivity.BaseFragmentActivity;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrafen.debounce.lib.MethodHookParam;

public class UnBingPhoneOrWXActivity extends BaseFragmentActivity {

	private TextView txt_title;
	private TextInputLayout txtInput_verificationCode;
	private TextView getVerificationCode;
	private TextView btn_toBind;
	private CustomToolbar toolbar;
	/**
	 * Countdown length in milliseconds: 300000 ms is 300 seconds, ticking every 1000 ms.
	 */
	private int DELYED = 300000;
	private TimeCount timehandle;
	/**
	 * Stays false when the intent has no extras, so the screen then defaults to phone unbinding.
	 */
	private boolean isUnBindWX = false;
	
	String title = "";
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_un_bind_phone_or_wx;
	}

	@Override
	protected void findViews() {
		txt_title = (TextView) findViewById(R.id.activity_un_bind_phone_or_wx_txt_title);
		txtInput_verificationCode = (TextInputLayout) findViewById(R.id.activity_un_bind_phone_or_wx_txtInput_verificationCode);
		getVerificationCode = (TextView) findViewById(R.id.activity_un_bind_phone_or_wx_getVerificationCode);
		btn_toBind = (TextView) findViewById(R.id.activity_un_bind_phone_or_wx_btn_toBind);
		toolbar = (CustomToolbar) findViewById(R.id.activity_un_bind_phone_or_wx_title);
	}

	@Override
	protected void initGetData() {
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// The value "0" selects phone unbinding; any other string selects WX unbinding.
			if(bundle.getString(ResourceUtil.getString(this, R.string.bundle_is_un_bind_wx_key)).equals("0")){
				isUnBindWX = false;
			}else{
				isUnBindWX = true;
			}
		}
	}

	@Override
	protected void init() {
		// Relies on isUnBindWX having been set from the extras before this runs.
		if(isUnBindWX){
			txt_title.setText("解绑微信号");
			title = "解绑微信号";
		}else{
			txt_title.setText("解绑手机号");
			title = "解绑手机号";
		}
		toolbar.setMainTitle(title);
		toolbar.setMainLeftArrow(toolbar, this);
	}

	@Override
	protected void widgetListener() {

		btn_toBind.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				// The proxy is created lazily and kept per listener; a true result from
				// onClickProxy drops the click.
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/UnBingPhoneOrWXActivity$1",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param))
					return;
				
				String verifyCode = txtInput_verificationCode.getEditText()
						.getText().toString();
				// An empty code shows a toast and sends no request.
				if (TextUtils.isEmpty(verifyCode)) {
					ToastUtil
							.showLongToast(
									TApplication.context,
									ResourceUtil.getString(
											TApplication.context,
											R.string.exception_login_verifyCodeIsEmpty));
				} else {
					if(isUnBindWX){
						// WX unbinding sends the user name and the typed code.
						unBindWXAccount(TApplication.userInfoBean.getUserName(), verifyCode);
					}else{
						// Phone unbinding sends the stored WX open ID, the user name and the typed
						// code.
						UnBindPhoneAccount(TApplication.userInfoBean.getWXOpenID(), TApplication.userInfoBean.getUserName(), verifyCode);
					}
				}
			}
		});

		getVerificationCode.setOnClickListener(new View.OnClickListener() {
			private ClickMethodProxy clickProxy;

			@Override
			public void onClick(View v) {
				if (clickProxy == null) {
					clickProxy = new ClickMethodProxy();
				}
				MethodHookParam param = MethodHookParam.newInstance("com/zalnolor/CarManagementCommon/activities/UnBingPhoneOrWXActivity$2",
						"onClick", new Object[]{v});
				if (clickProxy.onClickProxy(param))
					return;
				
				// The user name is passed as the mobile number that receives the code.
				GetVerificationCode(TApplication.userInfoBean.getUserName());
			}
		});
	}

	/**
	 * Requests a verification code on RequestExecutor. The countdown starts only when the request
	 * succeeds, so after a failure the button stays enabled and only the server message is shown.
	 */
	public void GetVerificationCode(final String mobile) {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {

				ResponseBean respond = RegisterBiz.GetValidateCode(mobile);
				return respond;
			}

			@Override
			public void onSuccess(ResponseBean respon) {

				getVerificationCode.setEnabled(false);
				timehandle = new TimeCount(DELYED, 1000);// 构造CountDownTimer对象
				timehandle.start();// 开始计时
				ToastUtil.showToast(UnBingPhoneOrWXActivity.this,
						respon.getMessage());
			}

			@Override
			public void onFail(ResponseBean respon) {

				ToastUtil.showToast(UnBingPhoneOrWXActivity.this,
						respon.getMessage());
			}
		});
	}

	/**
	 * Relabels the get-code button every second and re-enables it when the time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {
			getVerificationCode.setEnabled(true);
			getVerificationCode.setText("获取验证码");
			// Cancels the timer once it has finished, through the activity's timehandle reference.
			timehandle.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left by integer division; for example, 299400 ms shows "299".
			getVerificationCode.setText(String.valueOf(millisUntilFinished
					/ 1000));
		}
	}
	
	
	/**
	 * Sends the WX unbind request and, on success, runs the same shared-state updates as the phone
	 * path.
	 */
	private void unBindWXAccount(final String userName, final String verifyCode) {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {

				ResponseBean respond = WxBiz.unBindWXAccount(userName,
						verifyCode);
				return respond;
			}

			@Override
			public void onSuccess(ResponseBean respon) {

				// A null payload keeps the previous in-memory user info.
				UserInfoBean userInfoBean = (UserInfoBean) respon.getData();
				if (userInfoBean != null) {
					TApplication.userInfoBean = userInfoBean;
				}

				SpUtil spUtil = SpUtil.getSpUtil(UnBingPhoneOrWXActivity.this,
						ResourceUtil.getString(UnBingPhoneOrWXActivity.this,
								R.string.sp_user_info), Context.MODE_PRIVATE);
				// Clears every entry in the preferences file named by sp_user_info, after the
				// in-memory user info has been updated.
				spUtil.clear();
				ToastUtil.showLongToast(UnBingPhoneOrWXActivity.this, "解除绑定成功");
				// Other screens listening for this action can refresh their bound-account display
				// before this screen finishes.
				IntentUtil
						.sendBroadcast(
								UnBingPhoneOrWXActivity.this,
								"com.zalnolor.CarManagementCommon.action.refreshPhoneOrWX");
				UnBingPhoneOrWXActivity.this.finish();
			}

			@Override
			public void onFail(ResponseBean respon) {
				// WX failure shows a fixed text; the phone path below also appends the server
				// message.
				ToastUtil.showLongToast(UnBingPhoneOrWXActivity.this, "解除绑定失败");

			}
		});
	}
	
	/**
	 * Sends the phone unbind request. Success and failure are handled like the WX path, except
	 * that the failure toast includes the server message.
	 */
	private void UnBindPhoneAccount(final String wxOpenID, final String mobile, final String verificationCode) {
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {

				ResponseBean respond = WxBiz.UnBindPhoneAccount(wxOpenID, mobile, verificationCode);
				return respond;
			}

			@Override
			public void onSuccess(ResponseBean respon) {

				UserInfoBean userInfoBean = (UserInfoBean) respon.getData();
				if (userInfoBean != null) {
					TApplication.userInfoBean = userInfoBean;
				}

				SpUtil spUtil = SpUtil.getSpUtil(UnBingPhoneOrWXActivity.this,
						ResourceUtil.getString(UnBingPhoneOrWXActivity.this,
								R.string.sp_user_info), Context.MODE_PRIVATE);
				spUtil.clear();
				ToastUtil.showLongToast(UnBingPhoneOrWXActivity.this, "解除绑定成功");
				IntentUtil
						.sendBroadcast(
								UnBingPhoneOrWXActivity.this,
								"com.zalnolor.CarManagementCommon.action.refreshPhoneOrWX");
				UnBingPhoneOrWXActivity.this.finish();
			}

			@Override
			public void onFail(ResponseBean respon) {
				ToastUtil.showLongToast(UnBingPhoneOrWXActivity.this, "解除绑定失败:"+respon.getMessage());

			}
		});
	}
}
