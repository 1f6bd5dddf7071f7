/*
 * Assigns one coupon to one user and tracks whether it has been used.
 */
package com.privenex.modules.coupon.entity;

import lombok.Data;

/**
 * 用户优惠券
 */
@Data
public class UserCouponEntity {

    private Integer id;
    private Long userId;
    private Integer couponId;
    /**
     * 是否已使用[CouponEnum.IsUsed]
     */
    private int isUsed;
}
