/*
 * Keeps the link rows between an activity sales record and the stores it applies to, forwarding
 * each call to ActivitySalesStoreDao without extra checks.
 */
package com.privenex.modules.activity.service.impl;

import com.privenex.modules.activity.dao.ActivitySalesStoreDao;
import com.privenex.modules.activity.entity.ActivitySalesStoreEntity;
import com.privenex.modules.activity.service.ActivitySalesStoreService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivitySalesStoreServiceImpl implements ActivitySalesStoreService {

    @Autowired
    private ActivitySalesStoreDao activitySalesStoreDao;

    @Override
    public List<ActivitySalesStoreEntity> queryList(Map<String, Object> params) {
        return activitySalesStoreDao.queryList(params);
    }

    @Override
    public void adds(List<ActivitySalesStoreEntity> adds) {
        activitySalesStoreDao.adds(adds);
    }

    /**
     * Deletes link rows by their own ids; to drop all stores of an activity, use
     * deleteByActivitySalesId instead.
     */
    @Override
    public void deleteBatch(Long[] ids) {
        activitySalesStoreDao.deleteBatch(ids);
    }


    @Override
    public void deleteByActivitySalesId(long activitySalesId) {
        activitySalesStoreDao.deleteByActivitySalesId(activitySalesId);
    }

    /**
     * The array form removes the store links of several activities in one DAO call,
     * deleteByActivitySalesIds.
     */
    @Override
    public void deleteByActivitySalesId(Long[] ids) {
        activitySalesStoreDao.deleteByActivitySalesIds(ids);
    }
}
