/*
 * MyBatis mapper for PartsUpperEntity that adds String-id deletion and lookup, a per-store list
 * keyed by a Long store id, and single-entity lookups by order query and by code, beside the
 * BaseDao operations.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.PartsUpperEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * dashboard板
 *
 */
@Mapper
public interface PartsUpperDao extends BaseDao<PartsUpperEntity> {

	public void delById(String id);
	
	public PartsUpperEntity getById(String id);
	//根据仓库id查询dashboard板
	List<PartsUpperEntity> findPartsUpperEntityByStoer(Long storeId);

	/**
	 * Because this returns one entity, the mapped statement must match at most one row for the
	 * given map; otherwise MyBatis throws TooManyResultsException.
	 */
	PartsUpperEntity queryByOrderNum(Map<String, Object> query);

	public List<PartsUpperEntity> queryByCodeLike(Map<String, Object> params);

	/**
	 * Gives null when no row has this code.
	 */
	public PartsUpperEntity getByCode(String code);

}
