/*
 * Receives the WeChat SDK's callback after a login or share request, reports the outcome through
 * the text view and toasts, and then closes itself. onCreate hands the launching intent to
 * TApplication.mWxApi, which calls back onReq or onResp. onResp sorts the response by error code
 * and by type, where 1 is login and 2 is share. A successful login code is then sent either to
 * bind WeChat to the current user or to log in with WeChat, chosen by TApplication.isWXLogin. Each
 * request's callbacks replace the shared TApplication.userInfoBean before the activity finishes.
 */
package com.zalnolor.CarManagementCommon.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.activities.MainActivity;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.biz.WxBiz;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.CarManagementCommon.database.DataBaseManager;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.executor.BaseTask;
import com.zalnolor.baseproject.executor.RequestExecutor;
import com.zalnolor.baseproject.util.IntentUtil;
import com.zalnolor.baseproject.util.ResourceUtil;
import com.zalnolor.baseproject.util.SpUtil;
import com.zalnolor.baseproject.util.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
	private TextView textView;
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wx);
		
		textView = (TextView) this.findViewById(R.id.activity_wx_text);
		
		// textView and mContext are set before the intent is handed over, because onResp reads
		// both.
		mContext = this;
		// 交给微信SDK分发回调
		TApplication.mWxApi.handleIntent(getIntent(), this);
		
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e(TAG, "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onResp:------>");
		Log.e(TAG, "error_code:---->" + resp.errCode);

		// For error codes -6 and -1 the activity shows a failure and calls finish(), but control
		// still runs on into the switch below, where neither code matches a case, so only these
		// branches act for them.
		if (resp.errCode == -6) {
			textView.setText("登录失败");
			ToastUtil.showToast(mContext, "Key验证错误");
			finish();
		}
		
		if(resp.errCode == -1){
			textView.setText("登录失败");
			ToastUtil.showToast(mContext, "登录过期，请使用微信重新登录");
			finish();
		}
		
		// 1表示微信登录回调，2表示分享
		int type = resp.getType();
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			textView.setText("登录失败");
			ToastUtil.showToast(mContext, "拒绝授权微信登录");
			finish();
			// 继续执行取消的处理
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			String msg = "";
			if (type == RETURN_MSG_TYPE_LOGIN) {
				textView.setText("登录失败");
				msg = "取消了微信登录";
			} else if (type == RETURN_MSG_TYPE_SHARE) {
				msg = "取消了微信分享";
			}
			ToastUtil.showToast(mContext, msg);
			finish();
			break;
		case BaseResp.ErrCode.ERR_OK:
			// Only login responses carry the authorization code, so the cast to SendAuth.Resp
			// relies on type being 1.
			if (type == RETURN_MSG_TYPE_LOGIN) {
				textView.setText("登录成功");
				// 拿到微信返回的code
				final String code = ((SendAuth.Resp) resp).code;
				Log.e(TAG, "code:" + code);
				//未处于微信登录流程时为绑定微信账号，否则为微信登录
				if(!TApplication.isWXLogin){
					Log.e(TAG,"手机号绑定微信号");
					toBindWX(code, TApplication.userInfoBean.getUserID()+"");
				}else{
					Log.e(TAG,"微信认证登录");
					//说明是微信登录界面发起的微信登录
					VerifyWXLogin(code);
				}
			}

			// 分享
			else if (type == RETURN_MSG_TYPE_SHARE) {
				ToastUtil.showToast(mContext, "微信分享成功");
				finish();
			}

			break;
		}
	}
	
	/*微信登录验证*/
	private void VerifyWXLogin(final String wxCode){
		// sendRequest sends the code together with the app parameter string, and onSuccess or
		// onFail then receives the resulting ResponseBean.
		RequestExecutor.addTask(new BaseTask(){

			@Override
			public ResponseBean sendRequest() {
				return WxBiz.VerifyWXLogin(wxCode,TApplication.telAndAppParamBean.toString());
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				
				TApplication.userInfoBean = new UserInfoBean();
				// The response data becomes the global user, and the steps below read its openID
				// and user ID from it.
				TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
				
				//保存微信openID
				SpUtil sp = SpUtil
						.getSpUtil(WXEntryActivity.this,ResourceUtil.getString(TApplication.context, R.string.sp_user_info),Context.MODE_PRIVATE);
				sp.putSPValue(ResourceUtil.getString(TApplication.context, R.string.sp_wx_openid), TApplication.userInfoBean.getWXOpenID());
				 
				
				//创建数据库
				DataBaseManager.createDataBase(TApplication.userInfoBean.getUserID()+"");
				
				Intent intent = new Intent(WXEntryActivity.this,MainActivity.class);
				// MainActivity is started with FLAG_ACTIVITY_NEW_TASK, and this callback screen is
				// closed right after.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				ToastUtil.showLongToast(WXEntryActivity.this, "微信登录失败");
				finish();
			}
			
			
		});
	}

	/**
	 * 将微信账号绑定到当前用户
	 **/
	private void toBindWX(final String wxCode, final String userID) {

		// On success the bound user replaces TApplication.userInfoBean, and a broadcast with the
		// bind action notifies any listening screen; on failure the server's message is shown
		// after finishing.
		RequestExecutor.addTask(new BaseTask() {

			@Override
			public ResponseBean sendRequest() {
				return WxBiz.BindWXAccountByUserID(wxCode, userID);
			}

			@Override
			public void onSuccess(ResponseBean responseBean) {
				TApplication.userInfoBean = (UserInfoBean) responseBean.getData();
				IntentUtil.sendBroadcast(WXEntryActivity.this, "com.zalnolor.CarManagementCommon.action.to_bind_wx");
				
				finish();
			}

			@Override
			public void onFail(ResponseBean responseBean) {
				finish();
				ToastUtil.showLongToast(WXEntryActivity.this,
						responseBean.getMessage());
			}
		});
	}
}
