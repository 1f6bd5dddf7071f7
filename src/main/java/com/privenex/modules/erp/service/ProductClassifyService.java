/*
 * Declares the product-category operations: the usual create, read, update and delete, plus
 * lookups of categories tied to a store or to products, first- and second-level listings, and
 * category trees returned as maps.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.entity.ProductClassifyEntity;

import java.util.List;
import java.util.Map;

/**
 * 商品分类
 * 
 */
public interface ProductClassifyService {
	
	ProductClassifyEntity queryObject(Integer id);
	
	List<ProductClassifyEntity> queryList(Map<String, Object> map);
	
	/**
	 * This overload takes no criteria map, unlike the one above it.
	 */
	List<ProductClassifyEntity> queryList();
	
	int queryTotal(Map<String, Object> map);
	
	void save(ProductClassifyEntity productClassify);
	
	void update(ProductClassifyEntity productClassify);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
	/**
	 * 根据仓库ID查询商品所关联的分类
	 */
	List<ProductClassifyEntity> getClassifyByStore(String storeId);
	
	/**
	 * 根据仓库ID查询出商品所关联到的两级分类
	 */
	List<ProductClassifyEntity> queryTwoClassifyListByStore(String storeId);
	
	/**
	 * 查询一级商品分类列表
	 */
	List<ProductClassifyEntity> queryOneLevelProductClassifyList();
	
	/**
	 * 根据一级商品分类IDs 查询二级商品分类
	 */
	List<ProductClassifyEntity> queryTwoLevelList(Integer[] parentIds);
	
	/**
	 * 根据在一级分类ID 查询二级商品分类
	 */
	List<ProductClassifyEntity> queryTwoLevelListAll(Integer parentId);
	
    /**
     * 商品大分类树状表
     */
    List<Map> treeClassifyAllList();
	
	/**
     * 商品大分类下二级分类树状表
     */
    List<Map> treeClassifyAllList(List<ProductClassifyEntity> classifies);

	/**
	 * Takes the product ids as a single String rather than a list, so the caller must build that
	 * string in whatever form the implementation reads.
	 */
	List<ProductClassifyEntity> getOneClassifyByProductIds(String productIds);

	List<ProductClassifyEntity> getTwoClassifyByProductIds(String productIds);
}
