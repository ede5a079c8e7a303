/*
 * Wraps server calls for binding, unbinding and switching the linked vehicle-network account,
 * loading platform parameters, querying the user-device relation, and two settings updates. Every
 * method follows one pattern: getPostHeadMap supplies the base map for a method constant, the
 * method adds its own fields, and sendPost sends the map with the shared application context and
 * 20000. The ResponseBean is then returned to the caller. Five methods pass a successful response
 * to setResponseObject with a bean class; InsertUserSetting and UpdateIsOpen return it unparsed.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.GpsInfoBean;
import com.zalnolor.CarManagementCommon.bean.ParameterBean;
import com.zalnolor.CarManagementCommon.bean.UserInfoBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

public class BindBiz {
	/**
	 * 绑定车联网账号通用
	 */
	public static ResponseBean toBind(String userID, String gpsUserName, String gpsPassword, String platformID, String isRefreshGpsUser){
		// Parameter keys come from MethodConfigs. Each argument is put as given, so a null
		// argument becomes a null map value.
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_BIND_USER_NEW);
		params.put(MethodConfigs.ATTRIBUTE_BIND_USERID, userID);
		params.put(MethodConfigs.ATTRIBUTE_BIND_GPSUSERNAME, gpsUserName);
		params.put(MethodConfigs.ATTRIBUTE_BIND_GPSPASSWORD, gpsPassword);
		params.put(MethodConfigs.ATTRIBUTE_BIND_PLATFORM_ID, platformID);
		// isRefreshGpsUser is passed through as a string, and its value is not checked here.
		params.put(MethodConfigs.ATTRIBUTE_IS_REFRESH_GPS_USER, isRefreshGpsUser);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		// When the check fails, the response is returned as received, without parsing into
		// UserInfoBean.
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;

	}

	/**
	 * 解绑车联网账号通用
	 */
	public static ResponseBean toUnbind(String userID, String gpsUserID, String platformID){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UNBIND_USER_NEW);
		params.put(MethodConfigs.ATTRIBUTE_UNBIND_USERID, userID);
		params.put(MethodConfigs.ATTRIBUTE_UNBIND_GPS_USERID, gpsUserID);
		params.put(MethodConfigs.ATTRIBUTE_UNBIND_PLATFORM_ID, platformID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			// Unbinding and switching parse the reply as UserInfoBean, just as binding does, so
			// all three hand back the same bean type.
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 切换已绑账号通用
	 */
	public static ResponseBean ChangeBindGpsUser(String userID, String gpsUserID, String platformID){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_CHANGE_BIND_GPS_USER_NEW);
		params.put(MethodConfigs.ATTRIBUTE_CHANGE_BIND_GPS_USER_USERID, userID);
		params.put(MethodConfigs.ATTRIBUTE_CHANGE_BIND_GPS_USER_GPS_USERID, gpsUserID);
		params.put(MethodConfigs.ATTRIBUTE_CHANGE_BIND_GPS_USER_PLATFORM_ID, platformID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, UserInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 通过平台ID获取参数
	 */
	public static ResponseBean GetParameterForAndroid(String platformID){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_PARAMETER);
		params.put(MethodConfigs.ATTRIBUTE_GET_PARAMETER_PLATFORM_ID, platformID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		if (NetUtil.checkSuccess(responseBean)) {
			// The result is parsed as ParameterBean rather than as a user bean.
			BaseBean.setResponseObject(TApplication.context, responseBean, ParameterBean.class);
		}
		return responseBean;
	}

	/**
	 * 车联网查询用户设备关系
	 */
	public static ResponseBean GetGpsUser(String userID, String url){
		// Unlike the other calls, the head map is built with ServerConfigs.SERVICE_URL_TYPE, and
		// sendPost receives the caller's url, which no other call in this class passes.
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_GPS_USER, ServerConfigs.SERVICE_URL_TYPE);
		params.put(MethodConfigs.ATTRIBUTE_GET_GPS_USER_ID, userID);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params, url);
		if (NetUtil.checkSuccess(responseBean)) {
			BaseBean.setResponseObject(TApplication.context, responseBean, GpsInfoBean.class);
		}
		return responseBean;
	}

	/**
	 * 添加用户设置
	 */
	public static ResponseBean InsertUserSetting(String userID, String gpsUserID, String carID, String platformID){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_INSERT_USER_SETTING);
		params.put(MethodConfigs.ATTRIBUTE_INSERT_USER_SETTING_USER_ID, userID);
		params.put(MethodConfigs.ATTRIBUTE_INSERT_USER_SETTING__GPS_USER_ID, gpsUserID);
		params.put(MethodConfigs.ATTRIBUTE_INSERT_USER_SETTING_CAR_ID, carID);
		params.put(MethodConfigs.ATTRIBUTE_INSERT_USER_SETTING_PLATFORM_ID, platformID);
		// There is no success check or parsing here; the raw response is returned.
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		return responseBean;
	}

	/**
	 * 更新开启状态
	 */
	public static ResponseBean UpdateIsOpen(String user_id, String gps_user_id, int isOpen){
		HashMap<String, String> params = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_UPDATE_IS_OPEN);
		params.put(MethodConfigs.ATTRIBUTE_UPDATE_IS_OPEN_USER_ID,user_id);
		params.put(MethodConfigs.ATTRIBUTE_UPDATE_IS_OPEN_GPS_USER_ID,gps_user_id);
		// isOpen is sent as its decimal text, so 1 becomes "1".
		params.put(MethodConfigs.ATTRIBUTE_UPDATE_IS_OPEN, String.valueOf(isOpen));
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, params);
		return responseBean;
	}
}
