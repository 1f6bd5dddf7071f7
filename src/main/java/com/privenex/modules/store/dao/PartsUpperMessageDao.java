/*
 * MyBatis mapper for PartsUpperMessageEntity that adds queryByStore, a list query whose filters
 * come from a parameter map, to the BaseDao operations.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.PartsUpperMessageEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * dashboard板服务器消息记录
 *
 */
@Mapper
public interface PartsUpperMessageDao extends BaseDao<PartsUpperMessageEntity> {

    List<PartsUpperMessageEntity> queryByStore(Map<String,Object> params);
}
