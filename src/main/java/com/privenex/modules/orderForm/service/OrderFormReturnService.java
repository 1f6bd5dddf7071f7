/*
 * Declares read, count and write operations for return records, keyed by Long ids, with list
 * queries driven by a parameter map and batch deletion by an id array.
 */
package com.privenex.modules.orderForm.service;

import com.privenex.modules.orderForm.entity.OrderFormReturnEntity;

import java.util.List;
import java.util.Map;

/**
 * 退货信息表
 * 
 */
public interface OrderFormReturnService {
	
	OrderFormReturnEntity queryObject(Long id);
	
	List<OrderFormReturnEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(OrderFormReturnEntity orderFormReturn);
	
	void update(OrderFormReturnEntity orderFormReturn);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);
}
