/*
 * Declares the operations on virtual-product records, keyed by an integer product id; listing
 * returns view objects rather than entities.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.dto.ProductVirtualDTO;
import com.privenex.modules.erp.entity.ProductVirtualEntity;

import java.util.List;
import java.util.Map;

/**
 * 虚拟商品
 * 
 */
public interface ProductVirtualService {
	
	/**
	 * Takes an Integer, although the entity holds its product id as a long.
	 */
	ProductVirtualEntity queryObject(Integer productId);
	
	List<ProductVirtualDTO> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ProductVirtualEntity productVirtual);
	
	void update(ProductVirtualEntity productVirtual);
	
	void delete(Integer productId);
	
	void deleteBatch(Integer[] ids);
}
