package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysUserRoleEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 用户与角色对应关系
 * 
 */
@Mapper
public interface SysUserRoleDao extends BaseDao<SysUserRoleEntity> {

	/**
	 * 根据用户ID，获取角色ID列表
	 */
	List<Long> queryRoleIdList(Long userId);
}
