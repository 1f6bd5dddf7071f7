package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 上位机 / dashboard板 (表 parts_upper)
 */
@Data
public class PartsUpperEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	//编码, 门店编码+上位机编码 为推送别名
	private String code;
	private String name;
	//所属门店id (文本)
	private String stoer;
}
