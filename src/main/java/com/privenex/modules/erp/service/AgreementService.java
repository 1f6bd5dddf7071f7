/*
 * Declares the operations on agreement records: fetch one by integer id or by code, list and count
 * by a criteria map, save, update, and delete one or many by id.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.AgreementEntity;

import java.util.List;
import java.util.Map;

/**
 * 供销协议
 * 
 */
public interface AgreementService {
	
	AgreementEntity queryObject(Integer id);
	
	List<AgreementEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(AgreementEntity agreement);
	
	void update(AgreementEntity agreement);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

    AgreementEntity queryByCode(String code);
}
