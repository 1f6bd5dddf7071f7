/*
 * Serializable product unit record: an integer id and its name, with Lombok accessors.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 商品单位
 */
@Data
public class ProductUnitEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Integer id;
	//名称
	private String name;
}
