/*
 * Service contract for coupons held by users. Beside DAO-style lookups and status updates, it
 * carries three pieces of order logic. queryByUser shapes a user's coupons for display,
 * checkOrderForm decides whether the coupon on an order can be used, and queryByProductMapList
 * picks the user's coupons that fit a set of order lines.
 */
package com.privenex.modules.coupon.service;

import com.privenex.modules.activity.dto.ActivitySalesOrderConfirmInfoDTO;
import com.privenex.modules.coupon.entity.CouponEntity;
import com.privenex.modules.coupon.entity.UserCouponEntity;
import com.privenex.modules.coupon.vo.CouponOrderVO;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;

import java.util.List;
import java.util.Map;

/**
 * 
 * 用户优惠券
 *
 */
public interface UserCouponService {
	
	UserCouponEntity queryObject(Integer id);
	
	List<UserCouponEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(UserCouponEntity userCoupon);
	
	void update(UserCouponEntity userCoupon);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

	List<Map<String, Object>> queryByUser(Map<String, Object> params);
	
	int queryByUserCount(Map<String, Object> map);

	List<Map<String, Object>> findUserCouponByUserId(Map<String, Object> params);

	int findUserCouponCount(Map<String, Object> params);

	void updateUserCouponIsused(Map<String, Object> params);

	/**
	 * Unlike the DAO method, returns one coupon: the first match, or null when nothing matches.
	 */
	CouponEntity findCouponEntityByUserId(Map<String, Object> params);
	
	List<Map<String, Object>> findUserCouponAll(Map<String, Object> map);

	int findUserCouponTotal(Map<String, Object> params);

	void delById(String id);

	/**
	 * Returns true when the eligible subtotal reaches the coupon's minimum; a missing or expired
	 * coupon or a bad order line throws RRException instead.
	 */
	boolean checkOrderForm(CreateOrderFormDTO orderFormDTO);

	void updateUserCouponNotUsed(Map<String, Object> map);
	
	List<CouponOrderVO> queryByProductMapList(Map<String, Object> params);

	/**
	 * Uses the given lines when non-empty; the one-argument form passes null and lets the lines be
	 * loaded from params.
	 */
	List<CouponOrderVO> queryByProductMapList(Map<String, Object> params,List<ActivitySalesOrderConfirmInfoDTO> dtos);
}
