package com.privenex.modules.activity.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 满减规则对象信息
 * 
 */
@Data
public class ActivitySalesRuleDTO {
	//id
	private long salesRuleId;
	//自促id
	private Long activitySalesId;
	//满
	private BigDecimal priceMin;
	//减
	private BigDecimal money;
}
