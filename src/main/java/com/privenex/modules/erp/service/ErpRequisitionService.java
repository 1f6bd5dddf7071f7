/*
 * Declares the requisition operations keyed by Long ids; listing and the approval-filtered list
 * return view objects, and a supply listing takes a Query.
 */
package com.privenex.modules.erp.service;

import com.privenex.common.utils.Query;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.vo.ErpRequisitionVO;
import com.privenex.modules.erp.vo.ErpSupplyListVO;

import java.util.List;
import java.util.Map;

/**
 * 领用单
 *
 */
public interface ErpRequisitionService {

	ErpRequisitionEntity queryObject(Long id);

	/**
	 * Returns view objects rather than entities, while queryObject returns the entity.
	 */
	List<ErpRequisitionVO> queryList(Map<String, Object> map);

	int queryTotal(Map<String, Object> map);

	void save(ErpRequisitionEntity erpRequisition);

	void update(ErpRequisitionEntity erpRequisition);

	void delete(Long id);

	void deleteBatch(Long[] ids);

	/**
	 * Takes a plain map, whereas erpSupplyListVO takes a Query object.
	 */
	List<ErpRequisitionVO> erpRequisitionListInApproveIds(Map<String, Object> param);

    /**
     * Answers with a boolean for one requisition id and a repository id.
     */
    boolean checkWarehouseStock(Long requisitionId, Integer repositoryId);

    List<ErpSupplyListVO> erpSupplyListVO(Query query);
}
