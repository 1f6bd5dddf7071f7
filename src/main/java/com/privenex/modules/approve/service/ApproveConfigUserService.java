package com.privenex.modules.approve.service;

import com.privenex.modules.approve.entity.ApproveConfigUserEntity;

import java.util.List;
import java.util.Map;

/**
 * Approvers attached to an approval config. Each row links one user to one config at a level.
 * repeat returns true when the user is not yet on that config, so true means the entry is not a
 * duplicate.
 */
public interface ApproveConfigUserService {
    /**
     * 多条件查询
     *
     * @param params approveConfigId(审批类别id)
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
    ApproveConfigUserEntity query(Long id);

    /**
     * 保存数据操作
     *
     * @param approveConfigUser
     */
    void save(ApproveConfigUserEntity approveConfigUser);

    /**
     * 更新数据操作
     *
     * @param approveConfigUser
     */
    void update(ApproveConfigUserEntity approveConfigUser);

    /**
     * 批量删除操作
     *
     * @param ids
     */
    void deleteBatch(Long[] ids);

    /**
     * 检测审批配置中的审批人员是否重复
     *
     * @param approveConfigUser
     * @return
     */
    boolean repeat(ApproveConfigUserEntity approveConfigUser);
}
