/*
 * Holds one activity category row as an id and a name.
 */
package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 活动分类 (表 activity_classify)
 */
@Data
public class ActivityClassifyEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private Long id;
	//分类名称
	private String name;
}
