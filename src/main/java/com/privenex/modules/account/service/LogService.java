/*
 * Contract for account change records: lookup by id or filter map, a count over a filter map,
 * save, update, and single or batch delete.
 */
package com.privenex.modules.account.service;

import com.privenex.modules.account.entity.LogEntity;

import java.util.List;
import java.util.Map;

/**
 * 账户流水
 * 
 */
public interface LogService {
	
	LogEntity queryObject(Integer id);
	
	List<LogEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(LogEntity accountLog);
	
	void update(LogEntity accountLog);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
}
