/*
 * MyBatis mapper for TokenUuidEntity, with only the inherited BaseDao methods.
 */
package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.TokenUuidEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface TokenUuidDao extends BaseDao<TokenUuidEntity> {
	
}
