package com.na517.util.config;

/**
 * 应用配置
 */
public class Appconfig {

	/** 接口地址（以"/"结尾），为空时使用配置文件中的urlPath */
	public static String ADDRESS = null;

	/** 是否调试模式 */
	public static boolean DEBUG = false;

	/** 客户端版本号 */
	public static int APP_VERSION = 1;

	/** 用户上线状态：0 未上线，1 成功，2 失败 */
	public static int UONLINE_IS_SUCCESS = 0;
}
