/*
 * Record of an order whose shipment failed, with counts of failed shipments and failed checks;
 * both int counts default to 0 when unset.
 */
package com.privenex.modules.orderForm.entity;

import java.io.Serializable;
import java.sql.Timestamp;

import lombok.Data;

/**
 * 订单出货失败记录
 */
@Data
public class OrderFormReturnEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	/**
	 * 订单号
	 */
	private String orderNum;
	/**
	 * 处理状态
	 */
	private Integer status;
	/**
	 * 出货失败数量
	 */
	private int loseCount;
	/**
	 * 出货检测失败数量
	 */
	private int loseCheckCount;
	private Timestamp createTime;
	private Timestamp updateTime;
	private Long updateUser;
}
