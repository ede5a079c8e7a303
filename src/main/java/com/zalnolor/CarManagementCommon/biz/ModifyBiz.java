/*
 * Sends a password change. The username, password and verification code are put into the head map
 * for the modify method and posted, and the ResponseBean is returned without a success check or
 * parsing.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;

import java.util.HashMap;

public class ModifyBiz {
	/**
	 * 修改密码通用
	 */
	public static ResponseBean toModifyBiz(String username,String password,String verifyCode){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_MODIFY);
		params.put(MethodConfigs.ATTRIBUTE_MODIFY_USERNAME, username);
		params.put(MethodConfigs.ATTRIBUTE_MODIFY_PASSWORD, password);
		params.put(MethodConfigs.ATTRIBUTE_MODIFY_VERIFY_CODE, verifyCode);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		return responseBean;
	}
}
