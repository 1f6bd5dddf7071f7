/*
 * Service contract for activities. It offers Long-id CRUD, a list query and a count over a
 * parameter map, a boolean check on an entity, and a per-store activity query that matches
 * ActivityDao.queryActivityByStore by name and signature.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.ActivityEntity;

import java.util.List;
import java.util.Map;

public interface ActivityService {
	
	ActivityEntity queryObject(Long id);
	
	List<ActivityEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ActivityEntity activity);
	
	void update(ActivityEntity activity);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);

	boolean check(ActivityEntity activity);

	/**
	 * 查询活动信息
	 * @param params
	 * @return
	 */
	List<ActivityEntity> queryActivityByStore(Map<String,Object> params);
}
