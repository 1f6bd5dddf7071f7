/*
 * Keeps the user-to-role links for one user at a time. saveOrUpdate replaces the user's whole set
 * inside one transaction, while delete clears the set and queryRoleIdList reads it.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.SysUserRoleDao;
import com.privenex.modules.sys.service.SysUserRoleService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户与角色对应关系
 */
@Service("sysUserRoleService")
public class SysUserRoleServiceImpl implements SysUserRoleService {
	@Autowired
	private SysUserRoleDao sysUserRoleDao;

	@Override
	@Transactional
	public void saveOrUpdate(Long userId, List<Long> roleIdList) {
		// Deleting first makes the call a full replace. A null or empty list leaves the user with
		// no roles, and both steps share one transaction.
		sysUserRoleDao.delete(userId);
		if (roleIdList == null || roleIdList.isEmpty()) {
			return;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("userId", userId);
		map.put("roleIdList", roleIdList);
		sysUserRoleDao.save(map);
	}

	@Override
	public List<Long> queryRoleIdList(Long userId) {
		return sysUserRoleDao.queryRoleIdList(userId);
	}

	@Override
	public void delete(Long userId) {
		sysUserRoleDao.delete(userId);
	}
}
