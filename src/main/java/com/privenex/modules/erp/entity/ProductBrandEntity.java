/*
 * Serializable product brand record that carries only an integer id.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 商品品牌
 */
@Data
public class ProductBrandEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Integer id;
}
