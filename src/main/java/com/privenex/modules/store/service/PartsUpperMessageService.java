/*
 * Service contract for dashboard-board server message records. It offers Long-id CRUD, a list
 * query and a total count over a map, and queryByStore, which matches
 * PartsUpperMessageDao.queryByStore in name and signature.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.PartsUpperMessageEntity;

import java.util.List;
import java.util.Map;

/**
 * dashboard板服务器消息记录
 *
 */
public interface PartsUpperMessageService {
	
	PartsUpperMessageEntity queryObject(Long id);
	
	List<PartsUpperMessageEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(PartsUpperMessageEntity partsUpperMessage);
	
	void update(PartsUpperMessageEntity partsUpperMessage);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);

    List<PartsUpperMessageEntity> queryByStore(Map<String,Object> params);
}
