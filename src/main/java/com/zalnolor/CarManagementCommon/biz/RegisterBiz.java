/*
 * Registers users and requests verification codes. toRegister and toRegisterCMUserByWXOpenID add
 * the identification string resource and the role ID from RoleIdConfigs, post the map, and on a
 * successful check parse the reply as UserInfoBean. GetValidateCode posts only the mobile number
 * and returns the response unparsed.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.RoleIdConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

public class RegisterBiz {

	/**
	 * 注册
	 */
	public static ResponseBean toRegister(String username,String password,String verifyCode){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_REGISTER);
		params.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION, ResourceUtil.getString(TApplication.context, R.string.identification));
		params.put(MethodConfigs.ATTRIBUTE_REGISTER_USERNAME, username);
		params.put(MethodConfigs.ATTRIBUTE_REGISTER_PASSWORD, password);
		params.put(MethodConfigs.ATTRIBUTE_REGISTER_VERIFY_CODE, verifyCode);
		// RoleIdConfigs.RoleId is read at call time, so both registration paths send whatever role
		// it holds at that moment.
		params.put(MethodConfigs.ATTRIBUTE_REGISTER_ROLE_ID, RoleIdConfigs.RoleId);
		// The ID card field is always sent, as an empty string.
		params.put(MethodConfigs.ATTRIBUTE_REGISTER_USERR_ID_CARD, "");
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}
	
	/**
	 * 会员注册
	 */
	public static ResponseBean toRegisterCMUserByWXOpenID(String wxOpenID,String nickName){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_REGISTER_CMUSER_BY_WXOPEN_ID);
		params.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION, ResourceUtil.getString(TApplication.context, R.string.identification));
		// Registration by WeChat sends the open ID and nickname in place of a username, password
		// and code.
		params.put(MethodConfigs.ATTRIBUTE_WX_OPEN_ID, wxOpenID);
		params.put(MethodConfigs.ATTRIBUTE_WX_NICK_NAME, nickName);
		params.put(MethodConfigs.ATTRIBUTE_REGISTER_ROLE_ID, RoleIdConfigs.RoleId);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 获取验证码
	 */
	public static ResponseBean GetValidateCode(String mobile){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_VALIDATE_CODE);
		params.put(MethodConfigs.ATTRIBUTE_GET_VALIDATE_CODE_MOBILE, mobile);
		// There is no success check here, so the caller must inspect the response itself.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		return responseBean;
	}

}
