/*
 * Holds one product's stock line: the storehouse record with its repository, store and product ids
 * and names, the quantity taken out, and the remaining, frozen and total stock counts. Lombok
 * @Data generates the accessors.
 */
package com.privenex.modules.store.vo;

import lombok.Data;

@Data
public class StoreProductStockVO {

    /**
     *  stor_house  id， 出库ID
     */
    private Long storehouseId;

    /**
     * 仓库ID
     */
    private Long repositoryId;

    /**
     * 仓库名称
     */
    private String repositoryName;

    /**
     * 门店ID
     */
    private Long storeId;

    /**
     * 门店名称
     */
    private String storeName;

    /**
     * 商品ID
     */
    private Long productId;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 出库数量
     */
    private Integer stock;

    /**
     * 剩余
     */
    private Integer surplusSum;

    /**
     * 冻结
     */
    private Integer freezeSum;

    /**
     * 库存
     */
    private Integer stockSum;
}
