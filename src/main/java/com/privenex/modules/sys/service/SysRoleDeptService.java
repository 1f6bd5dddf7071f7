/*
 * Declares saving a role's department id list and reading it back by role id or by a user's id.
 */
package com.privenex.modules.sys.service;

import java.util.List;

/**
 * 角色与部门对应关系
 *
 */
public interface SysRoleDeptService {

	void saveOrUpdate(Long roleId, List<Long> deptIdList);

	/**
	 * 根据角色ID，获取部门ID列表
	 */
	List<Long> queryDeptIdList(Long roleId);

	/**
	 * 根据用户ID，获取角色的部门ID列表
	 */
	List<Long> queryDeptListByUserId(Long userId);
}
