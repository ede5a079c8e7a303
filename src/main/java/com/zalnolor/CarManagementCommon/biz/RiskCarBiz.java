/*
 * Requests the risk-car report for a GPS user. The user ID goes into the header map for the
 * risk-car endpoint, and the map is posted to the given path. A response accepted by
 * NetUtil.checkSuccess is handed to BaseBean as a list of RiskCarReportBean.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.RiskCarReportBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

/**
 * 功能：危险车辆
 */
public class RiskCarBiz {

	/**
	 * 功能：根据GPS用户ID获取危险车辆报表
	 * @param userID
	 * @param path   								报表地址
	 * @return
	 */
	public static ResponseBean GetRiskCarReportByGPSUserID(String userID , String path) {
		HashMap<String,String> keyValueMap  = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_GET_RISK_CAR_REPORT_BY_USER_ID ,   ServerConfigs.SERVICE_URL_TYPE );
		keyValueMap.put(MethodConfigs.ATTRIBUTE_GET_RISK_CAR_REPORT_BY_GPS_USER_ID, userID);
		// As in ReportBiz, the path chooses the report address and is not checked here. A failed
		// response comes back without the list step.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path );
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, RiskCarReportBean.class);}
		return responseBean;
	}
	
}
