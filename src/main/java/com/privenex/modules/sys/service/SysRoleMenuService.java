package com.privenex.modules.sys.service;

import java.util.List;

/**
 * 角色与菜单对应关系
 *
 */
public interface SysRoleMenuService {

	/**
	 * 保存或更新实体
	 * @param roleId 角色id
	 * @param menuIdList
	 */
	void saveOrUpdate(Long roleId, List<Long> menuIdList);

	/**
	 * 根据角色ID，获取菜单ID列表
	 */
	List<Long> queryMenuIdList(Long roleId);
	
}
