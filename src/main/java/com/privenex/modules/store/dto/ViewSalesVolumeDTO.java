package com.privenex.modules.store.dto;

import lombok.Data;

/**
 * 销量视图的一行: 门店商品的订单销量
 */
@Data
public class ViewSalesVolumeDTO {

    /**
     * 门店id
     */
    private Long storeId;

    /**
     * 商品id
     */
    private Long productId;

    /**
     * 销量
     */
    private Integer saleSum;
}
