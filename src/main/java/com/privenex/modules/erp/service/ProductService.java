/*
 * Declares the product operations: fetch one as a virtual-product view, the usual list, count,
 * save, update and delete, store-filtered and initial-letter listings returned as maps with
 * matching counts, and lookups by child category, by a list of ids and by code.
 */
package com.privenex.modules.erp.service;

import com.privenex.modules.erp.dto.ProductVirtualDTO;
import com.privenex.modules.erp.entity.ProductEntity;

import java.util.List;
import java.util.Map;

/**
 * 商品表
 * 
 */
public interface ProductService {

	/**
	 * 根据id查询商品，包括虚拟商品<ProductVirtualDTO>
	 */
	ProductVirtualDTO queryObject(Long id);
	
	List<ProductEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(ProductEntity product);
	
	void update(ProductEntity product);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);
	
	/**
	 * Returns rows as maps rather than entities; queryByStoreTotal takes the same kind of map to
	 * count them.
	 */
	List<Map<String, Object>> queryByStore(Map<String, Object> map);
	
	int queryByStoreTotal(Map<String, Object> map);

    /**
     * 查询商品首拼
     */
	List<Map<String, Object>> findProductInitials(Map<String, Object> map);

    /**
     * 查询商品首拼总数
     */
	int findProductInitialsCount(Map<String, Object> map);

    /**
     * 商品首拼展示
     */
	List<Map<String, Object>> findProductView(Map<String, Object> map);

    /**
     * 商品首拼展示总数
     */
	int findProductViewTotal(Map<String, Object> map);

    /**
     * 商超二级分类展示
     */
	Map<String, Object> findProductViewStore(Map<String, Object> map);

    /**
     * 商品超市查看详细商品信息
     */
	Map<String,Object> findViewStoreGoods(Map<String, Object> map);

    /**
	 * 根据商品分类ID查询商品
	 * @param childClassifies
     */
	List<ProductEntity> queryByChildClassify(List childClassifies);

	/**
	 * The list parameter is raw, so the element type of the ids is not enforced at compile time.
	 */
	List<ProductEntity> queryByProductIdIn(List productIds);

	/**
	 * Takes a criteria map and returns entities.
	 */
	List<ProductEntity> queryByCodeLike(Map<String, Object> params);
}
