/*
 * Exposes virtual-product reads and writes as a Spring service, passing each call unchanged to the
 * injected ProductVirtualDao with no checks, shared state or required call order of its own.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.ProductVirtualDao;
import com.privenex.modules.erp.dto.ProductVirtualDTO;
import com.privenex.modules.erp.entity.ProductVirtualEntity;
import com.privenex.modules.erp.service.ProductVirtualService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * With no name given, Spring registers this bean under the default name taken from the class name,
 * "productVirtualServiceImpl".
 */
@Service
public class ProductVirtualServiceImpl implements ProductVirtualService {
  @Autowired
  private ProductVirtualDao productVirtualDao;

  @Override
  public ProductVirtualEntity queryObject(Integer id) {
    return productVirtualDao.queryObject(id);
  }

  /**
   * 查询虚拟商品列表
   *
   * @param map 搜索条件
   * @return 虚拟商品列表
   */
  @Override
  public List<ProductVirtualDTO> queryList(Map<String, Object> map) {
    // Listing goes through queryListDTO, so rows come back as ProductVirtualDTO, while queryObject
    // returns a plain ProductVirtualEntity.
    return productVirtualDao.queryListDTO(map);
  }

  @Override
  public int queryTotal(Map<String, Object> map) {
    return productVirtualDao.queryTotal(map);
  }

  @Override
  public void save(ProductVirtualEntity entity) {
    productVirtualDao.save(entity);
  }

  @Override
  public void update(ProductVirtualEntity entity) {
    productVirtualDao.update(entity);
  }

  @Override
  public void delete(Integer id) {
    productVirtualDao.delete(id);
  }

  @Override
  public void deleteBatch(Integer[] ids) {
    productVirtualDao.deleteBatch(ids);
  }
}
