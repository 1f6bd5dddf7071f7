/*
 * Service contract for serial servers. It offers Integer-id lookup and deletion, batch deletion by
 * String ids, String-id lookup and deletion, a per-store list keyed by a String store id, a list
 * query driven by a map, and a lookup by code.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.PartsSerialServerEntity;

import java.util.List;
import java.util.Map;

public interface PartsSerialServerService {
	
	PartsSerialServerEntity queryObject(Integer id);
	
	List<PartsSerialServerEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(PartsSerialServerEntity partsSerialServer);
	
	void update(PartsSerialServerEntity partsSerialServer);
	
	void delete(Integer id);
	
	/**
	 * deleteBatch takes String ids while delete takes an Integer, so single and batch deletions
	 * need different id forms.
	 */
	void deleteBatch(String[] ids);
	
	public void delById(String id);
	
	public PartsSerialServerEntity getById(String id);
	
	public List<PartsSerialServerEntity> queryByStoerIds(String storeId);
	
	public List<PartsSerialServerEntity> queryByCodeLike(Map<String, Object> params);

	public PartsSerialServerEntity getByCode(String code);
}
