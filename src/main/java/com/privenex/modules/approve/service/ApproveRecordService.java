package com.privenex.modules.approve.service;

import com.privenex.modules.approve.entity.ApproveRecordEntity;

import java.util.List;
import java.util.Map;

/**
 * 说明: 审批记录
 * <p>
 */
public interface ApproveRecordService {
    /**
     * 审批记录查询
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> queryList(Map<String, Object> params);

    /**
     * 查询总数
     *
     * @param params
     * @return
     */
    int queryTotal(Map<String, Object> params);

    /**
     * 保存数据操作
     *
     * @param approveRecord
     */
    void save(ApproveRecordEntity approveRecord);

    /**
     * 更新数据操作
     *
     * @param approveRecord
     */
    void update(ApproveRecordEntity approveRecord);

    /**
     * 批量删除操作
     *
     * @param ids
     */
    void deleteBatch(Long[] ids);
}
