package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 门店活动 (表 activity)
 */
@Data
public class ActivityEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	//活动编码, 接口按此分组
	private String activityCode;
	//门店id
	private Long storeId;
	//状态 ActivityEnum.status
	private Integer status;
	//类型 ActivityEnum.type
	private Integer type;
}
