/*
 * Declares create, read, update and delete operations on product-unit records, keyed by integer
 * ids, with listing and counting by a criteria map.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.ProductUnitEntity;

import java.util.List;
import java.util.Map;

/**
 * 商品单位表
 *
 */
public interface ProductUnitService {

  ProductUnitEntity queryObject(Integer id);

  List<ProductUnitEntity> queryList(Map<String, Object> map);

  int queryTotal(Map<String, Object> map);

  void save(ProductUnitEntity productUnit);

  void update(ProductUnitEntity productUnit);

  void delete(Integer id);

  void deleteBatch(Integer[] ids);
}
