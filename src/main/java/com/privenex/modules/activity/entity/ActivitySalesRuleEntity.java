package com.privenex.modules.activity.entity;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 活动销售满赠、满返规则
 *
 */
@Data
public class ActivitySalesRuleEntity {
    /**
     * 编号
     */
    private long id;

    /**
     * 活动销售编号
     */
    private Long activitySalesId;

    /**
     * 最小订单金额
     */
    private BigDecimal priceMin;

    /**
     * 金额
     */
    private BigDecimal money;
}
