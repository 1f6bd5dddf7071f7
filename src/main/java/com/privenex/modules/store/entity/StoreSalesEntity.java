package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 门店商品销量 (表 store_sales)
 */
@Data
public class StoreSalesEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * long: 0 表示新记录, repeat 用 == 比较
	 */
	private long id;
	//门店id
	private Long storeId;
	//商品id
	private Long productId;
	//设定销量
	private Integer salesVolume;
	//订单实际销量 (视图计算, 非表字段)
	private Integer saleSum;
	//总销量 = salesVolume + saleSum (计算, 非表字段)
	private Integer sumSalesVolume;
}
