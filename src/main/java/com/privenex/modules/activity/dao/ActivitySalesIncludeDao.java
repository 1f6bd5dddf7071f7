package com.privenex.modules.activity.dao;

import com.privenex.modules.activity.entity.ActivitySalesIncludeEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 门店满减活动表（通用券类型，折扣类型）
 * 
 */
@Mapper
public interface ActivitySalesIncludeDao extends BaseDao<ActivitySalesIncludeEntity> {

	/**
	 * 批量添加
	 * @param activitySalesIncludeList
	 */
	void adds(List<ActivitySalesIncludeEntity> activitySalesIncludeList);

	/**
	 * 根据门店满减活动id批量删除适用参数
	 * @param ids
	 */
	void deleteByActivitySalesIds(Long[] ids);

	/**
	 * 根据满减活动id删除适用参数
	 * @param activitySalesId
	 */
	void deleteByActivitySalesId(long activitySalesId);

	/**
	 * 根据门店id查询活动
	 * @param map
	 * @return
	 */
	List<ActivitySalesIncludeEntity> queryByStoreIds(Map<String, Object> map);

}
