package com.privenex.modules.activity.dao;

import com.privenex.modules.activity.entity.ActivitySalesStoreEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 门店满减活动表
 * 
 */
@Mapper
public interface ActivitySalesStoreDao extends BaseDao<ActivitySalesStoreEntity> {

	/**
	 * 批量添加满减活动门店信息
	 * @param activitySalesStoreEntityList
	 */
	void adds(List<ActivitySalesStoreEntity> activitySalesStoreEntityList);

	/**
	 * 根据id批量删除
	 * @param ids
	 */
	void deletes(List<Long> ids);

	/**
	 * 根据活动id批量删除
	 * @param ids
	 */
	void deleteByActivitySalesIds(Long[] ids);

	/**
	 * 根据满减活动id删除
	 * @param activitySalesId
	 */
	void deleteByActivitySalesId(long activitySalesId);

}
