package com.privenex.modules.activity.dto;

import lombok.Data;

/**
 * 满减活动适用参数对象
 * 
 */
@Data
public class ActivitySalesIncludeDTO {
	//主键
	private long salesIncludeId;
	//自促id
	private Long activitySalesId;
	//适用(商品/门店)id
	private Integer includeData;
	//满减活动类型[#ActivitySalesTypeEnum]
	private int type;
}
