package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysRoleMenuEntity;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 角色与菜单对应关系
 * 
 */
@Mapper
public interface SysRoleMenuDao extends BaseDao<SysRoleMenuEntity> {
	
	/**
	 * 根据角色ID，获取菜单ID列表
	 */
	List<Long> queryMenuIdList(Long roleId);
	
}
