/*
 * Thin service over the approver rows of approval configs, passing each call straight to
 * ApproveConfigUserDao. Only repeat adds logic, a duplicate check on the pair of user and config.
 */
package com.privenex.modules.approve.service.impl;

import com.privenex.modules.approve.dao.ApproveConfigUserDao;
import com.privenex.modules.approve.entity.ApproveConfigUserEntity;
import com.privenex.modules.approve.service.ApproveConfigUserService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ApproveConfigUserImpl implements ApproveConfigUserService {

    @Autowired
    private ApproveConfigUserDao approveConfigUserDao;

    /**
     * 多条件查询
     *
     * @param params approveConfigId(审批类别id)
     * @return
     */
    @Override
    public List<Map> queryList(Map<String, Object> params) {
        // Rows come back as maps; ApproveConfigImpl reads their user key when it diffs the
        // approvers of a config.
        return approveConfigUserDao.approveConfigUserList(params);
    }

    /**
     * 查询总数
     *
     * @param params
     * @return
     */
    @Override
    public int queryTotal(Map<String, Object> params) {
        return approveConfigUserDao.queryTotal(params);
    }

    /**
     * 通过id查询
     *
     * @param id
     * @return
     */
    @Override
    public ApproveConfigUserEntity query(Long id) {
        return approveConfigUserDao.queryInfo(id);
    }

    /**
     * 保存数据操作
     *
     * @param approveConfigUser
     */
    @Override
    public void save(ApproveConfigUserEntity approveConfigUser) {
        approveConfigUserDao.save(approveConfigUser);
    }

    /**
     * 更新数据操作
     *
     * @param approveConfigUser
     */
    @Override
    public void update(ApproveConfigUserEntity approveConfigUser) {
        approveConfigUserDao.update(approveConfigUser);
    }

    @Override
    public boolean repeat(ApproveConfigUserEntity approveConfigUser) {
        Map<String, Object> param = new HashMap<>();
        param.put("user", approveConfigUser.getUser());
        param.put("approveConfigId", approveConfigUser.getApproveConfigId());
        // True when the user is not yet an approver of that config, so true means no duplicate.
        // The level is not part of the filter, so the same user at another level also counts as a
        // repeat.
        return approveConfigUserDao.approveConfigUserList(param).size() == 0;
    }

    /**
     * 批量删除操作
     *
     * @param ids
     */
    @Override
    @Transactional
    public void deleteBatch(Long[] ids) {
        // Runs in a transaction, so a failure during the delete rolls it back as a whole.
        approveConfigUserDao.deleteBatch(ids);
    }
}
