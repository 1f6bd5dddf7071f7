package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysLogEntity;

import org.apache.ibatis.annotations.Mapper;

/**
 * 系统日志
 * 
 */
@Mapper
public interface SysLogDao extends BaseDao<SysLogEntity> {
	
}
