/*
 * Builds and sends report requests to a server, with one static method per endpoint. Each method
 * starts from the header map that SystemBiz.getPostHeadMap returns for an endpoint constant and
 * ServerConfigs.SERVICE_URL_TYPE. It adds its own parameters under MethodConfigs keys and posts
 * the map to the caller's path through SystemBiz.sendPost with TApplication.context. When
 * NetUtil.checkSuccess accepts the response, the response goes to BaseBean with that endpoint's
 * bean class, in list or single-object form. Otherwise it is returned without that step. The class
 * keeps no state of its own, so its methods can be called in any order.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.AlarmNumberInfoBean;
import com.zalnolor.CarManagementCommon.bean.AlarmQueryInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarWorkTimeBean;
import com.zalnolor.CarManagementCommon.bean.CarWorkingInfoBean;
import com.zalnolor.CarManagementCommon.bean.CompanyReportInfoBean;
import com.zalnolor.CarManagementCommon.bean.EquipmentFailureBean;
import com.zalnolor.CarManagementCommon.bean.ServicePayInfoBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

/**
 * 功能：报表
 */
public class ReportBiz {

	/**
	 * 功能：根据车ID获取车辆使用时间列表
	 * @param carID				车ID
	 * @param beginDate		开始时间
	 * @param endDate			结束时间
	 * @param path   			报表地址
	 * @return
	 */
	public static ResponseBean GetCarWorkTimeListByCarID(String carID, String beginDate, String endDate,  String path) {
		// Every argument is a string and goes into the map as given. No format or null check
		// happens here, so dates and IDs must already be in the form the server expects.
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_WORK_TIME_LIST_BY_CAR_ID , ServerConfigs.SERVICE_URL_TYPE);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_CAR_ID, carID);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_BEGIN_DATE, beginDate);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_END_DATE, endDate);
		// The same 20000 is passed to sendPost in every method of these classes. The path chooses
		// the report address, and nothing here checks it.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path);
		// Conversion runs only on a successful response. On failure the caller gets the response
		// exactly as sendPost returned it, so callers should make the same check before reading
		// objects from it.
		if (NetUtil.checkSuccess(responseBean)) {
			// Uses the list form. GetCompanyReportInfo and GetServicePayInfoByGpsUserID use the
			// single-object form instead.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, CarWorkTimeBean.class);}
		return responseBean;
	}
	
	/**
	 * 功能：获取汇报报表信息
	 * @param companyId				公司ID
	 * @param path   					报表地址
	 * @return
	 */
	public static ResponseBean GetCompanyReportInfo(String companyId , String path) {
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_COMPANY_REPORT_INFO , 	ServerConfigs.SERVICE_URL_TYPE );
		// This endpoint takes the company ID under ATTRIBUTE_COMPANY_ID. The equipment, work and
		// alarm endpoints use ATTRIBUTE_COMPANY_ID2 or ATTRIBUTE_COMPANY_ID3, so swapping these
		// keys changes the request the server receives.
		keyValueMap.put( MethodConfigs.ATTRIBUTE_COMPANY_ID, companyId);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path );
		if (NetUtil.checkSuccess(responseBean)) {
			// The company report is registered as one CompanyReportInfoBean, not as a list.
			BaseBean.setResponseObject(TApplication.context, responseBean, CompanyReportInfoBean.class);}
		return responseBean;
	}
	
	/**
	 * 功能：设备故障【适用于安卓】
	 * @param companyID			公司ID
	 * @param useTime				使用时长
	 * @param carStatus			车辆状态
	 * @param path					报表地址
	 * @return
	 */
	public static ResponseBean   GetEquipmentFailure( String companyID,  String useTime , String carStatus , String path) {
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_EQUIPMENT_FAILURE_FOR_ANDROID ,  ServerConfigs.SERVICE_URL_TYPE);
		// ATTRIBUTE_COMPANY_ID2 is used only by this endpoint.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_COMPANY_ID2, companyID);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_USE_TIME, useTime);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_CAR_STATUS, carStatus);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path );
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, EquipmentFailureBean.class);}
		return responseBean;
	}
	
	/**
	 * 功能：获取车辆工作情况【适用于安卓】
	 * @param comID					公司ID
	 * @param beginTime			开始时间
	 * @param endTime				结束时间
	 * @param path					报表地址
	 * @return
	 */
	public static ResponseBean GetCarWorkInfo(String comID , String beginTime, String endTime ,  String path ) { 
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_WORK_FOR_ANDROID , 	ServerConfigs.SERVICE_URL_TYPE);
		// ATTRIBUTE_COMPANY_ID3 is shared with GetAlarmQuery and GetAlarmNumber, as are the
		// START_TIME and END_TIME keys that carry the range.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_COMPANY_ID3, comID);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_START_TIME, beginTime);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_END_TIME, endTime);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path );
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, CarWorkingInfoBean.class);}
		return responseBean;
	}
	
	/**
	 * 功能：报警查询【适用于安卓】
	 * @param companyID			公司ID
	 * @param beginTime			开始时间
	 * @param endTime				结束时间
	 * @param minimumSpeed		最低报警时速
	 * @param minimumTime		报警时长
	 * @param minimumLimit
	 * @param path					报表地址
	 * @return
	 */
	public static ResponseBean GetAlarmQuery(String companyID, String beginTime,String endTime,String minimumSpeed, String minimumTime ,String minimumLimit,   String path) {
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_GET_ALARM_QUERY_FOR_ANDROID ,	ServerConfigs.SERVICE_URL_TYPE);		
		keyValueMap.put(MethodConfigs.ATTRIBUTE_COMPANY_ID3, companyID);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_START_TIME, beginTime);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_END_TIME, endTime);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_MINIMUM_SPEED, minimumSpeed);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_MINIMUM_TIME, minimumTime);
		// minimumLimit goes under ATTRIBUTE_LIMIT, the same key that GetAlarmNumber uses for its
		// start index.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_LIMIT, minimumLimit);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path );
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, AlarmQueryInfoBean.class);}
		return responseBean;
	}
	
	/**
	 * 功能：报警次数统计【适用于安卓】
	 * @param comID				公司ID
	 * @param beginTime			开始时间
	 * @param endTime				结束时间
	 * @param startIndex			开始索引
	 * @param pageSize			分页大小
	 * @param carID					车辆ID
	 * @param path					报表地址
	 * @return
	 */
	public static ResponseBean GetAlarmNumber(String comID, String beginTime,String endTime,String startIndex, String pageSize ,String carID,   String path) {
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_GET_ALARM_NUMBER_FOR_ANDROID ,	ServerConfigs.SERVICE_URL_TYPE);		
		keyValueMap.put(MethodConfigs.ATTRIBUTE_COMPANY_ID3, comID);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_START_TIME, beginTime);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_END_TIME, endTime);
		// The paging values travel under ATTRIBUTE_LIMIT and ATTRIBUTE_PAGE, and the car ID under
		// ATTRIBUTE_NUMBER. For example, startIndex "0" and pageSize "20" become LIMIT=0 and
		// PAGE=20 in the posted map.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_LIMIT, startIndex);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_PAGE, pageSize);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_NUMBER, carID);    
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path );
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObjectList(TApplication.context, responseBean, AlarmNumberInfoBean.class);}
		return responseBean;
	}
	
	/**
	 * 功能：根据GPS用户ID获取最新的有效并被绑定的套餐
	 * @param userID				GPS用户Id
	 * @param path					报表地址
	 * @return
	 */
	public static ResponseBean GetServicePayInfoByGpsUserID(String userID, String path) {
		// The endpoint constant is METHOD_GET_SERVICE_PAY_INFO_BY_COMPANY_ID. The only parameter
		// added is the GPS user ID, under ATTRIBUTE_CHANGE_BIND_GPS_USER_GPS_USERID.
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_GET_SERVICE_PAY_INFO_BY_COMPANY_ID ,	ServerConfigs.SERVICE_URL_TYPE);		
		keyValueMap.put(MethodConfigs.ATTRIBUTE_CHANGE_BIND_GPS_USER_GPS_USERID, userID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path );
		if (NetUtil.checkSuccess(responseBean)) {
			// The package info is registered as a single ServicePayInfoBean.
			BaseBean.setResponseObject(TApplication.context, responseBean, ServicePayInfoBean.class);}
		return responseBean;
	}
	
	/**
	 * 功能：保存充值记录
	 * @param companyName		公司名称
	 * @param paraName			充值产生账户名称
	 * @param data				充值次数
	 * @param paymentMethod		支付方式
	 * @param path	报表地址
	 * @return
	 */
	public static ResponseBean saveMoneyLog( String companyName , String paraName ,  String data ,  String paymentMethod ,String path   ) {
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_SAVE_MONEY_LOG ,	ServerConfigs.SERVICE_URL_TYPE);		
		// companyName is sent under ATTRIBUTE_COMPANY_ID, and the account name is sent under
		// ATTRIBUTE_USER_NAME.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_COMPANY_ID, companyName);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_USER_NAME, paraName);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_SAVE_DATA, data);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_TYPE, paymentMethod);
		// No conversion step follows, so any result has to be read directly from the returned
		// ResponseBean.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap, path );
		return responseBean;
	}
}
