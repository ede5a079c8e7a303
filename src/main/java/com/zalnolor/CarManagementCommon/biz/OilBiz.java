/*
 * Fetches oil prices for a given address. The address is added to the head map for the oil method
 * and the map is posted through SystemBiz. A successful reply is passed to setResponseObject with
 * OilsBean.class, and the ResponseBean is returned either way.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.OilsBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class OilBiz {
	/**
	 * 获取油价
	 */
	public static ResponseBean GetOilInfoData(String address){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_OIL);
		params.put(MethodConfigs.ATTRIBUTE_GET_OIL_ADDRESS, address);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, OilsBean.class);
		}
		return responseBean;
	}
}
