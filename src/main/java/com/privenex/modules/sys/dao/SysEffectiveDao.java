/*
 * MyBatis mapper for SysEffectiveEntity, with only the inherited BaseDao methods.
 */
package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.SysEffectiveEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface SysEffectiveDao extends BaseDao<SysEffectiveEntity> {

	
}
