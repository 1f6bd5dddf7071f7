/*
 * Contract for withdrawal log records. It has the usual entity lookup, count, save, update and
 * delete operations, plus two filter-map queries: one returns rows as key-value maps rather than
 * entities, and the other returns their count.
 */
package com.privenex.modules.account.service;

import com.privenex.modules.account.entity.EnchashmentLogEntity;

import java.util.List;
import java.util.Map;

/**
 * 各用户提现的总记录
 * 
 */
public interface EnchashmentLogService {
	
	EnchashmentLogEntity queryObject(Integer id);
	
	List<EnchashmentLogEntity> queryList(Map<String, Object> map);

	int queryTotal(Map<String, Object> map);
	
	void save(EnchashmentLogEntity accountEnchashmentLog);
	
	void update(EnchashmentLogEntity accountEnchashmentLog);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

	/**
	 * 查询提现日志记录
	 */
	List<Map<String, Object>>findEnchashmentLogEntityAll(Map<String, Object> map);
	/**
	 * 查询提现日志记录数
	 */
	int findEnchashmentLogEntityCount(Map<String, Object> map);
}
