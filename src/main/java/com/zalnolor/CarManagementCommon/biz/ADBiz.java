/*
 * Fetches advertising settings. It builds the POST map for the advertising method, adds the app
 * identification read from a string resource, and sends it through SystemBiz with TApplication's
 * context. Only when the check succeeds is the response passed to setResponseObjectList with
 * AdvertisingBean.class; it is returned either way.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.R;
import com.zalnolor.CarManagementCommon.bean.AdvertisingBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;
import com.zalnolor.baseproject.util.ResourceUtil;

import java.util.HashMap;

public class ADBiz {
	/**
	 * 获取广告参数
	 */
	public static ResponseBean GetAdvertising(){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ADVERTISING);
		params.put(MethodConfigs.ATTRIBUTE_IDENTIFICATION, ResourceUtil.getString(TApplication.context, R.string.identification));
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, AdvertisingBean.class);
		}
		return responseBean;
	}
}
