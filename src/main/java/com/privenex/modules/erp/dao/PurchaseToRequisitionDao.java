/*
 * MyBatis mapper for PurchaseToRequisitionEntity rows; it declares its own list, save and
 * purchase-or-requisition lookup methods and does not extend BaseDao.
 */
package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.PurchaseToRequisitionEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PurchaseToRequisitionDao {
    List<PurchaseToRequisitionEntity> list(Map<String, Object> params);

    void save(PurchaseToRequisitionEntity purchaseToRequisition);

    List<PurchaseToRequisitionEntity> getWithPurchaseIdOrRequisitionId(Map<String, Object> params);
}
