package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysUserTokenEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 系统用户Token
 * 
 */
@Mapper
public interface SysUserTokenDao extends BaseDao<SysUserTokenEntity> {
	
	/**
	 * 根据用户ID查询token
	 */
	SysUserTokenEntity queryByUserId(Long userId);
	
	/**
	 * 根据用户Token，查询用户
	 */
	SysUserTokenEntity queryByToken(String token);
}
