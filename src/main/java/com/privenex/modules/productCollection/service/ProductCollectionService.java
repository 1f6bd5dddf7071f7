/*
 * Service contract for product collection records, used by the controller.
 * ProductCollectionServiceImpl forwards each of its calls to ProductCollectionDao.
 */
package com.privenex.modules.productCollection.service;

import com.privenex.modules.productCollection.entity.ProductCollectionEntity;

import java.util.List;
import java.util.Map;

/**
 * 商品收藏
 *
*/
public interface ProductCollectionService {
	
	ProductCollectionEntity queryObject(Integer id);
	
	List<ProductCollectionEntity> queryList(Map<String, Object> map);

	List<ProductCollectionEntity> queryListByProductIdIn(Map<String, Object> map);

	/**
	 * Takes the same filter map as queryList, so the count matches the rows listed.
	 */
	int queryTotal(Map<String, Object> map);
	
	void save(ProductCollectionEntity productCollection);
	
	void update(ProductCollectionEntity productCollection);
	
	void delete(Integer id);
	
	/**
	 * Removes the records for all the given ids in one call.
	 */
	void deleteBatch(Integer[] ids);

	/**
	 * The filter map is handed unchanged to the DAO.
	 */
	List<Map<String, Object>> queryByUser(Map<String, Object> map);
}
