/*
 * Holds the cloud SMS settings that are stored as JSON in system config: a provider type plus the
 * Alidayu access key, secret key and sign name. Type is range-limited to exactly 1 when set. The
 * three Alidayu fields are required only when validation runs with the AlidayuGroup group, because
 * their NotBlank checks name that group.
 */
package com.privenex.modules.sms.cloud;

import com.privenex.common.validator.group.AlidayuGroup;

import java.io.Serializable;

import org.hibernate.validator.constraints.NotBlank;
import org.hibernate.validator.constraints.Range;

/**
 * 云服务短信配置信息
 *
 */
public class CloudSmsConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 类型 1：阿里大鱼   
	 */
	@Range(min=1, max=1, message="类型错误")
	private Integer type;

	//阿里大鱼  AccessKey
	@NotBlank(message="阿里大鱼AccessKey不能为空", groups = AlidayuGroup.class)
	private String alidayuAccessKey;
	//阿里大鱼  SecretKey
	@NotBlank(message="阿里大鱼SecretKey不能为空", groups = AlidayuGroup.class)
	private String alidayuSecretKey;
	//阿里大鱼  签名名称
	@NotBlank(message="阿里大鱼SignName不能为空", groups = AlidayuGroup.class)
	private String alidayuSignName;



	/**
	 * A null type passes the Range check, since Hibernate Validator treats null as valid for it.
	 */
	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getAlidayuAccessKey() {
		return alidayuAccessKey;
	}

	public void setAlidayuAccessKey(String alidayuAccessKey) {
		this.alidayuAccessKey = alidayuAccessKey;
	}

	public String getAlidayuSecretKey() {
		return alidayuSecretKey;
	}

	public void setAlidayuSecretKey(String alidayuSecretKey) {
		this.alidayuSecretKey = alidayuSecretKey;
	}

	public String getAlidayuSignName() {
		return alidayuSignName;
	}

	public void setAlidayuSignName(String alidayuSignName) {
		this.alidayuSignName = alidayuSignName;
	}
}
