/*
 * Declares the operations on the product lines of a purchase: fetch by id, list and count by
 * criteria map, save, update and delete one or many.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.ErpPurchaseProductEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 采购单商品关联表
 * 
 */
public interface ErpPurchaseProductService {
	
	ErpPurchaseProductEntity queryObject(Integer id);
	
	List<ErpPurchaseProductEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ErpPurchaseProductEntity erpPurchaseProduct);
	
	void update(ErpPurchaseProductEntity erpPurchaseProduct);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
	/**
	 * Gives one BigDecimal for a purchase id, so the total may be fractional.
	 */
	BigDecimal getCountTotal(Integer purchaseId);
}
