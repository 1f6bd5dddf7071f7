/*
 * Declares listing, saving and looking up the records that link a purchase to a requisition.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.PurchaseToRequisitionEntity;

import java.util.List;
import java.util.Map;

/**
 * 采购单生成的领用
 * 
 */
public interface PurchaseToRequisitionService {
	
	List<PurchaseToRequisitionEntity> list(Map<String, Object> map);
	
	void save(PurchaseToRequisitionEntity purchaseToRequisition);
	
	/**
	 * The purchase id is an Integer and the requisition id a Long, matching the key types of their
	 * own services.
	 */
	List<PurchaseToRequisitionEntity> getWithPurchaseIdOrRequisitionId(Integer purchase, Long requisition);
}
