/*
 * Declares the purchase-order operations: the usual fetch, list, count, save, update and delete,
 * plus saving that hands back the new id, an approval-filtered list, a check on one purchase, and
 * forwarding a purchase into a new requisition.
 */
package com.privenex.modules.erp.service;

import com.privenex.common.utils.Query;
import com.privenex.modules.erp.entity.ErpPurchaseEntity;
import com.privenex.modules.erp.vo.ErpPurchaseVO;

import java.util.List;
import java.util.Map;

/**
 * 采购单
 * 
 */
public interface ErpPurchaseService {
	
	ErpPurchaseEntity queryObject(Integer id);
	
	List<ErpPurchaseEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ErpPurchaseEntity erpPurchase);
	
	void update(ErpPurchaseEntity erpPurchase);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
	/**
	 * Unlike save, returns the id of the stored purchase as a Long, although the other methods
	 * here key purchases by Integer.
	 */
	Long saveReturnId(ErpPurchaseEntity erpPurchase);

    /**
     * Takes a Query object rather than the plain map used by queryList, and returns view objects
     * instead of entities.
     */
    List<ErpPurchaseVO> erpPurchaseListInApproveIds(Query query);

	boolean checkErpPurchase(Integer purchaseId);
	
	/**
	 * The user id becomes the applicant of the new approval and requisition.
	 */
	void forwardNewRequisition(ErpPurchaseEntity erpPurchase, Long userId);
}
