package com.privenex.modules.sys.service;

import java.util.List;

/**
 * delete is keyed by user id, not by the id of a single user–role link.
 */
public interface SysUserRoleService {

	/**
	 * 保存或更新实体
	 * @param userId 用户Id
	 * @param roleIdList 角色Id集合
	 */
	void saveOrUpdate(Long userId, List<Long> roleIdList);

	/**
	 * 根据用户ID，获取角色ID列表
	 * @param userId 用户Id
	 * @return List
	 */
	List<Long> queryRoleIdList(Long userId);

	/**
	 * 根据用户Id,删除用户信息
	 * @param userId 用户Id
	 */
	void delete(Long userId);
}
