/*
 * MyBatis mapper for AdvertLibraryEntity, with only the inherited BaseDao methods.
 */
package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.AdvertLibraryEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AdvertLibraryDao extends BaseDao<AdvertLibraryEntity> {
	
}
