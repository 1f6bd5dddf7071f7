package com.privenex.modules.activity.dao;

import com.privenex.modules.activity.dto.ActivitySalesDTO;
import com.privenex.modules.activity.entity.ActivitySalesEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 门店满减活动表
 * 
 */
@Mapper
public interface ActivitySalesDao extends BaseDao<ActivitySalesEntity> {

	/**
	 * 修改状态
	 * @param activitySales
	 */
	void updateStatus(ActivitySalesEntity activitySales);

	/**
	 * 根据门店id查询门店有效的活动
	 * @param map
	 * @return
	 */
	List<ActivitySalesDTO> queryByStoreId(Map<String, Object> map);

	/**
	 * 查询活动信息
	 * @param activitySalesId
	 * @return
	 */
	ActivitySalesDTO queryDTO(Long activitySalesId);

	/**
	 * 根据门店id查询规则
	 * @param map
	 * @return
	 */
	List<ActivitySalesDTO> queryByStoreIdIn(Map<String, Object> map);
	
	/**
	 * 根据门店id查询重复的活动
	 * @param map
	 * @return
	 */
	List<ActivitySalesDTO> queryRepeatByStoreIdIn(Map<String, Object> map);

}
