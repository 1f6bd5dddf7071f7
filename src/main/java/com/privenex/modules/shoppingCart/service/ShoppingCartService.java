/*
 * Contract for cart operations: the single-row and paged CRUD used by the admin controller, plus
 * per-user bulk operations, with saveOrUpdateList replacing a user's cart from one request map.
 */
package com.privenex.modules.shoppingCart.service;

import com.privenex.modules.shoppingCart.entity.ShoppingCartEntity;

import java.util.List;
import java.util.Map;

/**
 * 购物车
 *
 */
public interface ShoppingCartService {
	
	ShoppingCartEntity queryObject(Integer id);
	
	List<ShoppingCartEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ShoppingCartEntity shoppingCart);
	
	void update(ShoppingCartEntity shoppingCart);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

	void clear(Integer userId);

	List<Map<String, Object>> queryCartInfo(Map<String, Object> map);
	
	List<Integer> findShoppingCartByUser(Map<String, Object> map);

	void updates(List<ShoppingCartEntity> editShoppingCartList);

	void adds(List<ShoppingCartEntity> addShoppingCartList);
	
	/**
	 * 保存或更新
	 */
	void saveOrUpdateList(Map<String, Object> map);
	
	/**
	 * Takes a criteria map rather than ids; the implementation passes userId and, when present, a
	 * comma-joined storeIds string.
	 */
	void deleteMap(Map<String,Object> map);
}
