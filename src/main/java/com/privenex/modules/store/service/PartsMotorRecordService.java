package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.PartsMotorRecordEntity;

import java.util.List;
import java.util.Map;

public interface PartsMotorRecordService {
	
	/**
	 * Record ids are Long.
	 */
	PartsMotorRecordEntity queryObject(Long id);
	
	List<PartsMotorRecordEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(PartsMotorRecordEntity partsMotorRecord);
	
	void update(PartsMotorRecordEntity partsMotorRecord);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);
	/**
	 * 添加一条上下架记录
	 * @param partsMotorId  电机
	 * @param type			上架商品   1   下架商品	0
	 * @param count			数量
	 * @return
	 */
	Long saveEntity(Long partsMotorId,int type,int count,Long userId);

    /**
     * Overload of saveEntity that also takes an order number.
     */
    Long saveEntity(Long partsMotorId,int type,int count,Long userId,String orderNum);

    /**
	 * 添加列表
	 * @param list
	 */
	void adds(List<PartsMotorRecordEntity> list);

    /**
     * Takes a primitive long, so a null record id cannot be passed here.
     */
    void upDownSuccess(long recordId);
	/**
	 * 根据电机id查询电机是否可用
	 * @param partsMotorId 电机ID
	 */
	boolean isEnable(Long partsMotorId,int type);

}
