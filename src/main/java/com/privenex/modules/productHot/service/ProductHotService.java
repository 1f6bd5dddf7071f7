/*
 * Service contract for hot-product records. It pairs entity-based operations with map-based ones.
 * The controller uses the map forms to list, read and update, and the entity form to save.
 */
package com.privenex.modules.productHot.service;

import com.privenex.modules.productHot.entity.ProductHotEntity;

import java.util.List;
import java.util.Map;

/**
 * 热卖
 *
 */
public interface ProductHotService {
	
	ProductHotEntity queryObject(Integer id);
	
	List<Map<String, Object>> productList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ProductHotEntity productHot);
	
	void update(ProductHotEntity productHot);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

	List<Map<String, Object>> getHotbyStore(Map<String, Object> map);

	/**
	 * Returns the number of rows the mapper reports as updated.
	 */
	int updateProduct(Map<String, Object> params);
	
	Map<String, Object> productqueryObject(Integer id);

	List<Map<String, Object>> findProductHot(Map<String, Object> params);
}
