/*
 * Service contract for motor boards. It combines Integer-id CRUD with the PartsMotorDao extras:
 * String-id lookup, store-and-goods lookups, map-based and entity-based listings with a count,
 * port and address lookup by a Long id, single and batch freeze changes, list inserts, and a
 * store-wide price update. Three id types appear, Integer, String and Long, so callers must pass
 * the form each method declares.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.dto.NumPortAddressByPartsMotorDTO;
import com.privenex.modules.store.entity.PartsMotorEntity;

import java.util.List;
import java.util.Map;

/**
 * 电机控制板
 *
 */
public interface PartsMotorService {
	
	/**
	 * The id is an Integer here, while getById takes a String and findNumPortAddressByPartsMotorId
	 * takes a Long.
	 */
	PartsMotorEntity queryObject(Integer id);
	
	List<PartsMotorEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(PartsMotorEntity partsMotor);
	
	void update(PartsMotorEntity partsMotor);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
	
	public void delById(String id);
	
	public PartsMotorEntity getById(String id);

    /**
     * 根据商品和仓库查询
     * @param map
     * @return
     */
    PartsMotorEntity getByStoreAndGoods(Map<String,Object> map);
	
	/**
	 * Each row comes back as a column-to-value map; queryPartsMotorAvailable returns typed
	 * entities instead.
	 */
	List<Map<String, Object>> queryPartsMotor(Map<String, Object> query);
	
	List<PartsMotorEntity> queryPartsMotorAvailable(Map<String, Object> query); //查询电机和商品信息
	
	int findPartsMotorCount(Map<String, Object> query);

	/**
	 * Returns port and address numbers together in one DTO, looked up by the motor board's Long
	 * id.
	 */
	NumPortAddressByPartsMotorDTO findNumPortAddressByPartsMotorId(Long partsMotorId);
	
	void updatePartsMotorFreeze(Map<String, Object> query);//货道冻结状态

	/**
	 * The whole list is handed over in one call, matching PartsMotorDao.adds.
	 */
	void adds(List<PartsMotorEntity> list);

    /**
     * 查询仓库中可用的商品
     * @param storeId
     * @return
     */
    List<PartsMotorEntity> queryByStoreAvailableList(Long storeId);

    /**
     * 商品价格同一调整
     * @param map
     */
    void updateProductPriceByStoreAndGoods(Map<String,Object> map);

    /**
     * 货道批量冻结
     * @param partsMotorEntityList
     */
    void freezeList(List<PartsMotorEntity> partsMotorEntityList);
}
