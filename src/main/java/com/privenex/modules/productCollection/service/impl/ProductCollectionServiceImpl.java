/*
 * Spring bean named productCollectionService that implements ProductCollectionService. It passes
 * every argument unchanged to the injected ProductCollectionDao and returns the DAO's result. It
 * adds no validation or other logic of its own.
 */
package com.privenex.modules.productCollection.service.impl;

import com.privenex.modules.productCollection.dao.ProductCollectionDao;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;
import com.privenex.modules.productCollection.service.ProductCollectionService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商品收藏
 *
 */
@Service("productCollectionService")
public class ProductCollectionServiceImpl implements ProductCollectionService {
	/**
	 * Injected MyBatis mapper through which every read and write of this service goes.
	 */
	@Autowired
	private ProductCollectionDao productCollectionDao;

	@Override
	public ProductCollectionEntity queryObject(Integer id) {
		return productCollectionDao.queryObject(id);
	}

	@Override
	public List<ProductCollectionEntity> queryList(Map<String, Object> map) {
		return productCollectionDao.queryList(map);
	}

	@Override
	public List<ProductCollectionEntity> queryListByProductIdIn(Map<String, Object> map) {
		// The keys in the map are read by the mapper statement; this method does not check them.
		return productCollectionDao.queryListByProductIdIn(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		// Counts with the same filters given to queryList, and the controller uses that count as
		// the page total.
		return productCollectionDao.queryTotal(map);
	}
	
	@Override
	public void save(ProductCollectionEntity productCollection) {
		productCollectionDao.save(productCollection);
	}
	
	@Override
	public void update(ProductCollectionEntity productCollection) {
		productCollectionDao.update(productCollection);
	}
	
	@Override
	public void delete(Integer id) {
		productCollectionDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids) {
		// The whole array reaches the DAO in one call rather than one delete per id.
		productCollectionDao.deleteBatch(ids);
	}

	@Override
	public List<Map<String, Object>> queryByUser(Map<String, Object> map) {
		// Returns column maps rather than entities, exactly as the DAO produces them.
		return productCollectionDao.queryByUser(map);
	}
}
