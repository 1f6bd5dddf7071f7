/*
 * Coupon definition with Lombok accessors: name, type, comma-separated includeData ids, priceMin
 * and money amounts, a startTime to stopTime window and an isStop flag.
 */
package com.privenex.modules.coupon.entity;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

/**
 * 优惠券
 */
@Data
public class CouponEntity {

    private Integer id;
    /**
     * 名称
     */
    private String name;
    /**
     * 类型[CouponEnum.TypeEnum]
     */
    private String type;
    /**
     * 适用商品/分类id，逗号分隔
     */
    private String includeData;
    /**
     * 最低消费金额
     */
    private BigDecimal priceMin;
    /**
     * 优惠金额
     */
    private BigDecimal money;
    private Date startTime;
    private Date stopTime;
    /**
     * 是否停用[CouponEnum.IsStop]
     */
    private int isStop;
}
