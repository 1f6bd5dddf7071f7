/*
 * Declares create, read, update and delete operations on product-brand records, keyed by integer
 * ids, with listing and counting by a criteria map.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.ProductBrandEntity;

import java.util.List;
import java.util.Map;

/**
 * 品牌
 * 
 */
public interface ProductBrandService {
	
	ProductBrandEntity queryObject(Integer id);
	
	List<ProductBrandEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ProductBrandEntity productBrand);
	
	void update(ProductBrandEntity productBrand);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
}
