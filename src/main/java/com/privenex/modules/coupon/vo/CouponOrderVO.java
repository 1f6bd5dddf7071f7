/*
 * Order-confirmation view of a coupon, with BigDecimal amounts and dates already formatted as
 * strings.
 */
package com.privenex.modules.coupon.vo;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 下单确认时可用的优惠券
 */
@Data
public class CouponOrderVO {

    /**
     * 优惠券id
     */
    private Long id;
    private String name;
    private BigDecimal priceMin;
    private BigDecimal money;
    private String type;
    private String typeName;
    /**
     * yyyy-MM-dd
     */
    private String startTime;
    private String endTime;
}
