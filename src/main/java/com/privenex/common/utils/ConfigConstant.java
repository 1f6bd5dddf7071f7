/*
 * Holds the key strings for the cloud storage and SMS configuration entries.
 */
package com.privenex.common.utils;

/**
 * 系统配置信息
 *
 */
public class ConfigConstant {

	/**
	 * 云存储配置KEY
	 */
	public final static String CLOUD_STORAGE_CONFIG_KEY = "CLOUD_STORAGE_CONFIG_KEY";
	public final static String CLOUD_SMS_CONFIG_KEY = "CLOUD_SMS_CONFIG_KEY";

}
