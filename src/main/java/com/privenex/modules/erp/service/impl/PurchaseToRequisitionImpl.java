/*
 * Reads and saves links between purchase orders and requisition records through
 * PurchaseToRequisitionDao. Only the combined lookup does work of its own: it packs its two ids
 * into a filter map under fixed keys before calling the DAO.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.PurchaseToRequisitionDao;
import com.privenex.modules.erp.entity.PurchaseToRequisitionEntity;
import com.privenex.modules.erp.service.PurchaseToRequisitionService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PurchaseToRequisitionImpl implements PurchaseToRequisitionService {
  @Autowired
  private PurchaseToRequisitionDao purchaseToRequisitionDao;

  /**
   * 查询集合
   *
   * @param map 查询条件
   * @return 集合
   */
  @Override
  public List<PurchaseToRequisitionEntity> list(Map<String, Object> map) {
    return purchaseToRequisitionDao.list(map);
  }

  /**
   * 保存业务实体
   *
   * @param entity 待保存的业务实体
   */
  @Override
  public void save(PurchaseToRequisitionEntity entity) {
    purchaseToRequisitionDao.save(entity);
  }

  /**
   * 根据采购订单或者领用记录id查询
   * @param purchaseId 采购订单id
   * @param requisitionId 领用记录id
   * @return 采购订单与领用记录集合
   */
  @Override
  public List<PurchaseToRequisitionEntity> getWithPurchaseIdOrRequisitionId(Integer purchaseId, Long requisitionId) {
    // A fresh map is built on each call, so no filter values carry over from earlier lookups.
    Map<String, Object> map = new HashMap<>();
    // Both keys are put even when an id is null, so the DAO always receives both entries, with a
    // null value for any id not given. The key strings must match the names the DAO query reads.
    map.put("purchaseId", purchaseId);
    map.put("requisitionId", requisitionId);
    return purchaseToRequisitionDao.getWithPurchaseIdOrRequisitionId(map);
  }
}
