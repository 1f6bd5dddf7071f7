package com.privenex.modules.approve.service;

import com.privenex.modules.approve.entity.DataApproveConfigEntity;

import java.util.List;
import java.util.Map;

/**
 * 说明: 审批配置信息
 * <p>
 */
public interface DataApproveConfigService {
    /**
     * 多条件查询
     *
     * @param params
     * @return
     */
    List<DataApproveConfigEntity> queryList(Map<String, Object> params);

    /**
     * 查询总数
     *
     * @param params
     * @return
     */
    int queryTotal(Map<String, Object> params);

    /**
     * 通过id查询
     *
     * @param id
     * @return
     */
    DataApproveConfigEntity query(Long id);

    /**
     * 保存数据操作
     *
     * @param approveConfig
     */
    void save(DataApproveConfigEntity approveConfig);

    /**
     * 更新数据操作
     *
     * @param approveConfig
     */
    void update(DataApproveConfigEntity approveConfig);

    /**
     * 批量删除操作
     *
     * @param ids
     */
    void deleteBatch(Long[] ids);

    /**
     * 检查审批类型是否唯一
     *
     * @param dataApproveConfig
     * @return
     */
    boolean repeat(DataApproveConfigEntity dataApproveConfig);
}
