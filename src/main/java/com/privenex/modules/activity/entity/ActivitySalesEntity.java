/*
 * Maps a store sales activity row, with its rules, stores and included products or categories held
 * as child lists.
 */
package com.privenex.modules.activity.entity;

import java.sql.Timestamp;
import java.util.List;

import lombok.Data;

/**
 * 门店满减活动
 *
 */
@Data
public class ActivitySalesEntity {

    /**
     * 编号
     */
    private long id;

    /**
     * 活动主题
     */
    private String subject;

    /**
     * 活动类型：0满减
     */
    private int type;

    /**
     * 商品范围[ActivitySalesEnum.ProductScopeEnum]
     */
    private Integer productScope;

    /**
     * 状态[ActivitySalesEnum.StatusEnum]
     */
    private Integer status;

    private Timestamp beginTime;

    private Timestamp endTime;

    /**
     * Long while id is a primitive long, so createUser can be null but id reads 0 when unset.
     */
    private Long createUser;

    private Timestamp createTime;

    /**
     * 满减规则
     */
    private List<ActivitySalesRuleEntity> activitySalesRuleList;

    /**
     * 适用门店
     */
    private List<ActivitySalesStoreEntity> activitySalesStoreList;

    /**
     * 适用商品/品类
     */
    private List<ActivitySalesIncludeEntity> activitySalesIncludeList;
}
