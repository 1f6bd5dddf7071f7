/*
 * MyBatis mapper adding one parameterless list query of coupon entities to the methods inherited
 * from BaseDao.
 */
package com.privenex.modules.coupon.dao;

import com.privenex.modules.coupon.entity.CouponEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 * 优惠券模板
 *
 */
@Mapper
public interface CouponDao extends BaseDao<CouponEntity> {

    List<CouponEntity> findCouponEntityAll();

}
