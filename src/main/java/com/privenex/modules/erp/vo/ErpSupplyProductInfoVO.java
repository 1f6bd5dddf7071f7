/*
 * Adds the source purchase id, quantity and price figures, totals and a department id on top of
 * the fields of ErpRequisitionProductStorehouseVO.
 */
package com.privenex.modules.erp.vo;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 供货调拨商品信息: 调拨商品及库存, 加上来源采购单商品的采购信息
 */
@Data
public class ErpSupplyProductInfoVO extends ErpRequisitionProductStorehouseVO {
    private Integer purchaseId;
    private Integer pieceNum;
    private BigDecimal piecePrice;
    private Integer total;
    private BigDecimal price;
    private BigDecimal totalPrice;
    private Long deptId;
}
