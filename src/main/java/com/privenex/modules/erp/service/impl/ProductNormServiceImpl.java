package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.ProductUnitDao;
import com.privenex.modules.erp.entity.ProductUnitEntity;
import com.privenex.modules.erp.service.ProductUnitService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * This bean is registered as productNormService but implements ProductUnitService on top of
 * ProductUnitDao. Lookups by name must use productNormService.
 */
@Service("productNormService")
public class ProductNormServiceImpl implements ProductUnitService {

  /**
   * Every method here only delegates to this DAO. Null ids and empty filter maps are passed
   * through unchecked.
   */
  @Autowired
  private ProductUnitDao productNormDao;

  /**
   * 根据业务键查询业务实体
   *
   * @param normId 业务键
   * @return 业务实体
   */
  @Override
  public ProductUnitEntity queryObject(Integer normId) {
    return productNormDao.queryObject(normId);
  }

  /**
   * 根据过滤条件，查询业务实体集合
   *
   * @param map 过滤条件列表
   * @return 业务实体集合
   */
  @Override
  public List<ProductUnitEntity> queryList(Map<String, Object> map) {
    return productNormDao.queryList(map);
  }

  /**
   * 根据过滤条件，查询业务实体总记录数
   *
   * @param map 过滤条件列表
   * @return 记录数
   */
  @Override
  public int queryTotal(Map<String, Object> map) {
    return productNormDao.queryTotal(map);
  }

  /**
   * 保存业务实体
   *
   * @param productNorm 待保存的业务实体
   */
  @Override
  public void save(ProductUnitEntity productNorm) {
    productNormDao.save(productNorm);
  }

  /**
   * 更新业务实体
   *
   * @param productNorm 待更新的业务实体
   */
  @Override
  public void update(ProductUnitEntity productNorm) {
    productNormDao.update(productNorm);
  }

  /**
   * 根据业务键，删除业务实体
   *
   * @param normId 业务键
   */
  @Override
  public void delete(Integer normId) {
    productNormDao.delete(normId);
  }

  /**
   * 根据业务键批量删除业务实体
   *
   * @param normIds 业务键
   */
  @Override
  public void deleteBatch(Integer[] normIds) {
    productNormDao.deleteBatch(normIds);
  }
}
