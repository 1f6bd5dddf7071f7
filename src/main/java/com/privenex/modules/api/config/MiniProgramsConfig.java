package com.privenex.modules.api.config;

/**
 * 小程序配置文件
 *
 */
public class MiniProgramsConfig {

	// 小程序APPID
	public static final String APP_ID = "YOUR_APP_ID";
	// 开发者密钥
	public static final String APP_SECRET = "YOUR_APP_SECRET";
	// 小程序登录地址
	public static final String LOGIN_URL = "https://api.weixin.qq.com/sns/jscode2session";
}
