/*
 * MyBatis mapper for cart rows. It inherits the generic single-row and paged operations from
 * BaseDao and adds per-user clearing, batch update and insert, and map-driven queries and deletes.
 */
package com.privenex.modules.shoppingCart.dao;

import com.privenex.modules.shoppingCart.entity.ShoppingCartEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface ShoppingCartDao extends BaseDao<ShoppingCartEntity> {
	void clear(Integer userId);
	List<Map<String, Object>> queryCartInfo(Map<String, Object> map);
	List<Integer> findShoppingCartByUser(Map<String, Object> map);
	void updates(List<ShoppingCartEntity> editShoppingCartList);
	void adds(List<ShoppingCartEntity> addShoppingCartList);
	void deleteMap(Map<String, Object> map);
}
