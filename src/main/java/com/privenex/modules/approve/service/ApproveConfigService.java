package com.privenex.modules.approve.service;

import com.privenex.modules.approve.entity.ApproveConfigEntity;

import java.util.List;
import java.util.Map;

/**
 * 说明: 审批配置信息
 * <p>
 */
public interface ApproveConfigService {
    /**
     * 多条件查询
     *
     * @param params deptId(部门id) dataApproveConfigId(审批类别id)
     * @return
     */
    List<Map> queryList(Map<String, Object> params);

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
    Map query(Long id);

    /**
     * 保存数据操作
     *
     * @param config
     */
    void save(ApproveConfigEntity config);

    /**
     * 更新数据操作
     *
     * @param config
     */
    void update(ApproveConfigEntity config);

    /**
     * 批量删除操作
     *
     * @param ids
     */
    void deleteBatch(Long[] ids);

    /**
     * 检查部门审批类别是否重复
     *
     * @param approveConfig
     * @return
     */
    boolean repeat(ApproveConfigEntity approveConfig);

    /**
     * 获取审批配置
     *
     * @param approveCode
     * @param deptId
     * @return
     */
    ApproveConfigEntity get(String approveCode, Long deptId);

    /**
     * 获取系统级审批配置
     * @param approveCode
     * @return
     */
    ApproveConfigEntity get(String approveCode);

}
