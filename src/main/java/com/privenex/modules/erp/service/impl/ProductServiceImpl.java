package com.privenex.modules.erp.service.impl;

import com.privenex.modules.common.service.CodeCreateService;
import com.privenex.modules.erp.dao.ProductDao;
import com.privenex.modules.erp.dto.ProductVirtualDTO;
import com.privenex.modules.erp.entity.ProductEntity;
import com.privenex.modules.erp.service.ProductService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("productService")
public class ProductServiceImpl implements ProductService {

  @Autowired
  private ProductDao productDao;

  @Autowired
  private CodeCreateService codeCreateService;

  /**
   * 根据业务键查询业务实体
   *
   * @param productId 业务键
   * @return 业务实体
   */
  @Override
  public ProductVirtualDTO queryObject(Long productId) {
    // Returns the DTO from queryObjectDTO, not a ProductEntity, so callers get the fields that DTO
    // carries.
    return productDao.queryObjectDTO(productId);
  }

  /**
   * 根据过滤条件，查询业务实体集合
   *
   * @param map 过滤条件列表
   * @return 业务实体集合
   */
  @Override
  public List<ProductEntity> queryList(Map<String, Object> map) {
    return productDao.queryList(map);
  }

  /**
   * 根据过滤条件，查询业务实体总记录数
   *
   * @param map 过滤条件列表
   * @return 记录数
   */
  @Override
  public int queryTotal(Map<String, Object> map) {
    return productDao.queryTotal(map);
  }

  /**
   * 保存业务实体
   *
   * @param product 待保存的业务实体
   */
  @Override
  public void save(ProductEntity product) {
    // The product code is generated before the insert, so the stored row always carries it. Any
    // code already set by the caller is overwritten.
    product.setProductCode(codeCreateService.getProductCode(product));
    productDao.save(product);
  }

  /**
   * 更新业务实体
   *
   * @param product 待更新的业务实体
   */
  @Override
  public void update(ProductEntity product) {
    productDao.update(product);
  }

  /**
   * 根据业务键，删除业务实体
   *
   * @param productId 业务键
   */
  @Override
  public void delete(Long productId) {
    productDao.delete(productId);
  }

  /**
   * 根据业务键批量删除业务实体
   *
   * @param productIds 业务键
   */
  @Override
  public void deleteBatch(Long[] productIds) {
    productDao.deleteBatch(productIds);
  }

  /**
   * 查询商品商城列表
   *
   * @param map 商品搜索参数
   * @return 商品商城列表
   */
  @Override
  public List<Map<String, Object>> queryByStore(Map<String, Object> map) {
    return productDao.queryByStore(map);
  }

  /**
   * 查询商城列表总记录数
   *
   * @param map 商品搜索参数
   * @return 商品商城列表总记录数
   */
  @Override
  public int queryByStoreTotal(Map<String, Object> map) {
    return productDao.queryByStoreTotal(map);
  }

  /**
   * 查询商品商城列表-根据关键词首字母查询
   *
   * @param map 商品搜索参数
   * @return 商品商城列表-根据关键词首字母查询
   */
  @Override
  public List<Map<String, Object>> findProductInitials(Map<String, Object> map) {
    return productDao.findProductInitials(map);
  }

  /**
   * 查询类似产品列表
   *
   * @param map 搜索条件
   * @return 类似产品列表
   */
  @Override
  public List<Map<String, Object>> findProductView(Map<String, Object> map) {
    return productDao.findProductView(map);
  }

  /**
   * 查询类似商品总记录数
   *
   * @param map 搜索条件
   * @return 类似商品总记录数
   */
  @Override
  public int findProductViewTotal(Map<String, Object> map) {
    return productDao.findProductViewTotal(map);
  }

  /**
   * Row count to go with findProductInitials. Pass the same filter map so the total matches the
   * listed rows.
   */
  @Override
  public int findProductInitialsCount(Map<String, Object> map) {
    return productDao.findProductInitialsCount(map);
  }

  /**
   * Returns one map, not a list, for the given filter map.
   */
  @Override
  public Map<String, Object> findProductViewStore(Map<String, Object> map) {
    return productDao.findProductViewStore(map);
  }

  /**
   * 获取商品信息
   *
   * @param map 参数
   * @return 商品信息
   */
  @Override
  public Map<String, Object> findViewStoreGoods(Map<String, Object> map) {
    return productDao.findViewStoreGoods(map);
  }

  /**
   * 根据二级分类id，查询该二级分类下所有的商品
   *
   * @param twoIds 二级分类id集合
   * @return 二级分类下的商品集合
   */
  @Override
  public List<ProductEntity> queryByChildClassify(List twoIds) {
    // The raw List is handed to the DAO unchecked. Its element type and its handling of an empty
    // list are left to the DAO query.
    return productDao.queryByChildClassify(twoIds);
  }

  /**
   * 根据商品id列表查询
   *
   * @param ids 商品id
   * @return 对应商品信息
   */
  @Override
  public List<ProductEntity> queryByProductIdIn(List ids) {
    return productDao.queryByProductIdIn(ids);
  }

  /**
   * 根据编码或名称模糊查询
   *
   * @param map 参数信息
   * @return 查询结果
   */
  @Override
  public List<ProductEntity> queryByCodeLike(Map<String, Object> map) {
    return productDao.queryByCodeLike(map);
  }
}
