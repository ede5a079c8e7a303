package com.zalnolor.CarManagementCommon.configs;

/**
 * 日志打印相关参数配置类
 */

public class LogConfigs {
	/**
	 * log的标签名称
	 */
	public static final String LOG_TAG = "Devloper";
}
