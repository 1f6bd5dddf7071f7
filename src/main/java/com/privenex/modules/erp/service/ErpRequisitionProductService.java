/*
 * Declares the operations on the product lines of a requisition, keyed by Long ids, plus deleting
 * all lines of a requisition, finding one line by product and requisition together, and two
 * listings returned as view objects.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.ErpRequisitionProductEntity;
import com.privenex.modules.erp.vo.ErpRequisitionProductStorehouseVO;
import com.privenex.modules.erp.vo.ErpSupplyProductInfoVO;

import java.util.List;
import java.util.Map;

/**
 * 领用单产品列表
 *
 */
public interface ErpRequisitionProductService {

	ErpRequisitionProductEntity queryObject(Long id);

	List<ErpRequisitionProductEntity> queryList(Map<String, Object> map);

	int queryTotal(Map<String, Object> map);

	void save(ErpRequisitionProductEntity erpRequisitionProduct);

	void update(ErpRequisitionProductEntity erpRequisitionProduct);

	void delete(Long id);

	void deleteBatch(Long[] ids);

	/**
	 * The id here is the requisition's id, not a line id, which is how this differs from delete.
	 */
	void deleteByRequisition(Long id);

	/**
	 * Looks up a single line by the product and requisition pair, so a caller can tell whether
	 * that product is already on that requisition.
	 */
	ErpRequisitionProductEntity queryByProductAndRequisition(Long productId, Long requisitionId);

	List<ErpRequisitionProductStorehouseVO> listRequisitionProductStorehouseVO(Map<String, Object> map);

	List<ErpSupplyProductInfoVO> listSupplyProductInfoListVO(Map<String, Object> map);
}
