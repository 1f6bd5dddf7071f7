/*
 * Service contract for store hot searches. It offers Long-id CRUD, a list query and a total count
 * over a map, and a boolean repeat check on an entity. StoreHotSearchDao declares no method of its
 * own for this check.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.StoreHotSearchEntity;

import java.util.List;
import java.util.Map;

public interface StoreHotSearchService {
	
	StoreHotSearchEntity queryObject(Long id);
	
	List<StoreHotSearchEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(StoreHotSearchEntity storeHotSearch);
	
	void update(StoreHotSearchEntity storeHotSearch);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);

	/**
	 * 查询重复数据
	 * @param eninty
	 * @return
	 */
	boolean repeat(StoreHotSearchEntity eninty);
}
