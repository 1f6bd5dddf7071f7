/*
 * Service contract for dashboard-board activity records. It offers Long-id CRUD, a list query and
 * a total count over a map, and queryByStore, which matches PartsUpperActivityDao.queryByStore in
 * name and signature.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.PartsUpperActivityEntity;

import java.util.List;
import java.util.Map;

/**
 * dashboard板活动状态记录
 *
 */
public interface PartsUpperActivityService {
	
	PartsUpperActivityEntity queryObject(Long id);
	
	List<PartsUpperActivityEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(PartsUpperActivityEntity partsUpperActivity);
	
	void update(PartsUpperActivityEntity partsUpperActivity);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);

	List<PartsUpperActivityEntity> queryByStore(Map<String,Object> params);

}
