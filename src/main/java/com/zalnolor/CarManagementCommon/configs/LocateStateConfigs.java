package com.zalnolor.CarManagementCommon.configs;

/**
 *
 * 定位状态配置
 *
 */

public class LocateStateConfigs {

    //定位中
    public static final int LOCATING = 111;

    //定位成功
    public static final int SUCCESS = 888;

    //定位失败
    public static final int FAILED = 666;
}
