package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 商品分类(两级, parentId 为空即一级)
 */
@Data
public class ProductClassifyEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//主键id
	private Integer id;
	//上级分类id, 一级分类为空
	private Integer parentId;
	//分类名称
	private String name;
	//分类编码(两位, 用于商品编码前缀)
	private String code;
	//分类图片
	private String img;
	//是否隐藏 0:显示 1:隐藏 (ProductClassifyEnum.isHide)
	private int isHide;
}
