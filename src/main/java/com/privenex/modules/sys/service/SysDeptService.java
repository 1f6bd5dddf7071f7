package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.SysDeptEntity;

import java.util.List;
import java.util.Map;

/**
 * 部门管理
 *
 */
public interface SysDeptService {
	
	/**
	 * Department ids are Long, and every id parameter in this interface uses that same type.
	 */
	SysDeptEntity queryObject(Long deptId);
	
	/**
	 * There is no matching queryTotal here, so this list has no paired count.
	 */
	List<SysDeptEntity> queryList(Map<String, Object> map);
	
	/**
	 * 保存实体
	 *
	 * @param dept 实体
	 */
	void save(SysDeptEntity dept);

	/**
	 * 根据主键更新实体
	 *
	 * @param dept 实体
	 */
	void update(SysDeptEntity dept);

	/**
	 * 根据主键删除
	 *
	 * @param deptId
	 */
	void delete(Long deptId);

	/**
	 * 查询子部门ID列表
	 *
	 * @param parentId 上级部门ID
	 */
	List<Long> queryDetpIdList(Long parentId);

	/**
	 * 获取子部门ID，用于数据过滤
	 */
	String getSubDeptIdList(Long deptId);

	/**
	 * 根据子部门id,找到最高级的父部门
	 * @param id 部门id
	 * @return SysDeptEntity
	 */
	SysDeptEntity getHighestDept(Long id);
	
}
