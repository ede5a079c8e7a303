package com.zalnolor.CarManagementCommon.configs;

/**
 * 微信应用配置
 */

public class AppConst {

    /**
     * 微信应用ID
     */
    public static String WEIXIN_APP_ID = "";

    /**
     * 微信应用密钥
     */
    public static String WEIXIN_APP_SECRET = "";
}
