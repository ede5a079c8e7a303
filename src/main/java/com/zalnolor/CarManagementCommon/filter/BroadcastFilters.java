/*
 * Collects the Intent action strings that the app's broadcasts are sent and filtered on, alongside
 * whatever it inherits from BaseBroadcastFilters. A sender passes one of these strings to
 * IntentUtil.sendBroadcast, and a receiver adds the same string to its IntentFilter, as
 * CarFragment does in setFilterActions. Delivery depends on both sides' strings being equal
 * character for character, so each value is a contract between senders and receivers, and editing
 * it silently stops any receiver that has the old text. Most values share the
 * com.zalnolor.CarManagementCommon.action prefix, but a few use other prefixes and must be matched
 * exactly as written.
 */
package com.zalnolor.CarManagementCommon.filter;

import com.zalnolor.baseproject.filter.BaseBroadcastFilters;

/**
 * Holds only static final String constants and no state, so it is read through the class name.
 */
public class BroadcastFilters extends BaseBroadcastFilters {

	// 获取所有车辆广播
	public final static String ACTION_GET_ALL_CAR = "com.zalnolor.CarManagementCommon.action.get_allCar";
	// 获取所有车辆成功广播
	public final static String ACTION_GET_ALL_CAR_SUCCESS = "com.zalnolor.CarManagementCommon.action.get_allCar_success";
	/**
	 * CarFragment reacts to this action by switching its ViewPager to the page given by
	 * HomeHeaderView.isCar (0, 1 or 2), so it can open any of the three car tabs, not only the
	 * online one.
	 */
	public static final String ACTION_OPEN_CAR_ONLINE = "com.zalnolor.CarManagementCommon.action.action_open_car_online";
	// 获取所有车辆广播，地图显示
	public static final String ACTION_GET_ALL_CAR_AMAP = "com.zalnolor.CarManagementCommon.action.get_allCar_Amap";
	// 刷新车辆列表
	public static final String ACTION_REFRESH_CAR_LIST = "com.zalnolor.CarManagementCommon.action.refresh_carList";
	// 刷新所有数据
	public static final String ACTION_REFRESH_ALL_DATA = "com.zalnolor.CarManagementCommon.action.refresh_all_data";
	// 刷新车辆条数
	public static final String ACTION_REFRESH_CAR_COUNT = "com.zalnolor.CarManagementCommon.action.refresh_carCount";
	// 刷新头像
	public static final String ACTION_REFRESH_HEAD_PORTRAIT = "com.zalnolor.CarManagementCommon.action.refresh_headPortrait";
	public static final String ACTION_UPDATE_APP = "com.zalnolor.CarManagementCommon.action.action_updateAPP";
	// 用户注销后广播接收
	public static final String ACTION_LOGOUT_APP = "com.zalnolor.CarManagementCommon.action.action_lagoutAPP";
	/**
	 * Like the other com.zalnolor actions, this is an app-defined name rather than a platform action.
	 */
	public static final String ACTION_TO_GUIDE_PAGE = "com.zalnolor.CarManagementCommon.action.action_to_guide_page";

	// 监听按钮是否被按下
	public final static String ACTION_IS_CLICK = "com.zalnolor.CarManagementCommon.action.action_is_click";

	public static final String ACTION_TO_OFFLINE_DOWN = "com.zalnolor.CarManagementCommon.action.action_to_offline_down";
	// 刷新GPS关联用户列表
	public static final String ACTION_REFRESH_GPS_USER_LIST = "com.zalnolor.CarManagementCommon.action.refresh_gpsUserList";
	public final static String ACTION_GET_STYLE_APP = "com.zalnolor.CarManagementCommon.action.get_style_app";
	// 开启推送服务
	public final static String ACTION_START_CXPUSH_SERVICE = "com.zalnolor.CarManagementCommon.action.start_cxPush_service";
	// 关闭推送服务
	public final static String ACTION_STOP_CXPUSH_SERVICE = "com.zalnolor.stopCXPushService";

	// 拍照
	public static final String ACTION_TAKE_PHOTO = "com.zalnolor.CarManagementCommon.action.TakePhoto";

	/**
	 * Constant expressions like this are inlined into the classes that use them, so a changed
	 * value only reaches code that is recompiled together with this class.
	 */
	public final static String ACTION_GET_SERVICE_PAY_SUCCESS = "com.zalnolor.CarManagementCommon.action.get_service_pay_success";
	//查询车辆最新位置
	public final static String ACTION_GET_LOCATION = "com.zalnolor.CarManagementCommon.action.action_get_location";
	//获取车辆最新位置
	public final static String ACTION_GET_NEW_LOCATION = "com.zalnolor.CarManagementCommon.action.action_get_new_location";

	/**
	 * The video actions below are separate strings, so a component that handles several video
	 * events must add each one to its filter.
	 */
	public final static String ACTION_NOT_VIDEO_FRAGMENT = "com.zalnolor.CarManagementCommon.action.not_video_fragment";
	public final static String ACTION_REQUEST_VIDEO = "com.zalnolor.CarManagementCommon.action.requestVideo";
	public final static String ACTION_REFRESH_VIDEO = "com.zalnolor.CarManagementCommon.action.refresh_video";
	/**
	 * This action is paired with the SUCCESS and FAIL actions on the next two lines; a receiver
	 * that needs both outcomes of a start-all request has to register both result strings.
	 */
	public final static String ACTION_START_ALL_VIDEO = "com.zalnolor.CarManagementCommon.action.startAllVideo";
	public final static String ACTION_START_ALL_VIDEO_SUCCESS = "com.zalnolor.CarManagementCommon.action.startAllVideoSuccess";
	public final static String ACTION_START_ALL_VIDEO_FAIL = "com.zalnolor.CarManagementCommon.action.startAllVideoFail";
	public final static String ACTION_VIDEO_FRAGMENT_PLAY = "com.zalnolor.CarManagementCommon.action.video_fragment_play";
	public final static String ACTION_START_RECORD_VIDEO = "com.zalnolor.CarManagementCommon.action.startRecordVideo";
	public final static String ACTION_STOP_RECORD_VIDEO = "com.zalnolor.CarManagementCommon.action.stopRecordVideo";
	public final static String ACTION_TO_GPS_NAVI = "com.zalnolor.CarManagementCommon.action.action_to_gps_navi";
	/**
	 * This is the platform's connectivity-change action, so a receiver registered for it gets
	 * system broadcasts about network changes rather than broadcasts sent by this app.
	 */
	public final static String ACTION_NET_WORK_LISTENER = "android.net.conn.CONNECTIVITY_CHANGE";
	public final static String ACTION_DELETE_COLLECTCAR = "com.zalnolor.CarManagementCommon.action.action_delete_collectCar";
	public final static String ACTION_PAUSE_VIDEO = "com.zalnolor.CarManagementCommon.action.pauseVideo";
	public final static String ACTION_STOP_VIDEO = "com.zalnolor.CarManagementCommon.action.StopVideo";
	public final static String ACTION_ACCOUNT_FAILURE = "com.zalnolor.CarManagementCommon.action.Account_failure";
	public final static String ACTION_GET_AGENT_KING = "com.zalnolor.CarManagementCommon.action.get_agent_king";
	public static final String ACTION_INIT_CAR_MODULE_COUNT = "com.zalnolor.CarManagementCommon.action.init_car_module_count";
	public static final String ACTION_PLAY_VOICE = "com.zalnolor.CarManagementCommon.action.playVoice";
	public static final String ACTION_STOP_VOICE = "com.zalnolor.CarManagementCommon.action.stopVoice";
	/**
	 * CarFragment sends this action right after it has loaded the per-status car counts and
	 * updated its tab titles.
	 */
	public static final String ACTION_GET_HEAD_CAR_COUNT = "com.zalnolor.CarManagementCommon.action.action_get_head_car_count";
	public static final String ACTION_DELETE_USER_BIND = "com.zalnolor.CarManagementCommon.action.action_delete_user_bind";
	public static final String ACTION_VERIFY_GPS_USER = "com.zalnolor.CarManagementCommon.action.verify_gps_user";
	public static final String ACTION_VERIFY_GPS_USER_UNBIND = "com.zalnolor.CarManagementCommon.action.verify_gps_user_unbind";
	public static final String ACTION_REFRESH_NICK_NAME = "com.zalnolor.CarManagementCommon.action.refresh_nickName";
	public static final String ACTION_REFRESH_SERVER_IP_LIST ="com.zalnolor.CarManagementCommon.action.refresh_server_ip_list";
	public static final String ACTION_REFRESH_PHONE_OR_WX = "com.zalnolor.CarManagementCommon.action.refreshPhoneOrWX";
	public static final String ACTION_TO_CAR_MODULE_BY_NOTIFICATION = "com.zalnolor.CarManagementCommon.action.to_car_module_by_notification";
	public static final String ACTION_TO_BIND_WX = "com.zalnolor.CarManagementCommon.action.to_bind_wx";
	/**
	 * The subscribe and unsubscribe actions come in pairs for one car and for several cars, and
	 * each pair uses two distinct strings, so both halves must be registered wherever both are
	 * handled.
	 */
	public static final String ACTION_SUBSCRIBE_ONE_CAR_INFO = "com.zalnolor.CarManagementCommon.action.subscribe_one_car_info";
	public static final String ACTION_UNSUBSCRIBE_ONE_CAR_INFO = "com.zalnolor.CarManagementCommon.action.unsubscribe_one_car_info";
	public static final String ACTION_SUBSCRIBE_MORE_CAR_INFO = "com.zalnolor.CarManagementCommon.action.subscribe_more_car_info";
	public static final String ACTION_UNSUBSCRIBE_MORE_CAR_INFO = "com.zalnolor.CarManagementCommon.action.unsubscribe_more_car_info";
	public static final String ACTION_REFRESH_CAR_INFO_BY_SUBSCRIBE = "com.zalnolor.CarManagementCommon.action.refresh_car_info_by_subscribe";
	public static final String ACTION_REFRESH_WX_NICK_NAME = "com.zalnolor.CarManagementCommon.action.refreshWXNickName";
	/**
	 * Although this value starts with android.net.conn, it is matched like any other app-defined
	 * action, by plain string equality.
	 */
	public static final String ACTION_REFRESH_ADAS_AND_DSM_DATA = "android.net.conn.REFRESH_ADAS_AND_DSM_DATA";
	/**
	 * The history-video actions form three groups: list, control and play. Each has a request
	 * action and separate success and, for list and play, fail actions.
	 */
	public static final String ACTION_HISTORY_VIDEO_LIST = "com.zalnolor.CarManagementCommon.action.historyVideoList";
	public static final String ACTION_HISTORY_VIDEO_LIST_SUCCESS = "com.zalnolor.CarManagementCommon.action.historyVideoListSuccess";
	public static final String ACTION_HISTORY_VIDEO_LIST_FAIL = "com.zalnolor.CarManagementCommon.action.historyVideoListFail";
	public static final String ACTION_HISTORY_VIDEO_CONTROL = "com.zalnolor.CarManagementCommon.action.historyVideoControl";
	public static final String ACTION_HISTORY_VIDEO_CONTROL_SUCCESS = "com.zalnolor.CarManagementCommon.action.historyVideoControlSuccess";
	public static final String ACTION_HISTORY_VIDEO_PLAY = "com.zalnolor.CarManagementCommon.action.historyVideoPlay";
	public static final String ACTION_HISTORY_VIDEO_PLAY_SUCCESS = "com.zalnolor.CarManagementCommon.action.historyVideoPlaySuccess";
	public static final String ACTION_HISTORY_VIDEO_PLAY_FAIL = "com.zalnolor.CarManagementCommon.action.historyVideoPlayFail";

	// 下载文件成功广播
	public static final String ACTION_DOWNLOAD_FILE_SUCCESS = "android.net.conn.downLoad_file_success";
}
