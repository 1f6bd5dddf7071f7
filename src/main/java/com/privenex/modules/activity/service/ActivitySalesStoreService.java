package com.privenex.modules.activity.service;

import com.privenex.modules.activity.entity.ActivitySalesStoreEntity;

import java.util.List;
import java.util.Map;

/**
 * Stores a sales activity applies to, one row per store id. The deleteByActivitySalesId overloads
 * clear the stores of one activity or of a batch.
 */
public interface ActivitySalesStoreService {

    /**
     * 查找活动销售适用门店列表
     * @param params
     * @return
     */
    List<ActivitySalesStoreEntity> queryList(Map<String, Object> params);

    /**
     * 批量添加
     * @param adds
     */
    void adds(List<ActivitySalesStoreEntity> adds);

    /**
     * 根据id删除一批
     * @param ids
     */
    void deleteBatch(Long[] ids);

    /**
     * 根据活动销售id删除
     *
     * @param activitySalesId
     */
    void deleteByActivitySalesId(long activitySalesId);

    /**
     * 批量删除活动销售适用的门店
     *
     * @param ids
     */
    void deleteByActivitySalesId(Long[] ids);
}
