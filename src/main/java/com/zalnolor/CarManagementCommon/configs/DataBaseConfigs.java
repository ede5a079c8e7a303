package com.zalnolor.CarManagementCommon.configs;

/**
 * 数据库参数配置类
 *
 */

public class DataBaseConfigs {

	/**
	 * 车辆搜索详情表
	 */
	public static final String TB_CAR_SEARCH_INFO = "CarSearchInfo";

	/**
	 * 车辆与车辆标识对应记录表
	 */
	public static final String TB_CAR_ID_AND_CAR_MARK = "CarIDAndCarMark";

	/**
	 * 报警类型表
	 */
	public static final String TB_ALTER_TYPE = "AlterType";

    /**
     * 车辆报警类型选择表
     */
    public static final String TB_WARN_SELECT_ALTER_TYPE = "WranSelectAlterType";


    /**
     * 视频条目数量表
     */
    public static final String TB_VIDEO_COUNT = "VideoCount";
    /**
     * 车辆收藏表
     */
    public static final String TB_CAR_COLLECT = "CarCollect";

    /**
     * 车辆位置表
     */
    public static final String TB_CAR_LOCUS = "CarLocus";

    /**
     * 风险车辆报表
     */
    public static final String TB_RISK_CAR_REPORT = "Risk";

    /**
     * 报警报表报警类型选择表
     */
    public static final String TB_WARN_REPORT_SELECT_ALTER_TYPE =
            "WranReportSelectAlterType";


    /**
     * 车辆线程表
     */
    public static final String TB_CAR_THREAD = "CarThread";
    /**
     * 可选服务器地址表
     */
    public static final String TB_SERVER_IP_LIST = "ServerIPList";
    /**
     * 报警查询记录表
     */
    public static final String TB_WARN_QUERY = "warnQuery";
    /**
     * 订阅车辆信息表
     */
    public static final String TB_SUBSCRIBE_CAR_INFO = "subscribeCarInfo";
    /**
     * 数据库主键字段名
     */
    public static final String FIELD_ID = "ID";

    /**
     * ADAS驾驶行为信息报警表
     */
    public static final String TB_ADAS_DRIVING_INFO = "AdasDrivingInfo";


    /**
     * ADAS驾驶行为信息和DMS行为信息报警表
     */
    public static final String TB_ADAS_AND_DSM = "AdasAndDSM";


    /**
     * 立即拍摄的图片列表
     */
    public static final String TB_TAKE_PHOTO_NOW = "TakePhotoNow";
    /**
     * 油量信息表
     */
    public static final String TB_OIL = "Oil";
    //报警类型记录表
    public static final String TB_CLW_ALTER_TYPE = "CLWAlterType";
    /**
     * 公司等级表
     */
    public static final String TB_COMPANY_LEVEL = "CompanyLevel";
    /**
     * 车辆状态变更历史表
     */
    public static final String TB_CAR_STATUS_CHANGE = "CarStatusChange";
    /**
     * 语音合成播报表
     */
    public static final String TB_TTS_CONTENT = "TTSContent";
    /**
     * 天气表
     */
    public static final String TB_WEATHER = "Weather";
}
