/*
 * One product line on a transfer order: the order id, the product id and name, and the quantity
 * moved, stored as piece.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 调拨单商品
 */
@Data
public class ErpRequisitionProductEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Long id;
	//调拨单id
	private Long requisitionId;
	//商品id
	private Long productId;
	//商品名称
	private String productName;
	//调拨数量
	private Integer piece;
}
