/*
 * Declares create, read, update and delete operations on supplier records, keyed by integer ids,
 * with listing and counting by a criteria map.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.ErpSupplierEntity;

import java.util.List;
import java.util.Map;

/**
 * 供应商
 * 
 */
public interface ErpSupplierService {
	
	ErpSupplierEntity queryObject(Integer id);
	
	List<ErpSupplierEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ErpSupplierEntity erpSupplier);
	
	void update(ErpSupplierEntity erpSupplier);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
}
