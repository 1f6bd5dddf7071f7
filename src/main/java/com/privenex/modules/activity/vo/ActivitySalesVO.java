/*
 * Lombok data holder for a sales activity, combining its rule summary, rule entries and related
 * product ids.
 */
package com.privenex.modules.activity.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class ActivitySalesVO {

    private long id;

    private String subject;

    //商品规则
    private String typeName;

    //最低购买量
    private BigDecimal priceMin;

    /**
     * Rule entries, each pairing a minimum purchase amount with a discount amount.
     */
    private List<ActivitySalesRuleProductInfoVO> salesRuleVOList;

    //商品idList
    private List productIdList;

}
