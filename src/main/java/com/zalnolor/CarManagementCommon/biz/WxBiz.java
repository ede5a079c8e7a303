/*
 * Wraps each WeChat account operation in one POST request. Every method gets the base header map
 * for its method constant from SystemBiz and adds its own fields. It then sends the map with the
 * application context and the value 20000, and returns the ResponseBean directly to the caller
 * rather than through a callback. When NetUtil reports success, the response is first passed to
 * BaseBean.setResponseObject with UserInfoBean as the target class, so all six operations expect a
 * user-info payload. The methods keep no state beyond the shared TApplication.context.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

/**
 * 微信业务逻辑
 */
public class WxBiz {
	/**
	 * 绑定微信和当前账号的方法
	 */
public static ResponseBean toWxBizBind(String WXid, String username, String code) {
		// getPostHeadMap supplies the map keyed by the bind method constant; the fields put below
		// are added to it before sending.
		HashMap<String, String> postHeadMap = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_BING_WX);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_OPEN_ID,
				WXid);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_USER_NAME,
				username);
		// The app identification is read from a string resource and sent under the app-id field;
		// the by-user-ID and unbind-phone requests send the same value under
		// ATTRIBUTE_IDENTIFICATION instead.
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_APP_ID,
				 ResourceUtil.getString(TApplication.context,
				 R.string.identification));
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_VERIFY_CODE, code);
		ResponseBean responseData = SystemBiz.sendPost(TApplication.context,
				20000, postHeadMap);

		// On a failed check the response is still returned, so the caller can read the failure
		// from it.
		if (NetUtil.checkSuccess(responseData))// 获取响应成功
		{
			BaseBean.setResponseObject(TApplication.context, responseData,
					UserInfoBean.class);
		}
		return responseData;
	}
	/*
	 * 通过OpenID绑定微信和账号的方法
	 */
	public static ResponseBean BindWXAccountByOpenID(String WXid, String nickname,String username, String code) {
		HashMap<String, String> postHeadMap = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_BIND_WX_ACCOUNT_BY_OPEN_ID);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_OPEN_ID,WXid);
		// Unlike toWxBizBind, this request also carries the WeChat nickname.
		postHeadMap.put(MethodConfigs.ATTRIBUTE_WX_NICK_NAME,nickname);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_USER_NAME,username);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_APP_ID,
				 ResourceUtil.getString(TApplication.context,
				 R.string.identification));
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_VERIFY_CODE, code);
		ResponseBean responseData = SystemBiz.sendPost(TApplication.context,
				20000, postHeadMap);
		if (NetUtil.checkSuccess(responseData))// 获取响应成功
		{
			BaseBean.setResponseObject(TApplication.context, responseData,
					UserInfoBean.class);
		}
		return responseData;
	}
	/*
	 * 通过用户ID绑定微信和账号的方法
	 */
	public static ResponseBean BindWXAccountByUserID(String WXid,String UserID) {
		HashMap<String, String> postHeadMap = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_BIND_WX_ACCOUNT_BY_USER_ID);
		// Here the WXid argument goes under ATTRIBUTE_WX_CODE rather than the open-id field used
		// by the two bind methods above.
		postHeadMap.put(MethodConfigs.ATTRIBUTE_WX_CODE,WXid);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_BING_WX_USER_ID,UserID);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION,
				 ResourceUtil.getString(TApplication.context,
				 R.string.identification));
		ResponseBean responseData = SystemBiz.sendPost(TApplication.context,
				20000, postHeadMap);
		if (NetUtil.checkSuccess(responseData))// 获取响应成功
		{
			BaseBean.setResponseObject(TApplication.context, responseData,
					UserInfoBean.class);
		}
		return responseData;
	}
	/*
	 * 验证微信登录的方法
	 */
	public static ResponseBean VerifyWXLogin(String WXid,String isBingWXOpenTelAndAppParam) {
		HashMap<String, String> postHeadMap = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_VERIFY_WX_LOGIN);
		// This uses the same ATTRIBUTE_WX_CODE field as the user-ID bind, and no app
		// identification is added to this request.
		postHeadMap.put(MethodConfigs.ATTRIBUTE_WX_CODE,WXid);
		// The second argument is forwarded as given with no check or default, so a null goes into
		// the HashMap as a null value.
		postHeadMap.put(MethodConfigs.ATTRIBUTE_IS_BING_WX_OPEN_TEL_AND_APP_PARAM,isBingWXOpenTelAndAppParam);
		ResponseBean responseData = SystemBiz.sendPost(TApplication.context,
				20000, postHeadMap);
		if (NetUtil.checkSuccess(responseData))// 获取响应成功
		{
			BaseBean.setResponseObject(TApplication.context, responseData,
					UserInfoBean.class);
		}
		return responseData;
	}
	/*
	 * 解除手机账号绑定的方法
	 */
	public static ResponseBean UnBindPhoneAccount(String OpenID,String UserName, String Code) {
		HashMap<String, String> postHeadMap = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_UN_BIND_PHONE_ACCOUNT);
		// This uses ATTRIBUTE_WX_OPEN_ID and ATTRIBUTE_USER_NAME, not the BING_WX variants the
		// bind methods use for the same kinds of value.
		postHeadMap.put(MethodConfigs.ATTRIBUTE_WX_OPEN_ID,OpenID);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_USER_NAME,UserName);
		// The verification code goes under ATTRIBUTE_MODIFY_VERIFY_CODE, the same field
		// unBindWXAccount uses.
		postHeadMap.put(MethodConfigs.ATTRIBUTE_MODIFY_VERIFY_CODE,Code);
		postHeadMap.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION,
				 ResourceUtil.getString(TApplication.context,
				 R.string.identification));
		ResponseBean responseData = SystemBiz.sendPost(TApplication.context,
				20000, postHeadMap);
		if (NetUtil.checkSuccess(responseData))// 获取响应成功
		{
			BaseBean.setResponseObject(TApplication.context, responseData,
					UserInfoBean.class);
		}
		return responseData;
	}
	/**
	 * 解除微信绑定
	 */
	public static ResponseBean unBindWXAccount(String userName,String code) {
		HashMap<String, String> postHeadMap = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_UN_BIND_WX_ACCOUNT_BY_USER_NAME);
		// Only the user name and code are sent; neither an open ID nor the app identification is
		// added.
		postHeadMap.put(MethodConfigs.ATTRIBUTE_CANCEL_BING_WX_USER_NAME,userName );
		postHeadMap.put(MethodConfigs.ATTRIBUTE_MODIFY_VERIFY_CODE, code);

		ResponseBean responseData = SystemBiz.sendPost(TApplication.context,
				20000, postHeadMap);

		if (NetUtil.checkSuccess(responseData))// 获取响应成功
		{
			BaseBean.setResponseObject(TApplication.context, responseData,
					UserInfoBean.class);
		}
		return responseData;
	}
}
