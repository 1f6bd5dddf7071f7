/*
 * Thin service over approval records, passing each call straight to ApproveRecordDao without
 * checks or added fields.
 */
package com.privenex.modules.approve.service.impl;

import com.privenex.modules.approve.dao.ApproveRecordDao;
import com.privenex.modules.approve.entity.ApproveRecordEntity;
import com.privenex.modules.approve.service.ApproveRecordService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 说明: 审批记录
 * <p>
 */
@Service
public class ApproveRecordImpl implements ApproveRecordService {

    @Autowired
    private ApproveRecordDao approveRecordDao;

    /**
     * 审批记录查询
     */
    @Override
    public List<Map<String, Object>> queryList(Map<String, Object> params) {
        // Rows come back as maps from approveRecordList, while ApproveImpl reads typed records
        // through other DAO methods.
        return approveRecordDao.approveRecordList(params);
    }

    /**
     * 查询总数
     */
    @Override
    public int queryTotal(Map<String, Object> params) {
        return approveRecordDao.queryTotal(params);
    }

    /**
     * 保存数据操作
     *
     * @param approveRecord
     */
    @Override
    public void save(ApproveRecordEntity approveRecord) {
        // No timestamp or status is set here; the caller fills the entity, as ApproveImpl.audit
        // does with createTime.
        approveRecordDao.save(approveRecord);
    }

    /**
     * 更新数据操作
     *
     * @param approveRecord
     */
    @Override
    public void update(ApproveRecordEntity approveRecord) {
        approveRecordDao.update(approveRecord);
    }

    /**
     * 批量删除操作
     *
     * @param ids
     */
    @Override
    public void deleteBatch(Long[] ids) {
        approveRecordDao.deleteBatch(ids);
    }
}
