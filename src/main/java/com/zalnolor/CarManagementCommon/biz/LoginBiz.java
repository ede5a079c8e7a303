/*
 * Sends the login-related requests: password login, WeChat open-ID login, fetching WeChat info,
 * and cancelling a member account. Each builds its map with getPostHeadMap, sends it through
 * SystemBiz.sendPost, and returns the ResponseBean. The two login calls parse a successful reply
 * as UserInfoBean and getWXInfo parses it as WXInfoBean, while unRegisterCMUser does no parsing.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.bean.WXInfoBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

public class LoginBiz {

	/**
	 * 登陆通用
	 */
	public static ResponseBean onLogin(String username,String password,String telAndAppParam){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_LOGIN);
		// The identification comes from a string resource, as in getWXInfo. The channel ID is read
		// from TApplication.ChannelID at call time.
		params.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION, ResourceUtil.getString(TApplication.context, R.string.identification));
		params.put(MethodConfigs.ATTRIBUTE_LOGIN_USERNAME, username);
		params.put(MethodConfigs.ATTRIBUTE_LOGIN_PASSWORD, password);
		params.put(MethodConfigs.ATTRIBUTE_LOGIN_CHANNELID, TApplication.ChannelID);
		// telAndAppParam is forwarded unchanged, and toLoginByWXOpenID uses the same key.
		params.put(MethodConfigs.ATTRIBUTE_TEL_AND_APP_PARAM, telAndAppParam);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 注销会员的接口
	 */
	public static ResponseBean unRegisterCMUser(String userID){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UN_REGISTER_CM_USER);
		params.put(MethodConfigs.ATTRIBUTE_USER_ID_NEW, userID);
		// The response is returned without a success check or parsing.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		return responseBean;
	}

	/**
	 * 获取第三方微信信息
	 */
	public static ResponseBean getWXInfo(){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_WX_INFO);
		params.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION, ResourceUtil.getString(TApplication.context, R.string.identification));
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, WXInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 检验微信号是否注册
	 */
	public static ResponseBean toLoginByWXOpenID(String wxOpenID,String telAndAppParam){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_VERIFY_LOGIN_BY_WX_OPEN_ID);
		// Unlike onLogin, this call adds no identification or channel ID.
		params.put(MethodConfigs.ATTRIBUTE_WX_OPEN_ID, wxOpenID);
		params.put(MethodConfigs.ATTRIBUTE_TEL_AND_APP_PARAM, telAndAppParam);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}
}
