/*
 * Links a sales activity to one store through the two ids.
 */
package com.privenex.modules.activity.dto;

import lombok.Data;

@Data
public class ActivitySalesStoreDTO {
	//主键
	private long salesStoreId;
	//自促id
	private Long activitySalesId;
	//门店id
	private Long storeId;
}
