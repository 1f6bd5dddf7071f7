/*
 * MyBatis mapper for PartsTypeEntity with only the operations it inherits from BaseDao.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.PartsTypeEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PartsTypeDao extends BaseDao<PartsTypeEntity> {
	
}
