/*
 * Service contract for coupon templates that mirrors the lookups, map-filtered list and count, and
 * save, update and delete calls of the DAO, plus its parameterless list query.
 */
package com.privenex.modules.coupon.service;

import com.privenex.modules.coupon.entity.CouponEntity;

import java.util.List;
import java.util.Map;

/**
 * 
 * 优惠券模板
 *
 */
public interface CouponService {
	
	CouponEntity queryObject(Integer id);
	
	List<CouponEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(CouponEntity coupon);
	
	void update(CouponEntity coupon);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

	List<CouponEntity> findCouponEntityAll();

}
