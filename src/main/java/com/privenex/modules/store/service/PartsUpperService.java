/*
 * Service contract for dashboard boards. It offers Integer-id CRUD, String-id lookup and deletion,
 * a per-store list, lookups by order and by code, and two order-related operations. One of these
 * returns an R result object from an order number and a store id; the other returns a map of
 * product-out information.
 */
package com.privenex.modules.store.service;

import com.privenex.common.utils.R;
import com.privenex.modules.store.entity.PartsUpperEntity;

import java.util.List;
import java.util.Map;

/**
 * dashboard板
 *
 */
public interface PartsUpperService {
	
	PartsUpperEntity queryObject(Integer id);
	
	List<PartsUpperEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(PartsUpperEntity partsUpper);
	
	void update(PartsUpperEntity partsUpper);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
	public void delById(String id);
	
	public PartsUpperEntity getById(String id);
	//根据仓库Id查询dashboard板
	List<PartsUpperEntity> findPartsUpperEntityByStoer(Long storeId);
	//订单完成和推送商品信息
	public R orderFinishSendOutProduct(String orderNum,String storeId);
	
	/**
	 * The result comes back as a plain map, not as an entity or DTO.
	 */
	public Map<String, Object> queryProductOutInfo(Map<String, Object> query);

	/**
	 * Matches PartsUpperDao.queryByOrderNum, so at most one row may match the query.
	 */
	public PartsUpperEntity queryByOrderNum(Map<String, Object> query);

	public List<PartsUpperEntity> queryByCodeLike(Map<String, Object> params);

	public PartsUpperEntity getByCode(String code);
}
