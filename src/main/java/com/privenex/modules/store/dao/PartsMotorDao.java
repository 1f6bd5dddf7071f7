/*
 * MyBatis mapper for PartsMotorEntity. On top of BaseDao it adds id lookups, store-and-goods
 * lookups, list and count queries, freeze updates, list inserts and a store-wide price update.
 * PartsMotorService declares a method with the same name for each one.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.dto.NumPortAddressByPartsMotorDTO;
import com.privenex.modules.store.entity.PartsMotorEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 电机控制板
 *
 */
@Mapper
public interface PartsMotorDao extends BaseDao<PartsMotorEntity> {

	public void delById(String id);
	
	/**
	 * The id is a String here, while findNumPortAddressByPartsMotorId takes a Long.
	 */
	public PartsMotorEntity getById(String id);

    /**
     * 根据商品和仓库查询
     * @param map
     * @return
     */
    PartsMotorEntity getByStoreAndGoods(Map<String,Object> map);
	
	/**
	 * Each row comes back as a column-to-value map, not as a PartsMotorEntity.
	 */
	List<Map<String, Object>> queryPartsMotor(Map<String, Object> query);

    /**
     * Unlike queryPartsMotor, this returns typed entities.
     */
    List<PartsMotorEntity> queryPartsMotorAvailable(Map<String, Object> query);
	
	int findPartsMotorCount(Map<String, Object> query);
	
	//根据控制板id查询控制端口编号和地址编号
	NumPortAddressByPartsMotorDTO findNumPortAddressByPartsMotorId(Long partsMotorId);
	
	//货道冻结状态修改
	void updatePartsMotorFreeze(Map<String, Object> query);

    /**
     * The whole list goes to a single mapped statement in one mapper call.
     */
    void adds(List<PartsMotorEntity> list);
    /* 根据仓库ID获取对应的商品 */

    List<PartsMotorEntity> queryByStoreAvailableList(Long storeId);

    void updateProductPriceByStoreAndGoods(Map<String,Object> map);

    /**
     * This is the list form of the freeze change: PartsMotorService documents freezeList as a
     * batch freeze of lanes, and updatePartsMotorFreeze as the single, map-driven form.
     */
    void freezeList(List<PartsMotorEntity> list);
}
