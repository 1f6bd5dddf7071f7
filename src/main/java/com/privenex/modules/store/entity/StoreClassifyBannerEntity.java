package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 门店商品分类和广告 (表 store_classify_banner)
 */
@Data
public class StoreClassifyBannerEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	//门店id
	private Long storeId;
	//商品分类id
	private Long classifyId;
	//状态: 0 开启
	private Integer status;
	//广告图片地址
	private String imgUrl;
}
