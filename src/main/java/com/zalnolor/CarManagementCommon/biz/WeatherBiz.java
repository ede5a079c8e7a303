/*
 * Fetches weather for a city name. The name goes into the header map for the weather endpoint, and
 * the map is posted without a path. A response accepted by NetUtil.checkSuccess is handed to
 * BaseBean as a single WeathersBean.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.WeathersBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

/** 
 * 功能：获取天气信息
 */
public class WeatherBiz {

	/***
	 * 功能：获取天气信息
	 * @param city   城市名称 
	 **/
	public static ResponseBean GetWeatherInfoData(String city) {
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_WEATHER);
		// The city is sent as given, with no trimming or empty-name check here.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_GET_WEATHER_ADDRESS, city );
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap );
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, WeathersBean.class);}
		return responseBean;
	}
}
