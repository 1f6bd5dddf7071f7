/*
 * Manages departments by passing plain CRUD and child-id lookups to SysDeptDao, and adds two tree
 * walks on top. getSubDeptIdList expands a department downward, level by level, through
 * queryDetpIdList. getHighestDept climbs upward, one queryObject call per level, along parent ids.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.SysDeptDao;
import com.privenex.modules.sys.entity.SysDeptEntity;
import com.privenex.modules.sys.service.SysDeptService;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 部门管理
 */
@Service("sysDeptService")
public class SysDeptServiceImpl implements SysDeptService {
	@Autowired
	private SysDeptDao sysDeptDao;

	@Override
	public SysDeptEntity queryObject(Long deptId) {
		return sysDeptDao.queryObject(deptId);
	}

	@Override
	public List<SysDeptEntity> queryList(Map<String, Object> map) {
		return sysDeptDao.queryList(map);
	}

	@Override
	public void save(SysDeptEntity dept) {
		sysDeptDao.save(dept);
	}

	@Override
	public void update(SysDeptEntity dept) {
		sysDeptDao.update(dept);
	}

	@Override
	public void delete(Long deptId) {
		sysDeptDao.delete(deptId);
	}

	@Override
	public List<Long> queryDetpIdList(Long parentId) {
		return sysDeptDao.queryDetpIdList(parentId);
	}

	/** 部门及其全部下级部门的 id，逗号分隔 */
	@Override
	public String getSubDeptIdList(Long deptId) {
		List<Long> deptIdList = new ArrayList<>();
		deptIdList.add(deptId);
		// The list grows while it is read, and size() is checked again on each pass, so every
		// added child is expanded in turn. For example, dept 1 with children 2 and 3, where 2 has
		// child 4, yields "1,2,3,4".
		for (int i = 0; i < deptIdList.size(); i++) {
			deptIdList.addAll(queryDetpIdList(deptIdList.get(i)));
		}
		return StringUtils.join(deptIdList, ",");
	}

	/** 沿 parent_id 向上找到最顶层的部门 */
	@Override
	public SysDeptEntity getHighestDept(Long id) {
		SysDeptEntity dept = queryObject(id);
		// The climb stops at a parent id of null or 0, or below, when the parent row is missing.
		// An unknown starting id returns null.
		while (dept != null && dept.getParentId() != null && dept.getParentId() != 0) {
			SysDeptEntity parent = queryObject(dept.getParentId());
			if (parent == null) {
				break;
			}
			dept = parent;
		}
		return dept;
	}
}
