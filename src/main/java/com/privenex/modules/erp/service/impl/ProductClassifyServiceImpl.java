package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.ProductClassifyDao;
import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.erp.service.ProductClassifyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 产品分类业务实现
 */
@Service("productClassifyService")
public class ProductClassifyServiceImpl implements ProductClassifyService {
  @Autowired
  private ProductClassifyDao productClassifyDao;

  /**
   * 根据业务键查询业务实体
   *
   * @param id 业务键
   * @return 业务实体
   */
  @Override
  public ProductClassifyEntity queryObject(Integer id) {
    return productClassifyDao.queryObject(id);
  }

  /**
   * 根据过滤条件，查询业务实体集合
   *
   * @param map 过滤条件列表
   * @return 业务实体集合
   */
  @Override
  public List<ProductClassifyEntity> queryList(Map<String, Object> map) {
    return productClassifyDao.queryList(map);
  }

  /**
   * Builds a flat, indented list two levels deep. Each root (null parent) comes in DAO order,
   * followed at once by its direct children. Children of non-root entries are never included.
   * Example: root 1 "Drinks" with child "Tea" (parentId 1) gives "Drinks" then "  |--Tea".
   */
  @Override
  public List<ProductClassifyEntity> queryList() {
    List<ProductClassifyEntity> productClassifyEntityList = productClassifyDao.queryList();
    List<ProductClassifyEntity> list = new ArrayList<>();
    for (ProductClassifyEntity entity : productClassifyEntityList) {
      if (entity.getParentId() == null) {
        list.add(entity);
        //根据一级分类，获取所有子级
        for (ProductClassifyEntity childEntity : productClassifyEntityList) {
          if (null != childEntity.getParentId() && childEntity.getParentId().equals(entity.getId())) {
            // This changes the name on the entity object itself, so callers receive the display
            // name, not the stored one.
            childEntity.setName("  |--" + childEntity.getName());
            list.add(childEntity);
          }
        }
      }
    }
    return list;
  }

  /**
   * 查询一级分类
   *
   * @return 一级分类集合
   */
  @Override
  public List<ProductClassifyEntity> queryOneLevelProductClassifyList() {
    return productClassifyDao.queryOneLevelProductClassifyList();
  }

  /**
   * 根据过滤条件，查询业务实体总记录数
   *
   * @param map 过滤条件列表
   * @return 记录数
   */
  @Override
  public int queryTotal(Map<String, Object> map) {
    return productClassifyDao.queryTotal(map);
  }

  /**
   * 保存业务实体
   *
   * @param productClassify 待保存的业务实体
   */
  @Override
  public void save(ProductClassifyEntity productClassify) {
    productClassifyDao.save(productClassify);
  }

  /**
   * 更新业务实体
   *
   * @param productClassify 待更新的业务实体
   */
  @Override
  public void update(ProductClassifyEntity productClassify) {
    // The stored row is read first so that its current parent can be compared with the submitted
    // one.
    ProductClassifyEntity entity = productClassifyDao.queryObject(productClassify.getId());
    Integer oldParentId = entity.getParentId();
    Integer newParentId = productClassify.getParentId();
    // This compares the two parent ids by value, and two null parents count as a match. On a match,
    // the submitted parent id is set to null before the DAO update.
    if (Objects.equals(oldParentId, newParentId)) {
      productClassify.setParentId(null);
    }

    productClassifyDao.update(productClassify);
  }

  /**
   * 根据业务键，删除业务实体
   *
   * @param id 业务键
   */
  @Override
  public void delete(Integer id) {
    productClassifyDao.delete(id);
  }

  /**
   * 根据业务键批量删除业务实体
   *
   * @param ids 业务键
   */
  @Override
  public void deleteBatch(Integer[] ids) {
    productClassifyDao.deleteBatch(ids);
  }

  /**
   * 根据门店id，获取此门店所关联到的所有一级分类数据
   *
   * @param storeId 门店id
   * @return 一级分类集合
   */
  @Override
  public List<ProductClassifyEntity> getClassifyByStore(String storeId) {
    return productClassifyDao.getClassifyByStore(storeId);
  }

  /**
   * 查询指定门店的所有二级分类
   *
   * @param storeId 门店id
   * @return 二级分类
   */
  @Override
  public List<ProductClassifyEntity> queryTwoClassifyListByStore(String storeId) {
    return productClassifyDao.queryTwoClassifyListByStore(storeId);
  }

  /**
   * 查询二级分类列表
   *
   * @param ids 一级分类id列表
   * @return 二级分类集合
   */
  @Override
  public List<ProductClassifyEntity> queryTwoLevelList(Integer[] ids) {
    return productClassifyDao.queryTwoLevelList(ids);
  }

  /**
   * 查询一级分类id下，所有的二级分类
   *
   * @param parentId 一级分类id
   * @return 所有的二级分类
   */
  @Override
  public List<ProductClassifyEntity> queryTwoLevelListAll(Integer parentId) {
    return productClassifyDao.queryTwoLevelListAll(parentId);
  }

  /**
   * 获取所有分类，并树形格式的响应结果
   *
   * @return 树形数据
   */
  @Override
  public List<Map> treeClassifyAllList() {
    return treeClassifyAllListUtils(new ArrayList<>());
  }

  /**
   * 按给定的二级分类，按照树形结构返回
   *
   * @param twoClassify 二级分类集合
   * @return 树形数据
   */
  @Override
  public List<Map> treeClassifyAllList(List<ProductClassifyEntity> twoClassify) {
    List<Map> mapList = new ArrayList<>();
    // This guard is needed because the helper treats an empty list as "all second-level
    // classifications". Here an empty input must give an empty tree.
    if (twoClassify.isEmpty()) {
      return mapList;
    }
    return treeClassifyAllListUtils(twoClassify);
  }

  /**
   * 将集合组装成树形结构
   *
   * @param twoClassify 二级分类集合，为空时取所有二级分类
   * @return 树形数据
   */
  private List<Map> treeClassifyAllListUtils(List<ProductClassifyEntity> twoClassify) {
    List<ProductClassifyEntity> allLevels = productClassifyDao.queryList(new HashMap<>());
    List<ProductClassifyEntity> oneLevels = allLevels.stream()
            .filter(p -> null == p.getParentId())
            .collect(Collectors.toList());

    // An empty argument means every classification that has a parent is used as the second level.
    if (twoClassify.isEmpty()) {
      twoClassify = allLevels.stream()
              .filter(p -> null != p.getParentId())
              .collect(Collectors.toList());
    }

    List<Map> mapList = new ArrayList<>();
    for (ProductClassifyEntity one : oneLevels) {
      List<ProductClassifyEntity> twos = new ArrayList<>();
      for (ProductClassifyEntity two : twoClassify) {
        // Skips entries with a null parent. It also skips entries belonging to another root, so an
        // entry whose parent is not a root appears under no root at all.
        if (null == two.getParentId() || !one.getId().equals(two.getParentId())) {
          continue;
        }

        twos.add(two);
      }

      // Roots with no matching second-level entry are left out, so the tree can be shorter than
      // the root list.
      if (twos.isEmpty()) {
        continue;
      }

      // Each node map has the keys name, code, img, id and twos. twos holds the child entities in
      // the order they were given.
      Map<String, Object> map = new HashMap<>();
      map.put("name", one.getName());
      map.put("code", one.getCode());
      map.put("img", one.getImg());
      map.put("id", one.getId());
      map.put("twos", twos);
      mapList.add(map);
    }

    return mapList;
  }

  /**
   * 根据产品id集合，查询该产品的一级分类集合
   *
   * @param productIds 产品id集合，多个以逗号分隔
   * @return 一级分类集合
   */
  @Override
  public List<ProductClassifyEntity> getOneClassifyByProductIds(String productIds) {
    return productClassifyDao.getOneClassifyByProductIds(productIds);
  }

  /**
   * 根据产品id集合，查询该产品的二级分类集合
   *
   * @param productIds 产品id集合，多个以逗号分隔
   * @return 二级分类集合
   */
  @Override
  public List<ProductClassifyEntity> getTwoClassifyByProductIds(String productIds) {
    return productClassifyDao.getTwoClassifyByProductIds(productIds);
  }
}
