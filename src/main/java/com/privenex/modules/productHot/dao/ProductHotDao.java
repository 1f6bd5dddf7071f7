/*
 * MyBatis mapper for hot-product records. Beyond BaseDao, it declares queries that return column
 * maps: by store, a page list, one record by id, and a view list. It also declares a map-based
 * update that returns the number of rows affected.
 */
package com.privenex.modules.productHot.dao;

import com.privenex.modules.productHot.entity.ProductHotEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 热卖
 *
 */
@Mapper
public interface ProductHotDao extends BaseDao<ProductHotEntity> {
	List<Map<String,Object>> getHotbyStore(Map<String, Object> map);
	List<Map<String,Object>> productList(Map<String, Object> map);
	Map<String,Object> productqueryObject(Integer id);
	int updateProduct(Map<String, Object> params);
	List<Map<String, Object>> findProductHot(Map<String, Object> params);
}
