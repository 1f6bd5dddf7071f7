/*
 * Serves the threshold rules of full-gift and full-rebate activities, each a minimum order amount
 * with its money, by passing every call to ActivitySalesRuleDao unchanged. Reads, single and batch
 * writes and deletes go straight through. repeat answers without the DAO, and only the array
 * delete by activity sales id is declared transactional.
 */
package com.privenex.modules.activity.service.impl;

import com.privenex.modules.activity.dao.ActivitySalesRuleDao;
import com.privenex.modules.activity.entity.ActivitySalesRuleEntity;
import com.privenex.modules.activity.service.ActivitySalesRuleService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ActivitySalesRuleServiceImpl implements ActivitySalesRuleService {

    @Autowired
    private ActivitySalesRuleDao activitySalesRuleDao;

    @Override
    public ActivitySalesRuleEntity queryObject(Long id) {
        return activitySalesRuleDao.queryObject(id);
    }

    @Override
    public List<ActivitySalesRuleEntity> queryList(Map<String, Object> map) {
        return activitySalesRuleDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return activitySalesRuleDao.queryTotal(map);
    }

    @Override
    public void save(ActivitySalesRuleEntity activitySalesRuleEntity) {
        activitySalesRuleDao.save(activitySalesRuleEntity);
    }

    @Override
    public void update(ActivitySalesRuleEntity activitySalesRuleEntity) {
        activitySalesRuleDao.update(activitySalesRuleEntity);
    }

    @Override
    public void delete(Long id) {
        activitySalesRuleDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        activitySalesRuleDao.deleteBatch(ids);
    }

    /**
     * Returns false for any rule, null included, without comparing it to stored rules.
     */
    @Override
    public boolean repeat(ActivitySalesRuleEntity activity) {
        return false;
    }

    @Override
    public List<ActivitySalesRuleEntity> queryListByActivitySalesId(Long activitySalesId) {
        return activitySalesRuleDao.queryListByActivitySalesId(activitySalesId);
    }

    @Override
    public void adds(List<ActivitySalesRuleEntity> ruleEntities) {
        activitySalesRuleDao.adds(ruleEntities);
    }

    @Override
    public void updates(List<ActivitySalesRuleEntity> ruleEntities) {
        activitySalesRuleDao.updates(ruleEntities);
    }

    /**
     * Runs in a Spring transaction, or joins one the caller already holds, so a runtime failure
     * rolls back the rules removed for all ids in the array together. The long overload below has
     * no such annotation and runs in whatever transaction its caller provides.
     */
    @Override
    @Transactional
    public void deleteByActivitySalesId(Long[] activitySalesIds) {
        activitySalesRuleDao.deleteByActivitySalesIds(activitySalesIds);
    }

    /**
     * Removes all rules of one activity sales record, keyed by that record's id rather than by
     * rule id as delete is.
     */
    @Override
    public void deleteByActivitySalesId(long activitySalesId) {
        activitySalesRuleDao.deleteByActivitySalesId(activitySalesId);
    }
}
