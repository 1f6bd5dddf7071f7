/*
 * Declares storehouse operations keyed by Long ids, plus stock-in and stock-out moves for
 * purchases, requisitions and parts, each answering with an R result, and product listings by
 * storehouse.
 */
package com.privenex.modules.erp.service;

import com.privenex.common.utils.R;
import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import com.privenex.modules.erp.entity.StorehouseEntity;
import com.privenex.modules.erp.vo.StorehouseProductVO;

import java.util.List;
import java.util.Map;

/**
 * 仓库
 *
 */
public interface StorehouseService {

  StorehouseEntity queryObject(Long id);

  List<StorehouseEntity> queryList(Map<String, Object> map);

  int queryTotal(Map<String, Object> map);

  void save(StorehouseEntity storehouse);

  void update(StorehouseEntity storehouse);

  void delete(Long id);

  void deleteBatch(Long[] ids);

	R purchaseStockIn(Long purchaseId);

	R requisitionStockIn(Long id);

	R requisitionStockOut(ErpRequisitionEntity erpRequisitionEntity);

	/**
	 * Takes a storehouse record and an int quantity; the outcome is reported in the R value
	 * returned.
	 */
	R partsMotorStockIn(StorehouseEntity storehouseEntity, int checkQuantity);

	R partsMotorStockOut(StorehouseEntity storehouseEntity, int quantity);

	List<StorehouseProductVO> storehouseProductList(Long targetStorehouseId);

	List<StorehouseProductVO> storehouseProductListBySerivalServer(Long serivalServer);
}
