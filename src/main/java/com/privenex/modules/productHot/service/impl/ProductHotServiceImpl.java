/*
 * Spring bean named productHotService that implements ProductHotService. It forwards each call
 * unchanged to the injected ProductHotDao and returns the DAO's result where there is one. It adds
 * no checks of its own.
 */
package com.privenex.modules.productHot.service.impl;

import com.privenex.modules.productHot.dao.ProductHotDao;
import com.privenex.modules.productHot.entity.ProductHotEntity;
import com.privenex.modules.productHot.service.ProductHotService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 热卖
 *
 */
@Service("productHotService")
public class ProductHotServiceImpl implements ProductHotService {
	/**
	 * Injected MyBatis mapper behind every method of this service.
	 */
	@Autowired
	private ProductHotDao productHotDao;

	@Override
	public ProductHotEntity queryObject(Integer id) {
		return productHotDao.queryObject(id);
	}

	@Override
	public List<Map<String, Object>> productList(Map<String, Object> map) {
		return productHotDao.productList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		// queryTotal is inherited from BaseDao, while the controller's rows come from productList,
		// which is a separate statement.
		return productHotDao.queryTotal(map);
	}
	
	@Override
	public void save(ProductHotEntity productHot) {
		productHotDao.save(productHot);
	}
	
	@Override
	public void update(ProductHotEntity productHot) {
		productHotDao.update(productHot);
	}
	
	@Override
	public void delete(Integer id) {
		productHotDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids) {
		productHotDao.deleteBatch(ids);
	}

	@Override
	public List<Map<String, Object>> getHotbyStore(Map<String, Object> map) {
		return productHotDao.getHotbyStore(map);
	}

	@Override
	public Map<String,Object> productqueryObject(Integer id) {
		// Returns the row as a column map rather than mapping it to ProductHotEntity.
		return productHotDao.productqueryObject(id);
	}

	@Override
	public int updateProduct(Map<String, Object> params){
		// Passes back the DAO's row count unchanged.
		return productHotDao.updateProduct(params);
	}

	@Override
	public List<Map<String, Object>> findProductHot(Map<String, Object> map) {
		// The map is passed unchanged to the DAO; it is named params in the interface.
		return productHotDao.findProductHot(map);
	}
}
