package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 电机 / 货道 (表 parts_motor)
 */
@Data
public class PartsMotorEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	//货道编号
	private Integer num;
	//货道容量
	private Integer capacity;
	//所属控制板id (文本)
	private String controlPanel;
	/**
	 * 商品id; int, 调用方用 == 与 Integer 商品id 比较
	 */
	private int goods;
	//剩余可售数量
	private Integer surplus;
	//冻结数量 (已下单待出货)
	private Integer freeze;
	//是否锁定
	private Integer isLock;
	//门店售价
	private BigDecimal priceNew;
}
