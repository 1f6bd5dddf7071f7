/*
 * Serializable agreement text keyed by a code, with title and content; Lombok @Data supplies the
 * accessors.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 协议
 */
@Data
public class AgreementEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Integer id;
	//协议编码(如 register)
	private String code;
	//标题
	private String title;
	//协议内容
	private String content;
}
