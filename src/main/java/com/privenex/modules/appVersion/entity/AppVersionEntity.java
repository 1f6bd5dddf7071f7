/*
 * Serializable bean for one app version record: id, app type, version number, message text, file
 * path and update time. Each field has a plain getter and setter that store and return the value
 * unchanged. Controllers receive it from JSON request bodies, and the service passes it to the
 * mapper as is.
 */
package com.privenex.modules.appVersion.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * app介绍
 * 
 */
public class AppVersionEntity implements Serializable {
	/**
	 * Explicit serial version; keep it unchanged unless the serialized form is meant to become
	 * incompatible.
	 */
	private static final long serialVersionUID = 1L;
	
	//id
	private Integer id;
	//类型
	private String appType;
	//版本号
	private String versionNum;
	//内容
	private String msg;
	//路径
	private String apkPath;
	//更新时间
	private Date updateTime;

	/**
	 * 设置：id
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * 获取：id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * 设置：类型
	 */
	public void setAppType(String appType) {
		this.appType = appType;
	}
	/**
	 * 获取：类型
	 */
	public String getAppType() {
		return appType;
	}
	/**
	 * 设置：版本号
	 */
	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}
	/**
	 * 获取：版本号
	 */
	public String getVersionNum() {
		return versionNum;
	}
	/**
	 * 设置：内容
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}
	/**
	 * 获取：内容
	 */
	public String getMsg() {
		return msg;
	}
	/**
	 * 设置：路径
	 */
	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
	/**
	 * 获取：路径
	 */
	public String getApkPath() {
		return apkPath;
	}
	/**
	 * 设置：更新时间
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	/**
	 * 获取：更新时间
	 */
	public Date getUpdateTime() {
		return updateTime;
	}
}
