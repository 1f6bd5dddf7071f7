package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.MachineWarningEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 快取报警
 *
 */
@Mapper
public interface MachineWarningDao extends BaseDao<MachineWarningEntity> {
	
}
