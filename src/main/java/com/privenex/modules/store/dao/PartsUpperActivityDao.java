/*
 * MyBatis mapper for PartsUpperActivityEntity that adds queryByStore, a list query whose filters
 * come from a parameter map, to the BaseDao operations.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.PartsUpperActivityEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * dashboard板活动状态记录
 *
 */
@Mapper
public interface PartsUpperActivityDao extends BaseDao<PartsUpperActivityEntity> {

    List<PartsUpperActivityEntity> queryByStore(Map<String,Object> params);
}
