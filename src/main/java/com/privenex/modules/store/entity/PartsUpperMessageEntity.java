/*
 * Holds one dashboard-board message row as an id, a status and its owning store id.
 */
package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * dashboard板消息 (表 parts_upper_message)
 */
@Data
public class PartsUpperMessageEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	//状态 ActivityEnum.status
	private Integer status;
	//门店id
	private Long storeId;
}
