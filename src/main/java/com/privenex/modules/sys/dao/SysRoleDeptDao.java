package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysRoleDeptEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 角色与部门对应关系
 * 
 */
@Mapper
public interface SysRoleDeptDao extends BaseDao<SysRoleDeptEntity> {
	
	/**
	 * 根据角色ID，获取部门ID列表
	 */
	List<Long> queryDeptIdList(Long roleId);
	
	/**
	 * 根据用户ID，查询用户数据范围
	 * @param userId  用户ID
	 */
	List<Long> queryDeptListByUserId(Long userId);
}
