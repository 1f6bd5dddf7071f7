package com.privenex.modules.activity.service;

import com.privenex.modules.activity.entity.ActivitySalesIncludeEntity;

import java.util.List;
import java.util.Map;

/**
 * Scope rows of a sales activity. Each row ties one store, category or product (type 1, 2 or 3) to
 * an activitySalesId, with the applied id kept as a string.
 */
public interface ActivitySalesIncludeService {

    /**
     * 查找活动销售包含适用列表
     * @param params
     * @return
     */
    List<ActivitySalesIncludeEntity> queryList(Map<String, Object> params);

    /**
     * 批量添加
     * @param adds
     */
    void adds(List<ActivitySalesIncludeEntity> adds);

    /**
     * 根据id删除一批
     * @param ids
     */
    void deleteBatch(Long[] ids);


    /**
     * 检查更新是否重复
     *
     * @param list
     * @return
     */
    boolean repeat(List<ActivitySalesIncludeEntity> list);

    /**
     * 根据活动销售id删除
     *
     * @param activitySalesId
     */
    void deleteByActivitySalesId(long activitySalesId);

    /**
     * 批量删除活动销售包含的适用id
     *
     * @param ids
     */
    void deleteByActivitySalesId(Long[] ids);

    /**
     * 基于活动销售+类型 批量查询
     *
     * @param map
     * @return
     */
    List<ActivitySalesIncludeEntity> queryByStoreIds(Map<String, Object> map);
}
