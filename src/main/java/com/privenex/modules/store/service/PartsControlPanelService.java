/*
 * Service contract for control panels with two id styles. queryObject, delete and deleteBatch take
 * Integer ids, while delById and getById take String ids. Each method after deleteBatch matches a
 * PartsControlPanelDao method by name and parameter type. Callers must therefore know which id
 * form they hold.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.PartsControlPanelEntity;

import java.util.List;
import java.util.Map;

public interface PartsControlPanelService {
	
	PartsControlPanelEntity queryObject(Integer id);
	
	List<PartsControlPanelEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(PartsControlPanelEntity partsControlPanel);
	
	void update(PartsControlPanelEntity partsControlPanel);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
	public void delById(String id);
	
	public PartsControlPanelEntity getById(String id);
	
	/**
	 * Declared apart from save, which also takes an entity; the two map to different DAO names,
	 * saveOne and the inherited save path.
	 */
	public void saveOne(PartsControlPanelEntity pc);
	
	public List<PartsControlPanelEntity> queryBySerialIds(Map<String, Object> query);
	
	public List<PartsControlPanelEntity> queryByStoreId(Map<String, Object> query);

	public List<PartsControlPanelEntity> queryByCodeLike(Map<String, Object> params);

	public PartsControlPanelEntity getByCode(String code);
}
