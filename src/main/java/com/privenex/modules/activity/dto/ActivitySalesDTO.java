/*
 * Carries a sales activity together with its rules, included products or categories, and stores as
 * nested DTO lists.
 */
package com.privenex.modules.activity.dto;

import java.sql.Timestamp;
import java.util.List;

import lombok.Data;

/**
 * 满减活动（含规则、适用范围、门店）
 * 
 */
@Data
public class ActivitySalesDTO {
	/**
	 * A primitive long, so an unset id reads as 0 rather than null.
	 */
	private long id;
	//主题
	private String subject;
	//类型：0满减
	private int type;
	//商品范围[ActivitySalesEnum.ProductScopeEnum]
	private Integer productScope;
	/**
	 * Holds an ActivitySalesEnum.StatusEnum code.
	 */
	private Integer status;
	private Timestamp beginTime;
	private Timestamp endTime;
	private List<ActivitySalesRuleDTO> salesRuleDTOList;
	private List<ActivitySalesIncludeDTO> salesIncludeDTOList;
	private List<ActivitySalesStoreDTO> salesStoreDTOList;
}
