package com.privenex.modules.activity.entity;

import lombok.Data;

/**
 * 活动销售满赠、满返适用类别、适用产品
 *
 */
@Data
public class ActivitySalesIncludeEntity {

    /**
     * 编号
     */
    private long id;

    /**
     * 活动销售编号
     */
    private Long activitySalesId;

    /**
     * 适用id
     */
    private String includeData;

    /**
     * 适用类别：1店铺，2类别，3产品
     */
    private int type;
}
