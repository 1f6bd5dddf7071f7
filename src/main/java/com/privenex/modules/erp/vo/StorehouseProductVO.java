/*
 * Product entity plus a per-storehouse stock count and repository id.
 */
package com.privenex.modules.erp.vo;

import com.privenex.modules.erp.entity.ProductEntity;
import lombok.Data;

@Data
public class StorehouseProductVO extends ProductEntity {
    private int storehouseStock;
    /**
     * Boxed Integer may be null; storehouseStock defaults to zero.
     */
    private Integer repositoryId;
}
