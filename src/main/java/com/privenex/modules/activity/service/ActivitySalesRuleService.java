package com.privenex.modules.activity.service;

import com.privenex.modules.activity.entity.ActivitySalesRuleEntity;

import java.util.List;
import java.util.Map;

/**
 * 满赠、满返规则
 *
 */
public interface ActivitySalesRuleService {

    /**
     * 根据id获取
     *
     * @param id
     * @return
     */
    ActivitySalesRuleEntity queryObject(Long id);

    /**
     * 根据list获取
     *
     * @param map
     * @return
     */
    List<ActivitySalesRuleEntity> queryList(Map<String, Object> map);

    /**
     * 获取规则总数
     *
     * @param map
     * @return
     */
    int queryTotal(Map<String, Object> map);

    /**
     * 新增
     *
     * @param activitySalesRuleEntity
     */
    void save(ActivitySalesRuleEntity activitySalesRuleEntity);

    /**
     * 更新
     *
     * @param activitySalesRuleEntity
     */
    void update(ActivitySalesRuleEntity activitySalesRuleEntity);

    /**
     * 根据id删除
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 批量删除
     *
     * @param ids
     */
    void deleteBatch(Long[] ids);

    /**
     * 检查是否重复
     * @param activity
     * @return
     */
    boolean repeat(ActivitySalesRuleEntity activity);

    /**
     * 根据销售活动编号获取
     *
     * @param activitySalesId
     * @return
     */
    List<ActivitySalesRuleEntity> queryListByActivitySalesId(Long activitySalesId);

    /**
     * 批量新增
     *
     * @param ruleEntities
     */
    void adds(List<ActivitySalesRuleEntity> ruleEntities);

    /**
     * 批量更新
     *
     * @param ruleEntities
     */
    void updates(List<ActivitySalesRuleEntity> ruleEntities);

    /**
     * 根据销售活动编号批量删除
     *
     * @param activitySalesIds
     */
    void deleteByActivitySalesId(Long[] activitySalesIds);

    /**
     * 根据销售活动编号删除
     *
     * @param activitySalesId
     */
    void deleteByActivitySalesId(long activitySalesId);
}
