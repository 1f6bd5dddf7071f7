/*
 * Serializable customer category with an integer id and name; accessors come from Lombok.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 客户分类
 */
@Data
public class CustomCategrayEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Integer id;
	//名称
	private String name;
}
