/*
 * Contract for app version records: lookup by id, a filtered list and count for paging, save,
 * update, single and batch delete, and the current download entry.
 */
package com.privenex.modules.appVersion.service;

import com.privenex.modules.appVersion.entity.AppVersionEntity;

import java.util.List;
import java.util.Map;

/**
 * app介绍
 * 
 */
public interface AppVersionService {
	
	AppVersionEntity queryObject(Integer id);
	
	List<AppVersionEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(AppVersionEntity appVersion);
	
	void update(AppVersionEntity appVersion);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

    AppVersionEntity queryAppDownload();
}
