package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysRoleEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 角色管理
 * 
 */
@Mapper
public interface SysRoleDao extends BaseDao<SysRoleEntity> {


}
