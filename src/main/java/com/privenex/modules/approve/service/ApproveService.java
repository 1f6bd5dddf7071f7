package com.privenex.modules.approve.service;

import com.privenex.common.utils.R;
import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.vo.ApproveInfoVO;
import com.privenex.modules.sys.entity.SysUserEntity;

import java.util.List;
import java.util.Map;

/**
 * 说明: 审批信息
 * <p>
 */
public interface ApproveService {
    /**
     * 申请信息查询
     *
     * @param params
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
    ApproveEntity queryApprove(Long id);

    /**
     * 保存数据操作
     *
     * @param approve
     */
    void save(ApproveEntity approve);

    /**
     * 更新数据操作
     *
     * @param approve
     */
    void update(ApproveEntity approve);

    /**
     * 批量删除操作
     *
     * @param ids
     */
    void deleteBatch(Long[] ids);

    /**
     * 删除数据操作
     *
     * @param id
     */
    void delete(Long id);

    /**
     * 审核
     *
     * @param id      审批的id
     * @param status  审核状态
     * @param user    审核人员信息
     * @param message 审核信息
     * @return
     */
    R audit(Long id, Integer status, SysUserEntity user, String message);

    /**
     * 查询待审批列表
     *
     * @param params
     * @return
     */
    List<Map> waitApproveList(Map<String, Object> params);

    /**
     * 查询申请记录详细
     *
     * @param id
     * @return
     */
    ApproveInfoVO queryInfo(Long id);

    /**
     * 按审批配置保存审批数据
     *
     * @param approveConfigEntity
     * @param acceptor 用户id
     */
    ApproveEntity insertWithApproveConfig(ApproveConfigEntity approveConfigEntity, Long acceptor);
}
