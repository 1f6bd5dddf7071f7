/*
 * MyBatis mapper for StoerEntity. It adds deletion and lookup by a String id, lookups of nearby
 * stores, stores by city and stores by code, product and stock listings per store, and a list of
 * store ids per user. Several queries return raw maps instead of entities, so callers read the
 * columns by key. StoerService declares each of these under the same name.
 */
package com.privenex.modules.store.dao;

import com.privenex.common.utils.Query;
import com.privenex.modules.store.entity.StoerEntity;
import com.privenex.modules.store.vo.StoreProductStockVO;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 仓库表
 *
 */
@Mapper
public interface StoerDao extends BaseDao<StoerEntity> {
	/**
	 * 删除
	 * @param id
	 */
	public void deleteById(String id);

	/**
	 * The id is a String here, while StoerService.queryObject and delete take Integer ids.
	 */
	public StoerEntity getById(String id);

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
	 * This is paired with cityTotal, as queryList is paired with queryTotal in the services: one
	 * returns the rows as maps, the other a count for the same kind of parameter map.
	 */
	public List<Map<String, Object>> city(Map<String, Object> params);
	
	public int cityTotal(Map<String, Object> params);

	/**
	 * This is a single-result statement, so a code shared by two rows makes MyBatis throw; no
	 * match gives null.
	 */
	public StoerEntity findStoerEntityByCode(String code);
	public List<StoerEntity> findStoerEntityByCity(Map<String, Object> query);
	/**
	 * 根據貨柜ID 找仓库
	 * @param repositoryId
	 * @return
     */
	StoerEntity findStoerByRepositoryId(Integer repositoryId);

    /**
     * The rows map into StoreProductStockVO objects; queryListStoreProductStockTotal is its count
     * companion.
     */
    List<StoreProductStockVO> queryListStoreProductStock(Map<String, Object> map);

	/**
	 * 查询门店中的多个产品库存信息
	 * @param map
	 * @return
	 */
	List<Map> queryByStoreAndProductIds(Map<String, Object> map);

	/**
	 * This takes a Query object, while the list query it pairs with takes a plain Map.
	 */
	int queryListStoreProductStockTotal(Query query);
	/**
	 * 查询门店中的多个产品库存信息 获取中台的库存
	 * @param map
	 * @return
	 */
	List<Map> queryProductStockByStoreAndProductIds(Map<String, Object> map);

	/**
	 * Returns only store ids, not store entities.
	 */
	List<Long> queryStoreListByUserId(Long userId);
}
