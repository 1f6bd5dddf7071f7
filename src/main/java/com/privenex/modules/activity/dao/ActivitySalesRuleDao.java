package com.privenex.modules.activity.dao;

import com.privenex.modules.activity.entity.ActivitySalesRuleEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 门店满减活动表
 * 
 */
@Mapper
public interface ActivitySalesRuleDao extends BaseDao<ActivitySalesRuleEntity> {

	/**
	 * 查询满减规则
	 * @param activitySalesId
	 * @return
	 */
	List<ActivitySalesRuleEntity> queryListByActivitySalesId(Long activitySalesId);

	/**
	 * 批量添加
	 * @param activitySalesRuleEntityList
	 */
	void adds(List<ActivitySalesRuleEntity> activitySalesRuleEntityList);

	/**
	 * 批量修改
	 * @param activitySalesRuleEntityList
	 */
	void updates(List<ActivitySalesRuleEntity> activitySalesRuleEntityList);

	/**
	 * 根据满减活动id批量删除满减规则
	 * @param ids
	 */
	void deleteByActivitySalesIds(Long[] ids);
	
	/**
	 *  根据满减活动id删除满减规则
	 * @param id
	 */
	void deleteByActivitySalesId(long id);

}
