/*
 * Lombok data holder for one sales rule entry: a product label, a minimum purchase amount and a
 * discount amount.
 */
package com.privenex.modules.activity.vo;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ActivitySalesRuleProductInfoVO {


    /**
     * 商品标签
     */
    private String typeContent;
    /**
     * 最低购买量
     */
    private BigDecimal priceMin;
    /**
     * 优惠金额
     */
    private BigDecimal money;

}
