/*
 * MyBatis mapper for coupons held by users. Its queries take loose maps whose keys are read only
 * by the mapper SQL, so a misspelled key fails quietly rather than at compile time.
 * UserCouponServiceImpl wraps most methods one to one and builds its order logic on queryByUser
 * and findUserCouponByUserId. The second returns raw column maps that the service reads by keys
 * such as is_used, is_stop, type, include_data and price_min.
 */
package com.privenex.modules.coupon.dao;

import com.privenex.modules.coupon.entity.CouponEntity;
import com.privenex.modules.coupon.entity.UserCouponEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 * 用户优惠券
 *
 */
@Mapper
public interface UserCouponDao extends BaseDao<UserCouponEntity> {

    List<CouponEntity> queryByUser(Map<String, Object> params);

    int queryByUserCount(Map<String, Object> params);

    String findProductClassify(String fProductPath);

    float findStoreProductPriceNew(Map<String, Object> map);

    List<Map<String, Object>> findUserCouponByKind(Map<String, Object> params);

    List<Map<String, Object>> findUserCouponByProduct(Map<String, Object> params);

    List<Map<String, Object>> findUserCouponByUserId(Map<String, Object> params);

    int findUserCouponCount(Map<String, Object> params);

    void updateUserCouponIsused(Map<String, Object> params);

    /**
     * Returns a list, but the service keeps only its first element, or null when the list is
     * empty.
     */
    List<CouponEntity> findCouponEntityByUserId(Map<String, Object> params);

    List<Map<String, Object>> findUserCouponAll(Map<String, Object> map);

    int findUserCouponTotal(Map<String, Object> params);

    void delById(String id);

    void updateUserCouponNotUsed(Map<String, Object> map);

}
