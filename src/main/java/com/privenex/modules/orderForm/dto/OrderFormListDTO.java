/*
 * Order row for the back-office list: every order field plus the store name.
 */
package com.privenex.modules.orderForm.dto;

import com.privenex.modules.orderForm.entity.OrderFormEntity;

import lombok.Data;

/**
 * 后台订单列表行：订单 + 门店名称
 */
@Data
public class OrderFormListDTO extends OrderFormEntity {
	private static final long serialVersionUID = 1L;

	/**
	 * 门店名称
	 */
	private String storeName;
}
