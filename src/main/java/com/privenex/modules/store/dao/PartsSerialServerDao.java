/*
 * MyBatis mapper for PartsSerialServerEntity that adds deletion and lookup by a String id, a
 * per-store list, a list query driven by a map, and a lookup by code to the BaseDao operations.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.PartsSerialServerEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PartsSerialServerDao extends BaseDao<PartsSerialServerEntity> {
	
	public void delById(String id);
	
	public PartsSerialServerEntity getById(String id);
	
	/**
	 * The store id is taken as a String, while PartsUpperDao.findPartsUpperEntityByStoer takes a
	 * Long.
	 */
	public List<PartsSerialServerEntity> queryByStoerIds(String storeId);
	
	public List<PartsSerialServerEntity> queryByCodeLike(Map<String, Object> params);

	/**
	 * This is a single-result statement, so more than one row for a code makes MyBatis throw.
	 */
	public PartsSerialServerEntity getByCode(String code);
}
