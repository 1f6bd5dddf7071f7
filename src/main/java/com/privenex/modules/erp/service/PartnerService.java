/*
 * Declares create, read, update and delete operations on partner records, keyed by integer ids,
 * with listing and counting by a criteria map.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.PartnerEntity;

import java.util.List;
import java.util.Map;

/**
 * 合作商
 * 
 */
public interface PartnerService {

	PartnerEntity queryObject(Integer id);

	List<PartnerEntity> queryList(Map<String, Object> map);

	int queryTotal(Map<String, Object> map);

	void save(PartnerEntity partner);

    void update(PartnerEntity partner);
	
	void delete(Integer id);

	void deleteBatch(Integer[] ids);
}
