/*
 * MyBatis mapper for PartsControlPanelEntity that adds several things to the inherited BaseDao
 * operations: lookup and deletion by a String id, a single-entity insert named saveOne, list
 * queries driven by parameter maps, and a lookup by code. MyBatis binds each method to the mapped
 * statement with the same name.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.PartsControlPanelEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PartsControlPanelDao extends BaseDao<PartsControlPanelEntity> {

	/**
	 * The id is a String here, while PartsControlPanelService.queryObject and delete take Integer
	 * ids.
	 */
	public void delById(String id);
	
	public PartsControlPanelEntity getById(String id);
	
	public void saveOne(PartsControlPanelEntity pcs);
	
	public List<PartsControlPanelEntity> queryBySerialIds(Map<String, Object> query);
	
	public List<PartsControlPanelEntity> queryByStoreId(Map<String, Object> query);
	
	public List<PartsControlPanelEntity> queryByCodeLike(Map<String, Object> params);

	/**
	 * Because this returns one entity, MyBatis gives null when no row matches and throws
	 * TooManyResultsException when more than one row matches.
	 */
	public PartsControlPanelEntity getByCode(String code);
}
