/*
 * MyBatis mapper for ActivityClassifyEntity that adds nothing to the operations it inherits from
 * BaseDao.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.ActivityClassifyEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ActivityClassifyDao extends BaseDao<ActivityClassifyEntity> {
	
}
