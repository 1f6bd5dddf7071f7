/*
 * Holds one product line during order settlement: quantity, unit price and total, plus flags and
 * amounts for the activity and coupon discounts.
 */
package com.privenex.modules.activity.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 满减活动结算对象
 * 
 */
@Data
public class ActivitySalesOrderConfirmInfoDTO {
	private Integer classifyId;
	private Integer productId;
	private int productNum;
	private BigDecimal price;
	private BigDecimal total;
	private boolean activityStatus;
	private BigDecimal activityTotal;
	private boolean couponStatus;
	private BigDecimal couponTotal;
}
