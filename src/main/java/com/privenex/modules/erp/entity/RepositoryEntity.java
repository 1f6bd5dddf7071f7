package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 仓库
 */
@Data
public class RepositoryEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Integer id;
	//仓库名称
	private String name;
	//仓库编码
	private String code;
	//状态 0:禁用 1:启用
	private Integer status;
	//合作商id
	private Integer partnerId;
}
