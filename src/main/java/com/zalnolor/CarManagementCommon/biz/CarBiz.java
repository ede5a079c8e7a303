/*
 * Wraps server operations for vehicles, companies, alarms, photos and video in static methods that
 * build a request map, post it and, on success, turn the reply into typed beans. Most methods
 * follow the same path. SystemBiz.getPostHeadMap supplies a map already carrying the remote method
 * name, put calls add the operation's fields, and SystemBiz.sendPost sends the map with
 * TApplication.context and the caller's event ID. NetUtil.checkSuccess then decides whether
 * BaseBean converts the payload into one bean or a list of the given class. The class keeps no
 * state of its own, and its only shared input is the static TApplication.context. A failed reply
 * comes back unconverted, while the video, terminal and credential calls use other SystemBiz
 * overloads and some of them skip conversion entirely.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.AdasAndDSMBean;
import com.zalnolor.CarManagementCommon.bean.AlarmTypeBean;
import com.zalnolor.CarManagementCommon.bean.AllAlterInfoBean;
import com.zalnolor.CarManagementCommon.bean.CLWPhotoCMDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.CarIDBean;
import com.zalnolor.CarManagementCommon.bean.CXPushBean.HistoryVideoBean;
import com.zalnolor.CarManagementCommon.bean.CameraShotBean;
import com.zalnolor.CarManagementCommon.bean.CarCountByStatusBean;
import com.zalnolor.CarManagementCommon.bean.CarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CarLocusBean;
import com.zalnolor.CarManagementCommon.bean.CarStatusChangeBean;
import com.zalnolor.CarManagementCommon.bean.CarThreadBean;
import com.zalnolor.CarManagementCommon.bean.CmdFlagBean;
import com.zalnolor.CarManagementCommon.bean.CompanyAndCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.CompanyCarBean;
import com.zalnolor.CarManagementCommon.bean.GpsInfoBean;
import com.zalnolor.CarManagementCommon.bean.LimitBean;
import com.zalnolor.CarManagementCommon.bean.PhotoCMDBean;
import com.zalnolor.CarManagementCommon.bean.PhotoDateBean;
import com.zalnolor.CarManagementCommon.bean.PhotographBean;
import com.zalnolor.CarManagementCommon.bean.ServicePayCarInfoBean;
import com.zalnolor.CarManagementCommon.bean.TTSResultBean;
import com.zalnolor.CarManagementCommon.bean.UserReportBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

/**
 * Has no fields and no instances, so the methods do not depend on one another and need no setup
 * here beyond what SystemBiz and TApplication.context require when a call runs.
 */
public class CarBiz {
 

	/**
	 * Fetches the record for one vehicle by carID and converts a successful reply into a single
	 * CarThreadBean, not into a list like most methods below.
	 */
	public static ResponseBean getCarThread1(String carID, String eventID) {
		// The map returned here already holds the remote method name and URL type, and every
		// operation field must be put into this same map before sendPost reads it.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_GET_CAR_THREAD, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_THREAD_CARID, carID);
		// Every request built with this overload passes the same 20000 argument. The event ID is
		// handed through unchanged so the caller can match the reply to its request.
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventID);
		// Conversion happens only on success, so on failure the caller receives the raw
		// ResponseBean with no CarThreadBean applied and must check success before reading a typed
		// result.
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}

	/**
	 * carIDs travels as one string in a single field, so any joining of several IDs must already
	 * be done by the caller. The reply is converted into a list of CarThreadBean.
	 */
	public static ResponseBean GetCMCarThreadListByCarIDs(String carIDs,String eventid) {
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_GET_CAR_THREAD_LIST_BY_CAR_IDS, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_THREAD_LIST_BY_CAR_IDS_CARIDS, carIDs);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventid);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}

	/**
	 * Asks for vehicle counts grouped by status for one GPS user and converts the reply into a
	 * single CarCountByStatusBean rather than a list.
	 */
	public static ResponseBean GetCarCountByStatus(String gpsUserid,String eventid) {
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_GET_CAR_COUNT_BY_STATUS, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_COUNT_BY_STATUS_GPS_USERID, gpsUserid);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventid);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, CarCountByStatusBean.class);
		}
		return resp;
	}

	/**
	 * Requests the report summary for one GPS user. On success the reply becomes a single
	 * UserReportBean.
	 */
	public static ResponseBean GetUserReport(String gpsUserid, String eventid) {
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_GET_USERS_REPORT, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_USERS_REPORT_GPS_USERID, gpsUserid);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventid);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, UserReportBean.class);
		}
		return resp;
	}

	/**
	 * This method and the offline and alert variants below differ only in their method and
	 * attribute constants, and all three convert into CarThreadBean lists. pageIndex and pageSize
	 * pass through as strings without checks here, so a caller sending "2" and "20" gets whatever
	 * page the server computes for those values.
	 */
	public static ResponseBean GetOnlineCMCarThreadPageList(String gpsUserid,
			String pageIndex, String pageSize, String eventid) {
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_GET_ONLINE_CAR_LIST, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_ONLINE_CAR_LIST_GPS_USERID, gpsUserid);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_ONLINE_CAR_LIST_PAGE_INDEX, pageIndex);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_ONLINE_CAR_LIST_PAGE_SIZE, pageSize);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventid);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}
	
	/**
	 * Offline counterpart of the online page request, using the same three fields under
	 * offline-specific attribute keys.
	 */
	public static ResponseBean GetOfflineCMCarThreadPageList(String gpsUserid,String pageIndex, String pageSize, String eventid) {
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_GET_OFFLINE_CAR_LIST, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_OFFLINE_CAR_LIST_GPS_USERID, gpsUserid);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_OFFLINE_CAR_LIST_PAGE_INDEX, pageIndex);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_OFFLINE_CAR_LIST_PAGE_SIZE, pageSize);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventid);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}

	/**
	 * Alert counterpart of the paged lists, with the same string paging fields and no local
	 * validation of the values.
	 */
	public static ResponseBean GetAlertCMCarThreadPageList(String gpsUserid,String pageIndex, String pageSize, String eventid) {
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_GET_ALERT_CAR_LIST, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_ALERT_CAR_LIST_GPS_USERID, gpsUserid);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_ALERT_CAR_LIST_PAGE_INDEX, pageIndex);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_ALERT_CAR_LIST_PAGE_SIZE, pageSize);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventid);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}

	/**
	 * Requests every vehicle for a user ID in one call with no paging fields, so the whole list
	 * arrives as one CarThreadBean list.
	 */
	public static ResponseBean GetAllCMCarThreadListByCMUserID1(String userID, String enentid) {
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_CAR_LIST, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_USERID, userID);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, enentid);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp,CarThreadBean.class);
		}
		return resp;
	}
	/***********************************************车辆应用******************************************************/
	/**获取车辆状态变化*/
	public static ResponseBean  GetCarStatusChange(String carID, String BeginTime,String EndTime, String evnetID) {
		// Sends carID with BeginTime and EndTime exactly as the caller formatted them, since no
		// parsing or ordering check of the two times happens here. The reply becomes a list of
		// CarStatusChangeBean entries.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_STATUS_CHANGE, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_STATUS_CHANGE_CAR_ID, carID);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_STATUS_CHANGE_BEGIN_TIME, BeginTime);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_STATUS_CHANGE_END_TIME, EndTime);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, evnetID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CarStatusChangeBean.class);
		}
		return resp;
	}
	/**获取车辆轨迹*/
	public static ResponseBean GetCarLocusInfo(String carID, String BeginTime,String EndTime, String evnetID) {
		// Same three fields as the status-change request, but sent to the locus method and
		// converted into a list of CarLocusBean points.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_LOCUS_INFO, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_LOCUS_INFO_CAR_ID, carID);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_LOCUS_INFO_BEGIN_TIME, BeginTime);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_LOCUS_INFO_END_TIME, EndTime);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, evnetID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CarLocusBean.class);
		}
		return resp;
	}
	
	/***********************************************首页 车辆列表管理******************************************************/
	/**首页车辆列表*/
	public static ResponseBean GetAllCarForAndroid(String gpsUserID, String pageIndex, String pageSize, String eventID) {
		// GetAllCarForAndroid2 calls the same remote method, but this one writes its paging keys
		// as literals rather than MethodConfigs constants.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_CARLIST, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID, gpsUserID);
		// The literal keys are sent exactly as spelled, so a renamed server field must be changed
		// here as well as in any MethodConfigs constant that covers it.
		postParams.put("pageIndex", pageIndex);
		postParams.put("pageSize", pageSize);
		
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}
	
	/**视频列表*/
	public static ResponseBean  GetVideoCarByGpsUserID(String gpsUserID, String pageIndex, String pageSize, String eventID) {
		// Reuses the all-car-list GPS user key, while its paging keys are capitalised "PageIndex"
		// and "PageSize". These are sent verbatim, unlike the lower-case literals in
		// GetAllCarForAndroid.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_VIDEO_CAR_BY_GPS_USERID, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID, gpsUserID);
		postParams.put("PageIndex", pageIndex);
		postParams.put("PageSize", pageSize);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}
	
	
	/**
	 * Uses the same remote method as GetAllCarForAndroid but converts each entry into CarIDBean
	 * from CXPushBean instead of CarThreadBean. Callers must cast list items to the matching type.
	 */
	public static ResponseBean GetAllCarForAndroid2(String gpsUserID, String pageIndex, String pageSize, String eventID) {
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_CARLIST, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID, gpsUserID);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_PAGE_INDEX, pageIndex);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_PAGE_SIZE, pageSize);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObjectList(TApplication.context, resp, CarIDBean.class);
		}
		return resp;
	}
	
	
	public static ResponseBean GetAllCarInfoData2(String gpsUserID, String pageIndex, String pageSize, String eventID,boolean tag) {
		// The remote method name is the literal "GetAllCarInfoData" rather than a MethodConfigs
		// constant, and the paging keys are also literals.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap("GetAllCarInfoData", ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID, gpsUserID);
		postParams.put("pageIndex", pageIndex);
		postParams.put("pageSize", pageSize);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			// Both branches convert into CarThreadBean lists, so the parsed type is the same
			// whichever value tag has.
			if(tag){
				BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
			}else{
				BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
			}
			
		}
		return resp;
	}
	
	public static ResponseBean GetAllCarInfoDataByGpsUserID(String gpsUserID, String pageIndex, String pageSize, String eventID,boolean tag) {
		// Same request shape as GetAllCarInfoData2, but with the shared ATTRIBUTE_GPS_USER_ID,
		// ATTRIBUTE_PAGE_INDEX and ATTRIBUTE_PAGE_SIZE keys and a constant method name.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_CAR_INFO_DATA_BY_GPS_USER_ID, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GPS_USER_ID, gpsUserID);
		postParams.put(MethodConfigs.ATTRIBUTE_PAGE_INDEX, pageIndex);
		postParams.put(MethodConfigs.ATTRIBUTE_PAGE_SIZE, pageSize);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			// As in GetAllCarInfoData2, tag selects between two identical conversions into
			// CarThreadBean lists.
			if(tag){
				BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
			}else{
				BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
			}
			
		}
		return resp;
	}
	
	
	public static ResponseBean  GetCarInfoByCarID(String userID, String carID, String eventID) {
		// Method name and the "CarID" and "UserID" keys are literals. A successful reply becomes
		// one CarThreadBean for that vehicle.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap("GetCarInfoByCarID", ServerConfigs.SERVICE_URL_TYPE);
		postParams.put("CarID", carID);
		postParams.put("UserID", userID);

		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObject(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}

	/**首页车辆列表搜索接口*/
	public static ResponseBean SearchAllCarForAndroid(String gpsUserID, String carMark, String eventID) {
		// Searches the vehicle list by carMark for one GPS user. Matches arrive as a CarThreadBean
		// list in the same shape as the unsearched list.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SEARCH_ALL_CARLIST, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_SEARCH_ALL_CAR_LIST_GPS_USERID, gpsUserID);
		postParams.put(MethodConfigs.ATTRIBUTE_SEARCH_ALL_CAR_LIST_CAR_MARK, carMark);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;

	}
	
	/**视频车辆搜索*/
	public static ResponseBean SearchVideoCarByCarMark(String gpsUserID, String carMark, String eventID) {
		// Pairs the general search's GPS user key with a video-specific car-mark key, and converts
		// matches into CarThreadBean entries like the other lists.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_SEARCH_VIDEO_CAR_BY_CARMARK, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_SEARCH_ALL_CAR_LIST_GPS_USERID, gpsUserID);
		postParams.put(MethodConfigs.ATTRIBUTE_SEARCH_VIDEO_CAR_BY_CAR_MARK, carMark);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}
	
	
	/***********************************************判断UseID是否有权限******************************************************/
	/**判断UseID是否有权限1*/
	public static ResponseBean toGetAgentLimitForAndroid(String agentID, String eventID) {
		// Asks which permissions an agent ID holds. A successful reply becomes a single LimitBean.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_AGENT_LIMIT, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.GET_AGENT_LIMIT_AGENT_ID, agentID);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObject(TApplication.context, resp, LimitBean.class);
		}
		return resp;
	}


	
	/**发送拍照命令*/
	public static ResponseBean  toSendPhotograph(String carID, String channel,String agentID, String eventID) {
		// Builds a photo command with the picture count fixed at "1", the task flag "true" and the
		// command ID fixed at "218". The remaining command keys are filled with empty strings, so
		// the map carries the same full key set that toSendOilAndElectricity fills.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_TO_SEND_PHOTOG_RAPH, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CAR_ID, carID);// 车辆ID
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CHANNEL, channel);// 拍照通道 
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_COUNT, "1");// 拍照数量
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_AGENT_ID, agentID);
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_IS_TASK_PHOTOS, "true");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_ID, "218");
		// The unused command fields are sent as empty strings, not left out, so every key is
		// present in the request.
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_TASK_TYPE, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_5, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_6, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_7, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_8, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_9, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_10, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_11, "");
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			// The reply is converted into a PhotographBean list, the same type
			// toSendOilAndElectricity produces from the same key set.
			BaseBean.setResponseObjectList(TApplication.context, resp, PhotographBean.class);
		}
		return resp;
	}
	
	
	/**发送文本命令*/
	public static ResponseBean  toSendTTSCmd(String carID, String agentID,String TTSContent, String eventID) {
		// Reuses the photograph car and agent keys and adds the TTS content. On success the reply
		// becomes a single TTSResultBean rather than a list.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_TO_SEND_TTS_CMD, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CAR_ID, carID);// 车辆ID
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_AGENT_ID, agentID);
		postParams.put(MethodConfigs.ATTRIBUTE_TTS_CONTENT, TTSContent);// 文本内容
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			//设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, TTSResultBean.class);
		}
		return resp;
	}

	
	/***********************************************发送命令获取命令状态******************************************************/
	/**发送命令获取命令状态*/
	public static ResponseBean  toGetCardToCmdTagFlag(String cmdID, String eventID) {
		// Asks for the status of a command by its command ID, and the reply is converted into a
		// list of CmdFlagBean entries.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_SEND_CMD_TAG_FLAG, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_CAR_CMD_ID, cmdID);// 命令ID
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CmdFlagBean.class);
		}
		return resp;
	}

	
	/**拍照获取图片*/
	public static ResponseBean  toGetPhotoForTaskForAndroid(String carID, String channel, String eventID) {
		// Fetches images by vehicle and channel. The overload further down calls the same remote
		// method with a task ID instead and converts into one CLWPhotoCMDBean, while this one
		// converts into a PhotoCMDBean list.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_SEND_CMD_IMAGE, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_SEND_CMD_IMAGE_CAR_ID, carID);// 车辆ID
		postParams.put(MethodConfigs.ATTRIBUTE_GET_SEND_CMD_IMAGE_CHANNEL, channel); // 通道号
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, PhotoCMDBean.class);
		}
		return resp;
	}
	
	
	/**获取历史照片列表*/
	public static ResponseBean  toGetHistoryPhotoList(String carID, String channel, String BeginTime, String endTime, String eventID) {
		// Sends vehicle, channel and a time range as four string fields, with no format checks,
		// and gets back a PhotoDateBean list.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_HISTORY_PHOTO_LIST, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_HISTORY_PHOTO_LIST_CAR_ID, carID);// 车辆ID
		postParams.put(MethodConfigs.ATTRIBUTE_GET_HISTORY_PHOTO_LIST_CHANNEL, channel); // 通道号
		postParams.put(MethodConfigs.ATTRIBUTE_GET_HISTORY_PHOTO_LIST_BEGIN_TIME, BeginTime); // 开始时间
		postParams.put(MethodConfigs.ATTRIBUTE_GET_HISTORY_PHOTO_LIST_END_TIME, endTime); // 结束时间
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, PhotoDateBean.class);
		}
		return resp;
	}
	
	
	/**远程断油电*/
	public static ResponseBean  toSendOilAndElectricity(String carID, String agentID, String eventID, String cmdID) {
		// Sends the same key set as toSendPhotograph under the literal method name
		// "toSendOilAndElectricity". Here eventID comes before cmdID in the parameter list, unlike
		// most methods where the event ID is last, so swapping those two arguments at a call site
		// sends wrong values silently.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap("toSendOilAndElectricity", ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CAR_ID, carID);// 车辆ID
		// Channel and picture count are blank because this command takes no photo, yet the keys
		// stay in the map.
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CHANNEL, "");// 拍照通道 
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_COUNT, "");// 拍照数量
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_AGENT_ID, agentID);
		// "false" here, against "true" in toSendPhotograph, is the only flag that separates this
		// command from a photo task. The command ID comes from the caller rather than a fixed
		// value.
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_IS_TASK_PHOTOS, "false");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_ID, cmdID);
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_TASK_TYPE, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_5, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_6, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_7, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_8, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_9, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_10, "");
		postParams.put(MethodConfigs.ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_11, "");
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObjectList(TApplication.context, resp, PhotographBean.class);
		}
		return resp;
	}
	

	public static ResponseBean  GetCarInfoDetail(String carID, String evnetID) {
		// Requests details for one vehicle and converts the reply into a single CarInfoBean.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_CAR_INFO, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_CAR_INFO_CAR_ID, carID);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, evnetID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, CarInfoBean.class);
		}
		return resp;
	}
	
	
	public static ResponseBean GetCompanyAlarmType (String carID, String evnetID) {
		// Sends the given ID under the alarm-type method's key and converts the reply into an
		// AlarmTypeBean list.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_QLARM_TYPE, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_QLARM_TYPE_GPS_NAME, carID);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, evnetID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, AlarmTypeBean.class);
		}
		return resp;
	}
	
	public static ResponseBean  GetCarListByCompanyID(String planning, String evnetID) {
		// The planning argument is sent as the company ID field, and the reply becomes a list of
		// CompanyCarBean.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_LIST_COMPANY_ID, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_LIST_COMPANY_ID, planning);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, evnetID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CompanyCarBean.class);
		}
		return resp;
	}
	
	
	public static ResponseBean  GetAllAlterInfo(String evnetID) {
		// Sends only the head map with no extra fields. The reply is converted into an
		// AllAlterInfoBean list.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ALL_ALTER_INFO, ServerConfigs.SERVICE_URL_TYPE);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, evnetID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, AllAlterInfoBean.class);
		}
		return resp;
	}
	
	
	public static ResponseBean  GetCompanyReportInfo(String planning, String evnetID) {
		// Converts into CompanyCarBean lists, the same type GetCarListByCompanyID produces, so
		// screens can treat both results alike.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_COMPANY_INFO, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.METHOD_GET_COMPANY_INFO_ID, planning);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, evnetID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CompanyCarBean.class);
		}
		return resp;
	}
	
	public static ResponseBean  GetCompanyInfoByCompanyID(String companyID, String nodeType, String eventID) {
		// Sends companyID together with nodeType, and a successful reply becomes one
		// CompanyAndCarInfoBean rather than a list.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_COMPANY_INFO_BY_COMPANY_ID, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.METHOD_GET_COMPANY_INFO_ID, companyID);
		pramsMap.put(MethodConfigs.ATTRIBUTE_NODE_TYPE, nodeType);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, eventID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, CompanyAndCarInfoBean.class);
		}
		return resp;
	}
	
	
	public static ResponseBean GetCarInfoByCompanyIDAndCarIDs(String comanyID, String carID, String eventID) {
		// Sends the company and car values under plural ID keys as single strings. The reply is
		// converted into a CarThreadBean list.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_LIST_INFO_BY_COMPANY_ID_AND_CAR_IDS, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_COMPANY_IDS, comanyID);
		pramsMap.put(MethodConfigs.ATTRIBUTE_CAR_IDS, carID);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, eventID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}

	public static ResponseBean GetCarDataByType(String gpsuserID, String type, String pageIndex, String pageSize, String eventID) {
		// type is passed as a string alongside the GPS user and paging fields. Results are
		// ServicePayCarInfoBean entries, not CarThreadBean.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CAR_DATA_BY_TYPE, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GPS_USER_ID, gpsuserID);
		pramsMap.put(MethodConfigs.ATTRIBUTE_TYPE, type);
		pramsMap.put(MethodConfigs.ATTRIBUTE_PAGE_INDEX, pageIndex);
		pramsMap.put(MethodConfigs.ATTRIBUTE_PAGE_SIZE, pageSize);

		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventID);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, ServicePayCarInfoBean.class);
		}
		return resp;
	}
	
	
	public static ResponseBean  GetCMCarThreadByCarIDAndGpsUserID(String gpsuserID, String carID, String eventID) {
		// Reuses the car-ID key from getCarThread1 and adds the GPS user. The reply becomes one
		// CarThreadBean for that pair.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_CM_CAR_THREAD_BY_CAR_ID_AND_GPSUSER_ID, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GET_CAR_THREAD_CARID, carID);
		pramsMap.put(MethodConfigs.ATTRIBUTE_GPS_USER_ID, gpsuserID);

		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, eventID);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, CarThreadBean.class);
		}
		return resp;
	}
	
	/**
	 * 车辆智能报警
	 */
	public static ResponseBean GetAdasAndDSMAlarmDataByUserSetting(String gpsuserID, String beginTime, String endTime, String carIds, String level,String evnetID){
		// The end time goes under ATTRIBUTE_END_TIME2 rather than the key the other time-range
		// requests use. A successful reply becomes an AdasAndDSMBean list.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ADAS_AND_DSM_ALARM_DATA, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_COMPANY_ID, gpsuserID);
		pramsMap.put(MethodConfigs.ATTRIBUTE_BEGIN_TIME, beginTime);
		pramsMap.put(MethodConfigs.ATTRIBUTE_END_TIME2, endTime);
		pramsMap.put(MethodConfigs.ATTRIBUTE_ALARM_TYPE, carIds);
		pramsMap.put(MethodConfigs.ATTRIBUTE_LEVEL, level);

		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, evnetID);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObjectList(TApplication.context, resp, AdasAndDSMBean.class);
		}
		return resp;
	
	}
	
	
	public static ResponseBean GetAdasAndDSMAlarmDetail2(String alertId, String alertTime,String evnetID){
		// Looks up one alarm by alertId and alertTime. It converts into a single AdasAndDSMBean,
		// the same class used for the list entries in the request above.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ADAS_AND_DSM_ALARM_DETAIL, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_ALERT_ID, alertId);
		pramsMap.put(MethodConfigs.ATTRIBUTE_ALERT_TIME, alertTime);

		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, pramsMap, evnetID);
		if (NetUtil.checkSuccess(resp)) {
			// 设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, AdasAndDSMBean.class);
		}
		return resp;
	}
	
	/**
	 *  验证GPS用户
	 */
	public static ResponseBean  test(String userid, String pwd, String eventID){
		// Uses getYFPostHeadMap and sendYFPost instead of the main service path, so the request
		// takes a different SystemBiz route. userid and pwd go under "userName" and "password" as
		// given, and success yields one GpsInfoBean.
		HashMap<String, String> postParams = SystemBiz.getYFPostHeadMap("VerifyGpsUser");
		postParams.put("password", pwd);
		postParams.put("userName", userid);
		ResponseBean resp = SystemBiz.sendYFPost(TApplication.context, 20000, postParams, eventID);
		if(NetUtil.checkSuccess(resp)){
			//设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp,GpsInfoBean.class);
		}
		return resp;
	}
	
	
 
	/**************************************************直播视频 - 实时视频 ********************************************/
	/**发送实时视频请求*/
	public static ResponseBean sendRealTimeVideoReq(String carID, String channelNo,
			String streamType, String memoryType, String userID) {
		// Uses the one-argument getPostHeadMap with no URL type and the sendPost overload without
		// the 20000 argument. userID fills the slot other methods give the event ID, and no
		// conversion runs, so the caller reads the raw reply.
		HashMap<String, String> postParams = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_SEND_REAL_TIME_VIDEO_REQ);
		postParams.put(MethodConfigs.ATTRIBUTE_TERMINAL_NO, carID); // 设备号
		postParams.put(MethodConfigs.ATTRIBUTE_CHANNEL, channelNo); // 通道号
		postParams.put(MethodConfigs.ATTRIBUTE_CODE_TYPE, streamType); // 码流
		postParams.put(MethodConfigs.ATTRIBUTE_VIDEO_TYPE, memoryType); // 主辅存
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, postParams, userID);
		return resp;
	}
	
	
	/**************************************************直播视频 - 历史视频视频 ********************************************/
	/**发送历史视频请求*/
	public static ResponseBean sendQueryItemsReq(String carID, String channelNo,
			String startTime, String endTime, String userID) {
		// Same SystemBiz overloads as the live-video request, but a successful reply here is
		// converted into a HistoryVideoBean list.
		HashMap<String, String> postParams = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_SEND_QUERY_ITEM_REQ);
		postParams.put(MethodConfigs.ATTRIBUTE_TERMINAL_NO, carID); // 设备号
		postParams.put(MethodConfigs.ATTRIBUTE_CHANNEL, channelNo); // 通道号 
		postParams.put(MethodConfigs.ATTRIBUTE_START_TIME_NEW, startTime); // 开始时间
		postParams.put(MethodConfigs.ATTRIBUTE_END_TIME_TIME, endTime); // 结束时间
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, postParams, userID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObjectList(TApplication.context, resp, HistoryVideoBean.class);
		}
		return resp;
	}
	
	
	/**发起回放视频请求 */
	public static ResponseBean sendPlayBackVideoReq(String carID, String channelNo,
			String startTime, String endTime,String playBackType,
			String multipleValue, String videoType, String userID) {
		// Passes SERVICE_URL_TYPE to the head map but still posts with the three-argument
		// sendPost. The reply is returned without conversion.
		HashMap<String, String> postParams = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_SEND_PLAY_BACK_VIDEO_REQ, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_TERMINAL_NO, carID); // 设备号
		postParams.put(MethodConfigs.ATTRIBUTE_CHANNEL, channelNo); // 通道号
		postParams.put(MethodConfigs.ATTRIBUTE_START_TIME_NEW, startTime); // 开始时间
		postParams.put(MethodConfigs.ATTRIBUTE_END_TIME_TIME, endTime); // 结束时间
		postParams.put(MethodConfigs.ATTRIBUTE_REPLAY_TYPE, playBackType); // 回放方式
		postParams.put(MethodConfigs.ATTRIBUTE_MULTIPLES, multipleValue); // 播放倍数
		postParams.put(MethodConfigs.ATTRIBUTE_VIDEO_TYPE, videoType); // 视频类型
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, postParams, userID);
		return resp;
	}
	
	
	/**发送回放控制命令 */
	public static ResponseBean sendPlayBackControlReq(String carID, String channelNo,
			String ctrlCmd, String replayLocation, String multipleValue, String userID) {
		// Carries the control instruction, playback position and speed multiple for a running
		// playback. The reply is returned raw, like the playback request above.
		HashMap<String, String> postParams = SystemBiz
				.getPostHeadMap(MethodConfigs.METHOD_SEND_PLAY_BACK_CONTROL_REQ, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_TERMINAL_NO, carID); // 设备号
		postParams.put(MethodConfigs.ATTRIBUTE_CHANNEL, channelNo); // 通道号
		postParams.put(MethodConfigs.ATTRIBUTE_CTRL_CMD, ctrlCmd); // 控制指令
		postParams.put(MethodConfigs.ATTRIBUTE_MULTIPLES, multipleValue); // 播放倍数
		postParams.put(MethodConfigs.ATTRIBUTE_REPLAY_LOCATION, replayLocation); // 播放位置
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, postParams, userID);
		return resp;
	}
	
	
	/**终端控制 */
	public static ResponseBean terminal(String terminalId,String cmdId, String eventId) {
		// Sends a terminal ID and command ID to the terminal method. No success check or
		// conversion happens, so the caller gets the unprocessed ResponseBean.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_TERMINAL, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_TERMINAL_ID, terminalId);
		pramsMap.put(MethodConfigs.ATTRIBUTE_CMD_ID, cmdId);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,
				pramsMap, eventId);
		return resp;
	}
	
	
	/**文本消息下发 */
	public static ResponseBean text(String terminalId,String content, String eventId) {
		// Uses a different method constant and keys from toSendTTSCmd and converts nothing, so the
		// two text paths return different shapes.
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_TEXT, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_TERMINAL_ID, terminalId);
		pramsMap.put(MethodConfigs.ATTRIBUTE_CONTENT, content);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,
				pramsMap, eventId);
		return resp;
	}
 
		/**
		 * Sends terminal, channel and the IsEvent value to the camera-shot method. On success the
		 * reply becomes a single CameraShotBean.
		 */
		public static ResponseBean cameraShot(String terminalId, String channel,
			String IsEvent, String eventID) {
		HashMap<String, String> pramsMap = SystemBiz.getPostHeadMap(
				MethodConfigs.METHOD_CAMERA_SHOT, ServerConfigs.SERVICE_URL_TYPE);
		pramsMap.put(MethodConfigs.ATTRIBUTE_TERMINAL_ID, terminalId);
		pramsMap.put(MethodConfigs.ATTRIBUTE_CHANNEL, channel);
		pramsMap.put(MethodConfigs.ATTRIBUTE_TRUCK_ID, IsEvent);
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000,pramsMap, eventID);
		if (NetUtil.checkSuccess(resp)) {
			BaseBean.setResponseObject(TApplication.context, resp,CameraShotBean.class);
		}
		return resp;
	}
	
	
	/**拍照获取图片*/
	public static ResponseBean toGetPhotoForTaskForAndroid(String photoTaskID, String eventID) {
		// Overload of the carID and channel version: the same remote method but keyed by a photo
		// task ID, converting into one CLWPhotoCMDBean instead of a PhotoCMDBean list.
		HashMap<String, String> postParams = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_SEND_CMD_IMAGE, ServerConfigs.SERVICE_URL_TYPE);
		postParams.put(MethodConfigs.ATTRIBUTE_GET_SEND_CMD_IMAGE_TASK_ID, photoTaskID);// 拍照任务ID
		ResponseBean resp = SystemBiz.sendPost(TApplication.context, 20000, postParams, eventID);
		if (NetUtil.checkSuccess(resp)) {
			//设置返回参数
			BaseBean.setResponseObject(TApplication.context, resp, CLWPhotoCMDBean.class);
		}
		return resp;
	}
	
}
