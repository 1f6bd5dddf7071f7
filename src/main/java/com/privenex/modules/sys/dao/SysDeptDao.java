package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysDeptEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 部门管理
 * 
 */
@Mapper
public interface SysDeptDao extends BaseDao<SysDeptEntity> {
	/**
	 * 查询子部门ID列表
	 * @param parentId  上级部门ID
	 */
	List<Long> queryDetpIdList(Long parentId);
	

}
