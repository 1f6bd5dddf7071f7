/*
 * Stock level of one product in one warehouse, with both names carried alongside the ids.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 仓库库存
 */
@Data
public class StorehouseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Long id;
	//仓库id
	private Integer repositoryId;
	//仓库名称
	private String repositoryName;
	//商品id
	private Integer productId;
	//商品名称
	private String productName;
	//库存
	private Integer stock;
}
