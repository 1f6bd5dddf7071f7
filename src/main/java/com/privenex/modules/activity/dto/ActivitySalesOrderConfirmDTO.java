/*
 * Describes one discount matched at order confirmation: spend priceMin, get money off, with a
 * display name for its type.
 */
package com.privenex.modules.activity.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 下单确认时满足的满减活动
 * 
 */
@Data
public class ActivitySalesOrderConfirmDTO {
	private long id;
	private String subject;
	private String typeName;
	//满
	private BigDecimal priceMin;
	//减
	private BigDecimal money;
}
