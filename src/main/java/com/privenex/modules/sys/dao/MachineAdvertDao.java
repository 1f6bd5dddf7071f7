/*
 * MyBatis mapper for MachineAdvertEntity, with only the inherited BaseDao methods.
 */
package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.MachineAdvertEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MachineAdvertDao extends BaseDao<MachineAdvertEntity> {
	
}
