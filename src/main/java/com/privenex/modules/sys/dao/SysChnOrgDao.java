/*
 * MyBatis mapper for SysChnOrgEntity. Beyond BaseDao, it fetches child records by parent id,
 * strings by an id array, one record by yb, and zone strings.
 */
package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysChnOrgEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysChnOrgDao extends BaseDao<SysChnOrgEntity> {
	/**
	 * 查询父级区域下的子级区域
	 */
	List<SysChnOrgEntity> getOrgByParentId(int parentId);
	
	List<String> findSysChnOrgEntityById(int[] id);
	
	/**
	 * 根据yb查询区域
	 */
	SysChnOrgEntity queryByYb(String yb);
	
	List<String> queryZone(Map<String, Object> params);

}
