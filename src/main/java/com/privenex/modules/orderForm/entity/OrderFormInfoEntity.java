/*
 * One product line of an order, keyed by order number; the quantity is kept as text, price and
 * subtotal as BigDecimal.
 */
package com.privenex.modules.orderForm.entity;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 订单详情（订单商品行）
 */
@Data
public class OrderFormInfoEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
	/**
	 * 订单号
	 */
	private String orderForm;
	/**
	 * 商品id
	 */
	private Integer productId;
	/**
	 * 商品数量（数字文本）
	 */
	private String productNum;
	/**
	 * 单价
	 */
	private BigDecimal price;
	/**
	 * 小计
	 */
	private BigDecimal total;
	/**
	 * 门店id
	 */
	private String storeId;
}
