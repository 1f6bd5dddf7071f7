package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 门店热门搜索 (表 store_hot_search)
 */
@Data
public class StoreHotSearchEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * long: 0 表示新记录 (repeat 判断)
	 */
	private long id;
	//门店id
	private Long storeId;
	//状态 StoreHotSearchEnum.status
	private Integer status;
	//搜索关键字
	private String keyword;
}
