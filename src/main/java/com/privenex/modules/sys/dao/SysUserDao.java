package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysUserEntity;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 系统用户
 * 
 */
@Mapper
public interface SysUserDao extends BaseDao<SysUserEntity> {
	
	/**
	 * 查询用户的所有权限列表
	 */
	List<String> queryAllPerms(Long userId);
	
	/**
	 * 查询用户的所有菜单ID
	 */
	List<Long> queryAllMenuId(Long userId);
	
	/**
	 * 根据用户名，查询系统用户
	 */
	SysUserEntity queryByUserName(String username);

	/**
	 * 修改密码
	 * @param map  map集合
	 */
	int updatePassword(Map<String, Object> map);
	
	/**
	 * 根据部门ID集合查询用户信息
	 */
	List<SysUserEntity> queryByDept(Collection<Long> depts);
}
