/*
 * Requisition product fields plus repository name, stock figures and an enough flag.
 */
package com.privenex.modules.erp.vo;

import com.privenex.modules.erp.entity.ErpRequisitionProductEntity;
import lombok.Data;

@Data
public class ErpRequisitionProductStorehouseVO extends ErpRequisitionProductEntity {
    private String repositoryName;
    private int stock;
    private int freezeStock;
    /**
     * Boxed, so it can be null, unlike the int stock fields.
     */
    private Boolean isEnough;
}
