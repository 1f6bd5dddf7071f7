/*
 * Contract for affiliate lookup by id, listing with a matching count, and single or batch writes,
 * used by both the admin and the public API controllers.
 */
package com.privenex.modules.affiliate.service;

import com.privenex.modules.affiliate.entity.AffiliateEntity;

import java.util.List;
import java.util.Map;

public interface AffiliateService{

	AffiliateEntity queryObject(Integer id);

	List<AffiliateEntity> queryList(Map<String, Object> map);

	int queryTotal(Map<String, Object> map);
	
	void save(AffiliateEntity affiliate);

	void update(AffiliateEntity affiliate);

	void delete(Integer id);

	void deleteBatch(Integer[] ids);
}
