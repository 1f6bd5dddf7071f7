/*
 * Keeps the role-to-department links for one role at a time. saveOrUpdate replaces the role's
 * whole set inside one transaction, and the two query methods read department ids by role or by
 * user.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.SysRoleDeptDao;
import com.privenex.modules.sys.service.SysRoleDeptService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色与部门对应关系
 */
@Service("sysRoleDeptService")
public class SysRoleDeptServiceImpl implements SysRoleDeptService {
	@Autowired
	private SysRoleDeptDao sysRoleDeptDao;

	@Override
	@Transactional
	public void saveOrUpdate(Long roleId, List<Long> deptIdList) {
		// Deleting first makes the call a full replace. An empty or null list just clears the
		// role's links, and @Transactional keeps the delete and the insert in one commit.
		sysRoleDeptDao.delete(roleId);
		if (deptIdList == null || deptIdList.isEmpty()) {
			return;
		}
		Map<String, Object> map = new HashMap<>();
		map.put("roleId", roleId);
		map.put("deptIdList", deptIdList);
		sysRoleDeptDao.save(map);
	}

	@Override
	public List<Long> queryDeptIdList(Long roleId) {
		return sysRoleDeptDao.queryDeptIdList(roleId);
	}

	@Override
	public List<Long> queryDeptListByUserId(Long userId) {
		return sysRoleDeptDao.queryDeptListByUserId(userId);
	}
}
