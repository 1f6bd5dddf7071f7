package com.privenex.modules.store.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 门店 (表 stoer)
 */
@Data
public class StoerEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	//门店id
	private Long id;
	//门店编码 (CodeCreateService.getStoreCode 生成)
	private String code;
	//门店名称
	private String name;
	/**
	 * 省、市、区: 存 sys_chn_org.yb 编码, 不是机构id
	 */
	private Integer province;
	private Integer city;
	private Integer county;
	//合作方id, 同步到门店仓库
	private Integer partnerId;
	//门店仓库id (保存门店时自动生成的仓库)
	private Integer repositoryId;
	//经度
	private BigDecimal longitude;
	//纬度
	private BigDecimal latitude;
	//创建人 (queryStoreListByUserId 按此查询)
	private Long createUserId;
}
