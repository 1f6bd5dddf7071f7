package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.SysRoleEntity;

import java.util.List;
import java.util.Map;

/**
 * 角色
 *
 */
public interface SysRoleService {
	
	/**
	 * 根据主键查询实体
	 *
	 * @param id 主键
	 * @return 实体
	 */
	SysRoleEntity queryObject(Long id);
	
	/**
	 * 分页查询
	 *
	 * @param map 参数
	 * @return list
	 */
	List<SysRoleEntity> queryList(Map<String, Object> map);
	
	/**
	 * 分页统计总数
	 *
	 * @param map 参数
	 * @return 总数
	 */
	int queryTotal(Map<String, Object> map);
	
	/**
	 * 保存实体
	 *
	 * @param role 实体
	 */
	void save(SysRoleEntity role);
	
	/**
	 * 根据主键更新实体
	 *
	 * @param role 实体
	 */
	void update(SysRoleEntity role);
	
	/**
	 * 根据主键批量删除
	 *
	 * @param roleIds
	 */
	void deleteBatch(Long[] roleIds);
	
}
