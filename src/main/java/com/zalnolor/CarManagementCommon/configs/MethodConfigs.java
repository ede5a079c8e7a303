/*
 * Holds string constants in sections under Chinese headings: METHOD_ fields hold operation names
 * and ATTRIBUTE_ fields hold parameter keys, usually with a name first and its keys after it. Some
 * sections hold only keys, and some hold only a name. Every field is public static and not final,
 * so callers read it without an instance, and an assignment to one changes it for every later
 * reader in the same class loader. Many keys share the same text or differ only in letter case, so
 * the field a caller picks decides the exact string it gets.
 */
package com.zalnolor.CarManagementCommon.configs;

/**
 * The class has only static fields and no methods of its own, so callers read MethodConfigs.FIELD
 * directly and never need an instance.
 */
public class MethodConfigs {


    /*** 登陆 ***/
    //登陆
    public static String METHOD_LOGIN = "VerifyLoginNew";
    //用户名
    public static String ATTRIBUTE_LOGIN_USERNAME = "UserName";
    //用户密码
    public static String ATTRIBUTE_LOGIN_PASSWORD = "Password";
    //频道
    public static String ATTRIBUTE_LOGIN_CHANNELID = "ChannelID";

    /*** 注册 ***/
    //注册
    public static String METHOD_REGISTER = "RegisterCMUser";


    /*** 取消注册 ***/
    //取消注册
    public static String METHOD_UN_REGISTER_CM_USER = "unRegisterCMUser";
    // 用户Id
    public static String ATTRIBUTE_USER_ID = "UserID";
    /**
     * Differs from ATTRIBUTE_USER_ID only in the case of the final letter ("UserId" against
     * "UserID"), so under case-sensitive comparison the two give distinct keys.
     */
    public static String ATTRIBUTE_USER_ID_NEW = "UserId";
    // 用户密码
    public static String ATTRIBUTE_PASS_WORD = "Password";


    /*** 按状态获取车辆数 ***/
    public static String METHOD_GET_CAR_COUNT_BY_STATUS = "GetCarCountByStatus";
    //代理商ID
    public static String GET_AGENT_LIMIT_AGENT_ID = "AgentID";
    /**
     * Same text as ATTRIBUTE_USER_ID; this section pairs it with the "AgentID" key above, whose
     * field name starts with GET_AGENT_LIMIT instead.
     */
    public static String ATTRIBUTE_GET_CAR_COUNT_BY_STATUS_GPS_USERID = "UserID";


    /*** 获取GPS第三方账户 ***/
    //用户ID
    public static String ATTRIBUTE_GET_GPS_USER_ID = "userID";
    /**
     * The key just above is spelled "userID" with a lower-case first letter, unlike the "UserID"
     * spelling most other sections use.
     */
    public static String METHOD_GET_GPS_USER = "GetGpsUser";
    public static String ATTRIBUTE_IS_REFRESH_GPS_USER = "isRefreshGpsUser";


    /*** 获取告警状态车辆***/
    public static String METHOD_GET_ALL_ALTER_INFO = "GetAllAlterInfo";
    /**
     * The class fixes only the key text for this key and the speed key below, not the unit or
     * format of their values.
     */
    public static String ATTRIBUTE_MINIMUM_TIME = "MinimumTime";
    public static String ATTRIBUTE_MINIMUM_SPEED = "MinimumSpeed";

    /*** 绑定用户 ***/
    public static String METHOD_BIND_USER_NEW = "BindGpsUserNew";
    /**
     * These four keys mirror the unbind and change-bind sections below, but the platform key here
     * is "PlatformID" while those sections spell it "PlatFormID" with a capital F.
     */
    public static String ATTRIBUTE_BIND_USERID = "UserID";
    public static String ATTRIBUTE_BIND_GPSUSERNAME = "GpsUserName";
    public static String ATTRIBUTE_BIND_GPSPASSWORD = "GpsPassword";
    public static String ATTRIBUTE_BIND_PLATFORM_ID = "PlatformID";


    /*** 解绑用户 ***/
    public static String METHOD_UNBIND_USER_NEW = "UnBindUserForAndroidNew";
    /**
     * Its three key texts also appear in the change-bind and insert-user-setting sections, so
     * reusing any of these fields there gives the identical string.
     */
    public static String ATTRIBUTE_UNBIND_USERID = "UserID";
    public static String ATTRIBUTE_UNBIND_GPS_USERID = "GpsUserID";
    public static String ATTRIBUTE_UNBIND_PLATFORM_ID = "PlatFormID";


    /*** 切换绑定用户 ***/
    public static String METHOD_CHANGE_BIND_GPS_USER_NEW = "ChangeBindGpsUserForAndroidNew";
    /**
     * Keys are identical to the unbind section's, so the two operations differ here only by their
     * method names.
     */
    public static String ATTRIBUTE_CHANGE_BIND_GPS_USER_USERID = "UserID";
    public static String ATTRIBUTE_CHANGE_BIND_GPS_USER_GPS_USERID = "GpsUserID";
    public static String ATTRIBUTE_CHANGE_BIND_GPS_USER_PLATFORM_ID = "PlatFormID";


    /*** 验证GPS第三方账户 ***/
    public static String METHOD_VERIFY_GPS_USER = "VerifyGpsUser";


    /*** 获取全部车辆 ***/
    public static String METHOD_GET_ALL_CAR_LIST = "GetAllCMCarThreadListByCMUserID";
    // 用户id
    public static String ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID = "UserID";
    //PageIndex
    public static String ATTRIBUTE_GET_ALL_CAR_LIST_PAGE_INDEX = "PageIndex";
    //PageSize
    public static String ATTRIBUTE_GET_ALL_CAR_LIST_PAGE_SIZE = "PageSize";
    // 用户id
    public static String ATTRIBUTE_GET_ALL_CAR_LIST_USERID = "UserID";
    /**
     * Both ATTRIBUTE_GET_ALL_CAR_LIST_GPS_USERID and ATTRIBUTE_GET_ALL_CAR_LIST_USERID hold
     * "UserID", so either gives the same key; "Level" is the only key this section adds.
     */
    public static String ATTRIBUTE_LEVEL = "Level";

    /*** 获取在线车辆列表 ***/
    public static String METHOD_GET_ONLINE_CAR_LIST = "GetOnlineCMCarThreadPageListForAndroid";
    // 用户id
    public static String ATTRIBUTE_GET_ONLINE_CAR_LIST_GPS_USERID = "UserID";
    //PageIndex
    public static String ATTRIBUTE_GET_ONLINE_CAR_LIST_PAGE_INDEX = "PageIndex";
    //PageSize
    public static String ATTRIBUTE_GET_ONLINE_CAR_LIST_PAGE_SIZE = "PageSize";


    /*** 获取离线车辆列表 ***/
    public static String METHOD_GET_OFFLINE_CAR_LIST = "GetOfflineCMCarThreadPageListForAndroid";
    // 用户id
    public static String ATTRIBUTE_GET_OFFLINE_CAR_LIST_GPS_USERID = "UserID";
    //PageIndex
    public static String ATTRIBUTE_GET_OFFLINE_CAR_LIST_PAGE_INDEX = "PageIndex";
    //PageSize
    public static String ATTRIBUTE_GET_OFFLINE_CAR_LIST_PAGE_SIZE = "PageSize";


    /*** 获取告警车辆列表 ***/
    public static String METHOD_GET_ALERT_CAR_LIST = "GetAlertCMCarThreadPageListForAndroid";
    /**
     * The four paged list sections (all, online, offline, alert) use the same "UserID",
     * "PageIndex" and "PageSize" texts, which also match ATTRIBUTE_PAGE_INDEX and
     * ATTRIBUTE_PAGE_SIZE further down.
     */
    public static String ATTRIBUTE_GET_ALERT_CAR_LIST_GPS_USERID = "UserID";
    //PageIndex
    public static String ATTRIBUTE_GET_ALERT_CAR_LIST_PAGE_INDEX = "PageIndex";
    //PageSize
    public static String ATTRIBUTE_GET_ALERT_CAR_LIST_PAGE_SIZE = "PageSize";


    /*** 查找所有车辆 ***/
    public static String METHOD_SEARCH_ALL_CARLIST = "SearchAllCarForAndroid";
    // 车牌号
    public static String ATTRIBUTE_SEARCH_ALL_CAR_LIST_CAR_MARK = "carMark";
    /**
     * The search key above is "carMark" with a lower-case c, while the video search key further
     * down is "CarMark"; they are distinct strings under case-sensitive comparison.
     */
    public static String ATTRIBUTE_SEARCH_ALL_CAR_LIST_GPS_USERID = "UserID";

    /*** 获取车辆详细信息 ***/
    public static String METHOD_CAR_INFO = "GetCarInfoDetail";
    /**
     * "CarID" is the spelling most car sections use; the history-photo and command-image sections
     * use "carid" in lower case instead.
     */
    public static String ATTRIBUTE_CAR_INFO_CAR_ID = "CarID";


    /*** 车辆回放——获取指定车辆轨迹信息***/
    public static String METHOD_GET_CAR_LOCUS_INFO = "GetCarLocusInfoForAndroid";
    //车辆id
    public static String ATTRIBUTE_GET_CAR_LOCUS_INFO_CAR_ID = "CarID";
    //起始时间
    public static String ATTRIBUTE_GET_CAR_LOCUS_INFO_BEGIN_TIME = "BeginTime";
    //结束时间
    public static String ATTRIBUTE_GET_CAR_LOCUS_INFO_END_TIME = "EndTime";


    /*** 获取车辆工作时间列表 ***/
    public static String METHOD_GET_CAR_WORK_TIME_LIST_BY_CAR_ID = "GetCarWorkTimeListByCarID";
    //车辆id
    public static String ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_CAR_ID = "CarID";
    //起始时间
    public static String ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_BEGIN_DATE = "BeginDate";
    //结束时间
    public static String ATTRIBUTE_GET_CAR_WORK_TIME_LIST_BY_CARID_END_DATE = "EndDate";


    /*** 获取车辆列表***/
    public static String METHOD_GET_CAR_LIST_COMPANY_ID = "GetCarListByCompanyID";
    /**
     * Single-company key; the next section uses the plural "CompanyIDs" and "CarIDs" instead.
     */
    public static String ATTRIBUTE_GET_CAR_LIST_COMPANY_ID = "CompanyID";

    /*** 根据公司ID和车辆ID获取车辆列表信息 ***/
    public static String METHOD_GET_CAR_LIST_INFO_BY_COMPANY_ID_AND_CAR_IDS = "GetCarListInfoByCompanyIDAndCarIDs";
    /**
     * ATTRIBUTE_CAR_IDS holds the same text as ATTRIBUTE_GET_CAR_THREAD_LIST_BY_CAR_IDS_CARIDS and
     * ATTRIBUTE_INSERT_USER_SETTING_CAR_ID.
     */
    public static String ATTRIBUTE_COMPANY_IDS = "CompanyIDs";
    public static String ATTRIBUTE_CAR_IDS = "CarIDs";

    /*** 按类型获取车辆数据 ***/
    public static String METHOD_GET_CAR_DATA_BY_TYPE = "GetCarDataByType";

    /**
     * 获取车辆信息
     ***/
    public static String METHOD_GET_CAR_THREAD = "GetCMCarThreadByCarIDForAndroid";
    /*** 车辆的ID */
    public static String ATTRIBUTE_GET_CAR_THREAD_CARID = "CarID";
    /**
     * Plural counterpart of METHOD_GET_CAR_THREAD; its key field below holds "CarIDs" rather than
     * "CarID".
     */
    public static String METHOD_GET_CAR_THREAD_LIST_BY_CAR_IDS = "GetCMCarThreadListByCarIDsForAndroid";
    public static String ATTRIBUTE_GET_CAR_THREAD_LIST_BY_CAR_IDS_CARIDS = "CarIDs";
    /**
     * This name has no key field of its own in the section.
     */
    public static String METHOD_GET_CM_CAR_THREAD_BY_CAR_ID_AND_GPSUSER_ID = "GetCMCarThreadByCarIDAndGpsUserID";

    /***插入用户设置***/
    public static String METHOD_INSERT_USER_SETTING = "InsertUserSetting";
    /**
     * Holds "GpsUserID", the same text as ATTRIBUTE_GPS_USER_ID and
     * ATTRIBUTE_UPDATE_IS_OPEN_GPS_USER_ID.
     */
    public static String ATTRIBUTE_INSERT_USER_SETTING__GPS_USER_ID = "GpsUserID";
    public static String ATTRIBUTE_INSERT_USER_SETTING_USER_ID = "UserID";
    public static String ATTRIBUTE_INSERT_USER_SETTING_PLATFORM_ID = "PlatFormID";
    /**
     * The field name says CAR_ID, but the value is the plural "CarIDs".
     */
    public static String ATTRIBUTE_INSERT_USER_SETTING_CAR_ID = "CarIDs";
    public static String ATTRIBUTE_INSERT_USER_SETTING_CLEAR_DB_TIME = "ClearDBTime";
    /**
     * Same "IsOpen" text as ATTRIBUTE_UPDATE_IS_OPEN further down.
     */
    public static String ATTRIBUTE_INSERT_USER_SETTING_IS_OPEN = "IsOpen";


    /*** 获取所有车辆的状态 ***/
    public static String METHOD_GET_ALL_CAR_INFO_DATA_BY_GPS_USER_ID = "GetAllCarInfoDataByGpsUserID";


    /*** 获取告警类型 ***/
    public static String METHOD_GET_QLARM_TYPE = "GetAlertTypeForAndroid";
    /**
     * The only key declared for the alert-type name above it.
     */
    public static String ATTRIBUTE_GET_QLARM_TYPE_GPS_NAME = "GpsName";


    /*** 设备远程控制指令 ***/
    public static String ATTRIBUTE_TYPE = "Type";
    /**
     * These three keys have no method name in their section; "content" is the same text as
     * ATTRIBUTE_SUGGESTION_CONTENT.
     */
    public static String ATTRIBUTE_CMD_ID = "CmdID";
    public static String ATTRIBUTE_CONTENT = "content";


    /*** 获取视频车辆——根据GPS用户id ***/
    public static String METHOD_GET_VIDEO_CAR_BY_GPS_USERID = "GetVideoCarByGpsUserID";


    /*** 根据车牌号查找视频车辆 ***/
    public static String METHOD_SEARCH_VIDEO_CAR_BY_CARMARK = "SearchVideoCarByCarMark";
    /**
     * "CarMark" with a capital C, unlike the lower-case "carMark" search key earlier.
     */
    public static String ATTRIBUTE_SEARCH_VIDEO_CAR_BY_CAR_MARK = "CarMark";


    /*** 获取天气信息 ***/
    public static String METHOD_GET_WEATHER = "GetWeatherInfoData";
    /**
     * Same "Address" text as ATTRIBUTE_GET_OIL_ADDRESS below, so the two fields give the same key.
     */
    public static String ATTRIBUTE_GET_WEATHER_ADDRESS = "Address";


    /*** 获取油价 ***/
    public static String METHOD_GET_OIL = "GetOilInfo";
    public static String ATTRIBUTE_GET_OIL_ADDRESS = "Address";


    /*** 用户反馈 ***/
    public static String METHOD_SUGGESTION = "AddSuggestion";
    /**
     * The user key here is "cmUserID", unlike the "UserID" most sections use, so only this field
     * gives that text.
     */
    public static String ATTRIBUTE_SUGGESTION_USERID = "cmUserID";
    public static String ATTRIBUTE_SUGGESTION_CONTENT = "content";


    /*** 修改密码 ***/
    public static String METHOD_MODIFY = "UpdateUserPassword";
    /**
     * The password key in this section is "NewPassword", not the "Password" used at login and
     * registration.
     */
    public static String ATTRIBUTE_MODIFY_USERNAME = "UserName";
    public static String ATTRIBUTE_MODIFY_PASSWORD = "NewPassword";
    /**
     * One of four fields holding "verifyCode"; the others are
     * ATTRIBUTE_CANCEL_BING_WX_VERIFY_CODE, ATTRIBUTE_BING_WX_VERIFY_CODE and
     * ATTRIBUTE_REGISTER_VERIFY_CODE.
     */
    public static String ATTRIBUTE_MODIFY_VERIFY_CODE = "verifyCode";


    /*** 获取验证码 ***/
    public static String METHOD_GET_VALIDATE_CODE = "GetValidateCode";
    /**
     * The key is all lower case: "mobile".
     */
    public static String ATTRIBUTE_GET_VALIDATE_CODE_MOBILE = "mobile";


    /*** APP运行记录（打点） ***/
    public static String METHOD_SAVE_MONEY_LOG = "SaveMoneyLog";
    /**
     * Both keys belong to the run-record section; "useTime" starts lower case and "SaveData"
     * starts upper case.
     */
    public static String ATTRIBUTE_USE_TIME = "useTime";
    public static String ATTRIBUTE_SAVE_DATA = "SaveData";


    /*** 获取业务类型 ***/
    public static String METHOD_GET_INDUSTRY_CATEGORY = "GetIndustryCategory";


    /*** 修改业务类型 ***/
    public static String METHOD_UPDATE_INDUSTRY_CATEGORY = "UpdateIndustryCategory";
    /**
     * Holds "IndustryCategoryID"; this field and the next are declared without the ATTRIBUTE_
     * prefix, so callers must use these exact names.
     */
    public static String UPDATE_INDUSTRY_CATEGORY_ID = "IndustryCategoryID";
    public static String UPDATE_INDUSTRY_CATEGORY_USERID = "UserID";


    /*** 用户登陆记录 ***/
    public static String METHOD_GET_USER_LOGIN_RECORD_INFO = "GetUserLoginRecordInfo";


    /*** 获取用户报表 ***/
    public static String METHOD_GET_USERS_REPORT = "GetUserReport";
    /**
     * The field name says GPS_USERID, but the value is "UserID".
     */
    public static String ATTRIBUTE_GET_USERS_REPORT_GPS_USERID = "UserID";


    /*** 获取风险车辆报告 ***/
    public static String METHOD_GET_RISK_CAR_REPORT_BY_USER_ID = "GetRiskCarReportByUserID";
    /**
     * Lower-case "userID", like the GPS user key earlier; it differs from "UserID" only in case.
     */
    public static String ATTRIBUTE_GET_RISK_CAR_REPORT_BY_GPS_USER_ID = "userID";


    /*** 获取代理商限制 ***/
    public static String METHOD_GET_AGENT_LIMIT = "ToGetAgentLimitForAndroid";


    /*** 获取公司信息 ***/
    public static String METHOD_GET_COMPANY_INFO = "CompanyReportInfo";
    /**
     * Its key field, the next one, holds "GpsUserID".
     */
    public static String METHOD_GET_COMPANY = "GetCompanyInfoByGpsUserID";
    public static String ATTRIBUTE_GET_COMPANY_USERID = "GpsUserID";
    /**
     * The next field has a METHOD_ prefix but holds "CompanyID", the same text as
     * ATTRIBUTE_COMPANY_ID.
     */
    public static String METHOD_GET_COMPANY_INFO_BY_COMPANY_ID = "GetCompanyInfoByCompanyID";
    public static String METHOD_GET_COMPANY_INFO_ID = "CompanyID";
    /**
     * "GetCompanyReportInfo" and METHOD_GET_COMPANY_INFO's "CompanyReportInfo" are different
     * strings, so the two fields cannot be swapped.
     */
    public static String METHOD_GET_COMPANY_REPORT_INFO = "GetCompanyReportInfo";
    public static String ATTRIBUTE_COMPANY_ID = "CompanyID";
    /**
     * The class has three spellings of a company key, "CompanyID", "comId" and "companyid", and
     * each field gives only its own spelling.
     */
    public static String ATTRIBUTE_COMPANY_ID2 = "comId";
    public static String ATTRIBUTE_COMPANY_ID3 = "companyid";


    /*** 获取所有车辆信息 ***/
    public static String METHOD_GET_ALL_CARLIST = "GetAllCarForAndroid";


    /*** 修改昵称 ***/
    public static String METHOD_UPDATE_NICK_NAME = "UpdateNickName";
    /**
     * "nickName" starts lower case, while the user key beside it does not.
     */
    public static String ATTRIBUTE_UPDATE_NICK_NAME_USERID = "UserID";
    public static String ATTRIBUTE_UPDATE_NICK_NAME_NICK_NAME = "nickName";


    /*** 修改身份证号 ***/
    public static String METHOD_UPDATE_CAR_ID = "SetUserIDCard";
    /**
     * The values in this section are "UserID" and "UserIDCard"; the second matches
     * ATTRIBUTE_REGISTER_USERR_ID_CARD.
     */
    public static String ATTRIBUTE_UPDATE_CAR_ID_USERID = "UserID";
    public static String ATTRIBUTE_UPDATE_CAR_ID_NUMBER = "UserIDCard";


    /*** 修改头像 ***/
    public static String METHOD_UPDATE_AVATAR = "UpdateAvatar";
    public static String ATTRIBUTE_UPDATE_AVATAR_USERID = "UserID";
    public static String ATTRIBUTE_UPDATE_AVATAR_FILE_BYTES = "fileBase64Str";


    /*** 设置——位置信息共享&微信绑定信息 ***/
    public static String METHOD_GET_WX_INFO = "GetWXInfo";
    /**
     * This field and the next both hold "TelAndAppParam", so either gives the same key.
     */
    public static String ATTRIBUTE_IS_BING_WX_OPEN_TEL_AND_APP_PARAM = "TelAndAppParam";
    public static String ATTRIBUTE_TEL_AND_APP_PARAM = "TelAndAppParam";


    /*** 更新位置信息共享 ***/
    public static String METHOD_UPDATE_IS_OPEN = "UpdateIsOpen";
    /**
     * Of these three keys, "IsOpen" matches ATTRIBUTE_INSERT_USER_SETTING_IS_OPEN.
     */
    public static String ATTRIBUTE_UPDATE_IS_OPEN_GPS_USER_ID = "GpsUserID";
    public static String ATTRIBUTE_UPDATE_IS_OPEN_USER_ID = "UserID";
    public static String ATTRIBUTE_UPDATE_IS_OPEN = "IsOpen";


    /*** 更新推送设置 ***/
    public static String METHOD_UPDATE_NOTIFICATION_SETTING = "UpdateNotificationSetting";


    /*** 获取告警详情根据ID ***/
    public static String METHOD_GET_ADAS_AND_DSM_ALARM_DETAIL = "GetAdasAndDSMAlarmDetail";
    /**
     * The single parameter key for the alarm-detail name above.
     */
    public static String ATTRIBUTE_ADAS_AND_DSM_PARAM = "AdasAndDSMParam";


    /*** 获取告警数据 ***/
    public static String METHOD_GET_ADAS_AND_DSM_ALARM_DATA = "GetAdasAndDSMAlarmDataByUserSettingNew";
    //表示是哪一个报警码
    public static String ATTRIBUTE_ALARM_TYPE = "AlarmType";
    //获取告警数量
    public static String METHOD_GET_ALARM_NUMBER_FOR_ANDROID = "GetAlarmNumberForAndroid";
    //表示页码
    public static String ATTRIBUTE_PAGE = "Page";
    //表示条数
    public static String ATTRIBUTE_NUMBER = "Number";
    /**
     * Paging and time keys with no method of their own come in pairs of spellings:
     * "Page"/"Number", "PageIndex"/"PageSize", "S_Date"/"E_Date" and "BeginTime"/"EndTime". The
     * class ties no pair to an operation, so the caller picks the pair.
     */
    public static String ATTRIBUTE_LIMIT = "Limit";
    public static String ATTRIBUTE_PAGE_INDEX = "PageIndex";
    public static String ATTRIBUTE_PAGE_SIZE = "PageSize";
    /**
     * The start and end date keys here use an underscore; the "BeginTime"/"EndTime" pair follows
     * them.
     */
    public static String ATTRIBUTE_START_TIME = "S_Date";
    public static String ATTRIBUTE_END_TIME = "E_Date";
    public static String ATTRIBUTE_BEGIN_TIME = "BeginTime";
    /**
     * Same "EndTime" text as ATTRIBUTE_GET_CAR_LOCUS_INFO_END_TIME and
     * ATTRIBUTE_GET_CAR_STATUS_CHANGE_END_TIME; the suffix 2 only separates it from
     * ATTRIBUTE_END_TIME, which holds "E_Date".
     */
    public static String ATTRIBUTE_END_TIME2 = "EndTime";


    /**获取设备/环境故障**/
    public static String METHOD_GET_EQUIPMENT_FAILURE_FOR_ANDROID = "GetEquipmentFailureForAndroid";


    /**获取设备工作诊断数据列表**/
    public static String METHOD_GET_CAR_WORK_FOR_ANDROID="GetCarWorkForAndroid";


    /*** 报警查询 ***/
    public static String METHOD_GET_ALARM_QUERY_FOR_ANDROID = "GetAlarmQueryForAndroid";
    //监控平台ID
    public static String ATTRIBUTE_PLATFORM_ID = "PlatformID";


    /*** 终端视频录像 ***/
    public static String ATTRIBUTE_CODE_TYPE = "codeType";
    /**
     * The video keys use lower-case "startTime" and "endTime", unlike the "BeginTime"/"EndTime"
     * and "S_Date"/"E_Date" pairs above.
     */
    public static String ATTRIBUTE_START_TIME_NEW = "startTime";
    public static String ATTRIBUTE_END_TIME_TIME = "endTime";
    public static String ATTRIBUTE_REPLAY_LOCATION = "replayLocation";
    public static String ATTRIBUTE_REPLAY_TYPE = "replayType";
    /**
     * Method names in this section start lower case, e.g. "sendPlayBackControlReq", while most
     * other method names start upper case.
     */
    public static String METHOD_SEND_PLAY_BACK_CONTROL_REQ = "sendPlayBackControlReq";
    public static String ATTRIBUTE_VIDEO_TYPE = "videoType";
    public static String ATTRIBUTE_CHANNEL = "channel";
    public static String METHOD_SEND_REAL_TIME_VIDEO_REQ = "sendRealTimeVideoReq";
    public static String METHOD_SEND_PLAY_BACK_VIDEO_REQ = "sendPlayBackVideoReq";
    /**
     * The value is "sendQueryItemsReq", with Items plural, though the field name says ITEM.
     */
    public static String METHOD_SEND_QUERY_ITEM_REQ = "sendQueryItemsReq";


    /*** 获取车辆状态变化 ***/
    public static String ATTRIBUTE_GET_CAR_STATUS_CHANGE_CAR_ID = "CarID";
    /**
     * Same three texts as the locus section's "CarID", "BeginTime" and "EndTime" keys.
     */
    public static String ATTRIBUTE_GET_CAR_STATUS_CHANGE_BEGIN_TIME = "BeginTime";
    public static String ATTRIBUTE_GET_CAR_STATUS_CHANGE_END_TIME = "EndTime";
    public static String METHOD_GET_CAR_STATUS_CHANGE = "GetCarStatusChange";


    /*** 点击拍照（远程监控） ***/
    public static String METHOD_CAMERA_SHOT = "cameraShot";
    /**
     * "TerminalID" is a different string from ATTRIBUTE_TERMINAL_NO, which holds "terminalNo".
     */
    public static String ATTRIBUTE_TERMINAL_ID = "TerminalID";


    /*** 获取历史照片-列表（远程监控） ***/
    public static String ATTRIBUTE_GET_HISTORY_PHOTO_LIST_CHANNEL = "channel";
    /**
     * "beginTime", "endTime" and "carid" here are lower case; they differ in case from the car
     * locus keys.
     */
    public static String ATTRIBUTE_GET_HISTORY_PHOTO_LIST_BEGIN_TIME = "beginTime";
    public static String ATTRIBUTE_GET_HISTORY_PHOTO_LIST_END_TIME = "endTime";
    public static String ATTRIBUTE_GET_HISTORY_PHOTO_LIST_CAR_ID = "carid";
    public static String METHOD_GET_HISTORY_PHOTO_LIST = "toGetHistoryPhotoList";


    /*** 控制指令与TTS下发（远程监控） ***/
    public static String ATTRIBUTE_CTRL_CMD = "ctrlCmd";
    /**
     * "ctrlCmd" and "param" sit in the TTS section; ATTRIBUTE_USER_NAME below repeats the login
     * key "UserName".
     */
    public static String ATTRIBUTE_PARAM = "param";
    public static String METHOD_TO_SEND_TTS_CMD = "toSendTTSCmd";
    public static String ATTRIBUTE_TTS_CONTENT = "TTSContent";
    public static String ATTRIBUTE_MULTIPLES = "multiples";
    public static String ATTRIBUTE_USER_NAME = "UserName";


    /***获取发送命令的图片列表 ***/
    public static String METHOD_GET_SEND_CMD_IMAGE = "toGetPhotoForTaskForAndroid";
    /**
     * Same "carid" and "channel" texts as the history-photo keys.
     */
    public static String ATTRIBUTE_GET_SEND_CMD_IMAGE_CAR_ID = "carid";
    public static String ATTRIBUTE_GET_SEND_CMD_IMAGE_CHANNEL = "channel";
    public static String ATTRIBUTE_GET_SEND_CMD_IMAGE_TASK_ID = "taskID";
    
    /***判断一个车辆是否支持发送命令***/
    public static String METHOD_GET_SEND_CMD_TAG_FLAG = "toGetCardToCmdTagFlag";
    /**
     * The key for the command-flag check above is "CarToCmdTagID".
     */
    public static String ATTRIBUTE_GET_CAR_CMD_ID = "CarToCmdTagID";


    /*** 拍照 ***/
    //发送拍照
    public static String METHOD_TO_SEND_PHOTOG_RAPH = "toSendPhotograph";
    //车辆ID
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CAR_ID = "CarID";
    //拍照类型
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_TASK_TYPE = "taskType";
    //拍照通道
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CHANNEL = "channel";
    //是否定时拍照
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_IS_TASK_PHOTOS = "istaskPhotos";
    //定时拍照参数
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_11 = "strCMD11";
    //照片张数
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_COUNT = "taskPhotosCount";
    //照片间隔
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_9 = "strCMD9";
    //存储标志
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_8 = "strCMD8";
    //向定位点发送数据
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_7 = "strCMD7";
    //向邮箱发送数据
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_6 = "strCMD6";
    //向服务器发送数据
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_5 = "strCMD5";
    //定时拍摄代理商ID
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_AGENT_ID = "strAgentID";
    //定时拍摄参数
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_10 = "strCMD10";
    //命令ID
    public static String ATTRIBUTE_TO_SEND_PHOTOG_RAPH_CMD_ID = "strCMDID";


    /*** 第三方登录模块 ***/
    public static String ATTRIBUTE_WX_CODE = "WXCode";
    //微信验证登陆(判断是否绑定了微信)
    public static String METHOD_VERIFY_WX_LOGIN = "VerifyWXLoginNew";
    /**
     * Same "WXOpenID" text as ATTRIBUTE_BING_WX_OPEN_ID below.
     */
    public static String ATTRIBUTE_WX_OPEN_ID = "WXOpenID";
    //微信昵称
    public static String ATTRIBUTE_WX_NICK_NAME = "WXNickName";
    //绑定微信账号
    public static String METHOD_BING_WX = "BindWXAccount";
    public static String ATTRIBUTE_BING_WX_OPEN_ID = "WXOpenID";
    //绑定微信账号---根据微信OPENID
    public static String METHOD_BIND_WX_ACCOUNT_BY_OPEN_ID = "BindWXAccountByOpenID";
    //解绑微信账号---根据用户名
    public static String METHOD_UN_BIND_WX_ACCOUNT_BY_USER_NAME = "UnBindWXAccountByUserName";
    //解绑手机账号
    public static String METHOD_UN_BIND_PHONE_ACCOUNT = "UnBindPhoneAccount";
    //微信APPID
    public static String ATTRIBUTE_BING_WX_APP_ID = "appID";
    //绑定微信账号---根据用户ID
    public static String METHOD_BIND_WX_ACCOUNT_BY_USER_ID = "BindWXAccountByUserID";
    //用户名
    public static String ATTRIBUTE_BING_WX_USER_NAME = "UserName";
    //微信OpenID登陆
    public static String METHOD_VERIFY_LOGIN_BY_WX_OPEN_ID = "VerifyLoginByWXOpenID";
    /**
     * "UserID" again, this time under the WeChat login heading.
     */
    public static String ATTRIBUTE_BING_WX_USER_ID = "UserID";
    //解绑微信账号(旧)
    public static String METHOD_CANCEL_BING_WX = "UnBindWXAccount";
    /**
     * "UserName"; the same text as ATTRIBUTE_LOGIN_USERNAME and ATTRIBUTE_BING_WX_USER_NAME.
     */
    public static String ATTRIBUTE_CANCEL_BING_WX_USER_NAME = "UserName";
    //注册
    public static String METHOD_REGISTER_CMUSER_BY_WXOPEN_ID = "RegisterCMUserByWXOpenID";
    /**
     * The registration keys reuse the login spellings "UserName" and "Password"; "RoleID" appears
     * only in this section.
     */
    public static String ATTRIBUTE_REGISTER_USERNAME = "UserName";
    public static String ATTRIBUTE_REGISTER_PASSWORD = "Password";
    public static String ATTRIBUTE_REGISTER_ROLE_ID = "RoleID";
    public static String ATTRIBUTE_REGISTER_USERR_ID_CARD = "UserIDCard";
    /**
     * This field and the next two all hold "verifyCode", so any of them gives the identical key.
     */
    public static String ATTRIBUTE_CANCEL_BING_WX_VERIFY_CODE = "verifyCode";
    public static String ATTRIBUTE_BING_WX_VERIFY_CODE = "verifyCode";
    public static String ATTRIBUTE_REGISTER_VERIFY_CODE = "verifyCode";


    /*** 终端号与应用标识 ***/
    public static String ATTRIBUTE_TERMINAL_NO = "terminalNo";
    /**
     * Holds "AppID" with a capital A, while ATTRIBUTE_BING_WX_APP_ID holds "appID".
     */
    public static String ATTRIBUTE_IDENTIFICATION = "AppID";


    /*** 获取ZDAQ告警类型 ***/
    public static String METHOD_GET_ZDAQ_ALERT_TYPE = "GetZdaqAlertType";


    /*** 告警时间与告警ID ***/
    public static String ATTRIBUTE_ALERT_TIME = "AlertTime";
    /**
     * These two keys have no method name in their section.
     */
    public static String ATTRIBUTE_ALERT_ID = "AlertID";


    /*** 获取版本更新 ***/
    public static String METHOD_SOFT_UPDATE = "SoftUpdate";
    /**
     * "VersionCode" is the only key declared for the update name above.
     */
    public static String ATTRIBUTE_SOFT_UPDATE_VERSION_CODE = "VersionCode";


    /*** 获取服务支付信息 ***/
    public static String METHOD_GET_SERVICE_PAY_INFO_BY_COMPANY_ID = "GetServicePayInfoByGpsUserID";


    /*** 获取广告 ***/
    public static String METHOD_GET_ADVERTISING = "GetAdvertising";


    /*** 节点类型、车辆状态等参数 ***/
    public static String ATTRIBUTE_NODE_TYPE = "nodeType";
    /**
     * These two fields have a METHOD_ prefix but hold the lower-case words "terminal" and "text",
     * among keys such as "nodeType" and "carStatus".
     */
    public static String METHOD_TERMINAL = "terminal";
    public static String METHOD_TEXT = "text";
    public static String ATTRIBUTE_CAR_STATUS = "carStatus";
    public static String ATTRIBUTE_GPS_USER_ID = "GpsUserID";
    /**
     * "truckID" starts with a lower-case t.
     */
    public static String ATTRIBUTE_TRUCK_ID = "truckID";


    /*** 获取参数 ***/
    public static String METHOD_GET_PARAMETER = "GetParameterForAndroid";
    /**
     * "platformID" in lower case is distinct from both "PlatformID" and "PlatFormID" used earlier.
     */
    public static String ATTRIBUTE_GET_PARAMETER_PLATFORM_ID = "platformID";
}
