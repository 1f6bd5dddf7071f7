/*
 * Service contract for parts types with only basic CRUD. It offers a lookup by Integer id, a list
 * query and a total count over a parameter map, save and update, and single or batch deletion.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.PartsTypeEntity;

import java.util.List;
import java.util.Map;

public interface PartsTypeService {
	
	PartsTypeEntity queryObject(Integer id);
	
	List<PartsTypeEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(PartsTypeEntity partsType);
	
	void update(PartsTypeEntity partsType);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
}
