/*
 * Join row pairing an Integer purchase id with a Long requisition id.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 采购单与调拨单关联
 */
@Data
public class PurchaseToRequisitionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	//采购单id
	private Integer purchaseId;
	//调拨单id
	private Long requisitionId;
}
