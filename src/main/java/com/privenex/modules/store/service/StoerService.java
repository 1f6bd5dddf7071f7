/*
 * Service contract for stores. It combines Integer-id CRUD with the StoerDao extras: String-id
 * lookup and deletion, nearby and city lookups, product and stock listings per store, and store
 * ids per user. It also adds two methods with no StoerDao counterpart: a top-level classification
 * list per store and a stock check for an order DTO. Store ids appear as Integer, String and Long
 * across its methods.
 */
package com.privenex.modules.store.service;

import com.privenex.common.utils.Query;
import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.vo.StoreProductStockVO;

import java.util.List;
import java.util.Map;

/**
 * 仓库表
 *
 */
public interface StoerService {

	StoerEntity queryObject(Integer id);
	
	List<StoerEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(StoerEntity stoer);
	
	void update(StoerEntity stoer);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
	public void deleteById(String id);
	
	public StoerEntity getById(String id);

	/**
	 * 根据创建人查询管理的门店信息
	 * @param userId
	 * @return
	 */
	List<Long> queryStoreListByUserId(Long userId);
	/**
	 * 获取附近的仓库
	 * @param map
	 */
	public List<StoerEntity> getStoreNearby(Map<String, Object> map);

	/**
	 * 根据商品仓库id查询混合所有的商品list
	 */
	public List<Map<String, Object>> queryProductsByStore(Map<String, Object> query);

	/**
	 * Declared with a raw List, while StoerDao.city returns List<Map<String, Object>>, so callers
	 * get no element type and must cast.
	 */
	public List city(Map<String, Object> params);
	
	public int cityTotal(Map<String, Object> params);

	public StoerEntity findStoerEntityByCode(String code);
	
	public List<StoerEntity> findStoerEntityByCity(Map<String, Object> map);


	/**
	 * 查询当前门店下的所有一级分类
	 * @param storeId
	 * @return
	 */
	List<ProductClassifyEntity> queryClassifyListOneByStoreId(Long storeId);

	/**
	 * 查询门店中的多个产品库存信息
	 * @param map
	 * @return
	 */
	List<StoreProductStockVO> queryListStoreProductStock(Map<String, Object> map);

	/**
	 * 查询门店中的多个产品库存信息
	 * @param map
	 * @return
	 */
	List<Map> queryByStoreAndProductIds(Map<String, Object> map);

	/**
	 * Takes a Query object, the same type StoerDao uses, even though the parameter is named map.
	 */
	int queryListStoreProductStockTotal(Query map);

	/**
	 * Answers true or false for a whole CreateOrderFormDTO; StoerDao has no method of this name.
	 */
	boolean checkStoreStock(CreateOrderFormDTO createOrderFormDTO);

	/**
	 * 查询门店中的多个产品库存信息 获取中台的库存
	 * @param map
	 * @return
	 */
	List<Map> queryProductStockByStoreAndProductIds(Map<String, Object> map);
}
