/*
 * Sends user-account requests: profile edits, GPS-user verification, login-record paging and
 * notification settings. Each method fills a header map from SystemBiz.getPostHeadMap with its
 * parameters and posts it through SystemBiz.sendPost. Methods whose map uses
 * ServerConfigs.SERVICE_URL_TYPE also take a path, and the rest use the shorter forms. Read
 * methods pass a successful response to BaseBean with their bean class, while the update methods
 * return the response unchanged. GetZdaqAlertType supplies the alarm settings a settings page
 * starts from, and UpdateNotificationSetting posts settings back.
 */
package com.zalnolor.CarManagementCommon.biz;

import com.zalnolor.CarManagementCommon.bean.AdasAndDSMAlarmBean;
import com.zalnolor.CarManagementCommon.bean.GpsUserBean;
import com.zalnolor.CarManagementCommon.bean.UserLoginRecordBean;
import com.zalnolor.CarManagementCommon.configs.MethodConfigs;
import com.zalnolor.CarManagementCommon.configs.TApplication;
import com.zalnolor.baseproject.bean.BaseBean;
import com.zalnolor.baseproject.bean.ResponseBean;
import com.zalnolor.baseproject.biz.SystemBiz;
import com.zalnolor.baseproject.config.ServerConfigs;
import com.zalnolor.baseproject.util.NetUtil;

import java.util.HashMap;

/**
 * 功能：用户
 */
public class UserBiz {

	/**
	 * 功能：修改用户头像
	 * @param userid
	 * @param avatar   用户头像
	 * @return
	 */
	public static ResponseBean UpdateAvatar(String userid , String avatar) {
		HashMap<String,String> keyValueMap  = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_UPDATE_AVATAR );
		keyValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_AVATAR_USERID, userid);
		// The avatar is sent as a string under the file-bytes key, so the caller must turn the
		// image into a string first. The response is returned without any conversion step.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_AVATAR_FILE_BYTES, avatar);
		return SystemBiz.sendPost(TApplication.context, 20000, keyValueMap);
	}
	
	/**
	 * 功能：修改昵称
	 * @param userid
	 * @param nickName   昵称
	 * @return
	 */
	public static ResponseBean UpdateNickName(String userid , String nickName) {
		HashMap<String,String> keyValueMap  = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_UPDATE_NICK_NAME );
		keyValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_NICK_NAME_USERID, userid);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_NICK_NAME_NICK_NAME, nickName);
		return SystemBiz.sendPost(TApplication.context, 20000, keyValueMap);
	}
	
	/**
	 * 功能：修改车牌号
	 * @param userid
	 * @param carId   车牌号
	 * @return
	 */
	public static ResponseBean UpdateCarId(String userid , String carId) {
		HashMap<String,String> keyValueMap  = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_UPDATE_CAR_ID );
		keyValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_CAR_ID_USERID, userid);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_UPDATE_CAR_ID_NUMBER, carId);
		// The response is returned directly, like the other profile edits.
		return SystemBiz.sendPost(TApplication.context, 20000, keyValueMap);
	}
	
	/**
	 * 功能：验证GPS用户
	 * @param userName   用户名
	 * @param password   密码
	 * @param path  		报表地址
	 * @return
	 */
	public static ResponseBean VerifyGpsUser( String userName , String password , String path) {
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_VERIFY_GPS_USER , ServerConfigs.SERVICE_URL_TYPE);
			keyValueMap.put(MethodConfigs.ATTRIBUTE_USER_NAME, userName );
			// The password goes into the map exactly as given; nothing in this method transforms
			// it.
			keyValueMap.put(MethodConfigs.ATTRIBUTE_PASS_WORD, password);
			ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap , path );
			if (NetUtil.checkSuccess(responseBean)) {
				// Only a response accepted by checkSuccess is registered as a single GpsUserBean.
				// On failure this step is skipped.
				BaseBean.setResponseObject(TApplication.context, responseBean, GpsUserBean.class);
			}
		return responseBean;
	}

	/**
	 * 功能：获取子账户消息登陆 记录信息
	 * @param gpsUserId   GPS系统用户ID     
	 * @param platformId   平台ID 
	 * @param pageIndex    页码
	 * @param pageSize   分页大小
	 * @return
	 */
	public static ResponseBean GetUserLoginRecordInfo( String gpsUserId , String platformId , String pageIndex , String pageSize ) {
		HashMap<String,String> keyValueMap  = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_GET_USER_LOGIN_RECORD_INFO );
		keyValueMap.put(MethodConfigs.ATTRIBUTE_GPS_USER_ID, gpsUserId);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_PLATFORM_ID, platformId );
		// Paging values pass through unchanged. For example, pageIndex "1" and pageSize "10" go
		// out as PAGE_INDEX=1 and PAGE_SIZE=10. These keys differ from the LIMIT and PAGE keys in
		// ReportBiz.GetAlarmNumber.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_PAGE_INDEX, pageIndex);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_PAGE_SIZE, pageSize);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap );
		if (NetUtil.checkSuccess(responseBean)) {
			// Login records are registered as a list of UserLoginRecordBean.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, UserLoginRecordBean.class);}
		return responseBean;
	}
	
	/**
	 * 功能：修改消息通知设置
	 * @param userID                      用户ID
	 * @param gpsUserID                   GPS用户ID
	 * @param platformID          平台ID
	 * @param adasAndDsmParams    用户设置参数以上传的参数顺序，向服务端发送
	 * @return
	 */
	public static ResponseBean UpdateNotificationSetting( String userID , String gpsUserID , String platformID ,  String adasAndDsmParams  ) {
		HashMap<String,String> keyValueMap  = SystemBiz.getPostHeadMap( MethodConfigs.METHOD_UPDATE_NOTIFICATION_SETTING );
		keyValueMap.put(MethodConfigs.ATTRIBUTE_USER_ID, userID);
		keyValueMap.put(MethodConfigs.ATTRIBUTE_GPS_USER_ID, gpsUserID );
		keyValueMap.put(MethodConfigs.ATTRIBUTE_PLATFORM_ID, platformID );
		// All settings travel as one string under ATTRIBUTE_ADAS_AND_DSM_PARAM, so the caller is
		// responsible for the order inside it. The response is returned without conversion.
		keyValueMap.put(MethodConfigs.ATTRIBUTE_ADAS_AND_DSM_PARAM, adasAndDsmParams);
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap );
		return responseBean;
	}
	
	/**
	 * 功能：获取ADAS和DSM报警设置，用于消息通知设置页面初始化
	 * @param userID    用户ID
	 * @param path		报表地址
	 * @return
	 */
	public static ResponseBean GetZdaqAlertType(String userID , String path) {
		// This read uses the URL-type header form and a path, unlike UpdateNotificationSetting,
		// which posts without one.
		HashMap<String,String> keyValueMap = SystemBiz.getPostHeadMap(MethodConfigs.METHOD_GET_ZDAQ_ALERT_TYPE , ServerConfigs.SERVICE_URL_TYPE);
			keyValueMap.put(MethodConfigs.ATTRIBUTE_USER_ID, userID );
		ResponseBean responseBean = SystemBiz.sendPost(TApplication.context, 20000, keyValueMap , path );
		if (NetUtil.checkSuccess(responseBean)) {
			// Alarm settings are registered as a list of AdasAndDSMAlarmBean.
			BaseBean.setResponseObjectList(TApplication.context, responseBean, AdasAndDSMAlarmBean.class);
		}
		return responseBean;
		}
}
