package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 货道操作记录: 上货、下货、出货 (表 parts_motor_record)
 */
@Data
public class PartsMotorRecordEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	//货道id
	private Long motorId;
	//操作类型 PartsMotorRecordEnum.Type
	private Integer type;
	//数量
	private Integer count;
	//状态 PartsMotorRecordEnum.Status
	private Integer status;
	//订单编号 (出货)
	private String orderNum;
	//操作人
	private Long createUser;
	//创建时间 (毫秒)
	private Long createTime;
	//修改时间 (毫秒)
	private Long updateTime;
}
