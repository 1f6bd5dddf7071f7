package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * dashboard板活动 (表 parts_upper_activity)
 */
@Data
public class PartsUpperActivityEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	//位置: 0 顶部, 1 中部, 2 底部
	private Integer type;
	//状态 ActivityEnum.status
	private Integer status;
	//门店id
	private Long storeId;
}
