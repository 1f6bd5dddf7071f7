/*
 * Declares create, read, update and delete operations on repository records, plus listing the
 * repository ids linked to a user.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.RepositoryEntity;

import java.util.List;
import java.util.Map;

/**
 * 仓库信息
 * 
 */
public interface RepositoryService {
	
	RepositoryEntity queryObject(Integer repositoryId);
	
	List<RepositoryEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(RepositoryEntity repository);
	
	void update(RepositoryEntity repository);
	
	void delete(Integer repositoryId);
	
	void deleteBatch(Integer[] repositoryIds);
	
	/**
	 * Returns only integer ids, not whole repository records.
	 */
	List<Integer> queryIdListByUserId(Long userId);
}
