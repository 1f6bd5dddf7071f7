/*
 * Serializable partner record holding an integer id and a name, with Lombok accessors.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 合作商
 */
@Data
public class PartnerEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Integer id;
	//名称
	private String name;
}
