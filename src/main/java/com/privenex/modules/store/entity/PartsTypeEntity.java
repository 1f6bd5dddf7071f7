/*
 * Holds a part type that has only an Integer id.
 */
package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 零件类型 (表 parts_type)
 */
@Data
public class PartsTypeEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Integer id;
}
