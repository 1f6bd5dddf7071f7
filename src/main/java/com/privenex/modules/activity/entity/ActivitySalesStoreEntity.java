package com.privenex.modules.activity.entity;

import lombok.Data;

/**
 * 活动销售与门店(适用于活动销售及优惠券)中间表
 *
 */
@Data
public class ActivitySalesStoreEntity {

    /**
     * 编号
     */
    private long id;

    /**
     * 活动销售编号
     */
    private Long activitySalesId;

    /**
     * 门店编号
     */
    private String storeId;
}
