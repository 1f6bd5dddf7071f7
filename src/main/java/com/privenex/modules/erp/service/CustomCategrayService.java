/*
 * Declares create, read, update and delete operations on customer-category records, keyed by
 * integer ids, with listing and counting driven by a criteria map.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.CustomCategrayEntity;

import java.util.List;
import java.util.Map;

/**
 * 客户分类
 * 
 */
public interface CustomCategrayService {
	
	CustomCategrayEntity queryObject(Integer id);
	
	List<CustomCategrayEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(CustomCategrayEntity customCategray);
	
	void update(CustomCategrayEntity customCategray);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
}
