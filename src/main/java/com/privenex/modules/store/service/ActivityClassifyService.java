/*
 * Service contract for activity classifications. It offers a lookup by Long id, a list query and a
 * total count over a parameter map, save and update, and single or batch deletion.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.ActivityClassifyEntity;

import java.util.List;
import java.util.Map;

public interface ActivityClassifyService {
	
	ActivityClassifyEntity queryObject(Long id);
	
	List<ActivityClassifyEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ActivityClassifyEntity activityClassify);
	
	void update(ActivityClassifyEntity activityClassify);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);
}
