/*
 * Declares operations on order line entities: lookups by id, by a map of query parameters or by an
 * order number, a count for a parameter map, and single, batch and map-based writes.
 */
package com.privenex.modules.orderForm.service;

import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;

import java.util.List;
import java.util.Map;

/**
 * 订单详情
 * 
 */
public interface OrderFormInfoService {
	
	/**
	 * Two overloads share this name: this one takes a parameter map and returns rows as maps, the
	 * next takes an order number and returns entities.
	 */
	List<Map<String, Object>> queryByFormId(Map<String, Object> map);
	
	List<OrderFormInfoEntity> queryByFormId(String orderNum);
	
	OrderFormInfoEntity queryObject(Integer id);
	
	List<OrderFormInfoEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(OrderFormInfoEntity orderFormInfo);
	
	void update(OrderFormInfoEntity orderFormInfo);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
	void addOrderFormInfo(Map<String, Object> params);

	void adds(List<OrderFormInfoEntity> orderFormInfoAdds);

}
