package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 门店设备树节点 (无表)
 */
@Data
public class StoerTreeNodeEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	//节点id (机构id或设备编码)
	private String id;
	//显示名称
	private String name;
	//父节点id
	private String parent;
	//节点类型: ORG_n / stoer / upper / serialServer / controlPane
	private String tag;
}
