/*
 * MyBatis mapper for StoreHotSearchEntity that declares nothing beyond BaseDao.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.StoreHotSearchEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StoreHotSearchDao extends BaseDao<StoreHotSearchEntity> {
}
