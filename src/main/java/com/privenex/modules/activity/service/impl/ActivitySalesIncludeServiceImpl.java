/*
 * Forwards each call about activity sales include rows (store, category or product scopes, chosen
 * by the entity's type) to ActivitySalesIncludeDao unchanged. The one exception is repeat, which
 * answers without the DAO.
 */
package com.privenex.modules.activity.service.impl;

import com.privenex.modules.activity.dao.ActivitySalesIncludeDao;
import com.privenex.modules.activity.entity.ActivitySalesIncludeEntity;
import com.privenex.modules.activity.service.ActivitySalesIncludeService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivitySalesIncludeServiceImpl implements ActivitySalesIncludeService {

    @Autowired
    private ActivitySalesIncludeDao activitySalesIncludeDao;

    @Override
    public List<ActivitySalesIncludeEntity> queryList(Map<String, Object> params) {
        return activitySalesIncludeDao.queryList(params);
    }

    @Override
    public void adds(List<ActivitySalesIncludeEntity> adds) {
        activitySalesIncludeDao.adds(adds);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        activitySalesIncludeDao.deleteBatch(ids);
    }

    /**
     * Returns false for any list, null or empty included, without reading stored rows.
     */
    @Override
    public boolean repeat(List<ActivitySalesIncludeEntity> list) {
        return false;
    }

    @Override
    public void deleteByActivitySalesId(long activitySalesId) {
        activitySalesIncludeDao.deleteByActivitySalesId(activitySalesId);
    }

    /**
     * The array overload matches rows by their activity sales id, unlike deleteBatch, which takes
     * include row ids. It calls the DAO's plural deleteByActivitySalesIds rather than the singular
     * method used above.
     */
    @Override
    public void deleteByActivitySalesId(Long[] ids) {
        activitySalesIncludeDao.deleteByActivitySalesIds(ids);
    }

    @Override
    public List<ActivitySalesIncludeEntity> queryByStoreIds(Map<String, Object> map) {
        return activitySalesIncludeDao.queryByStoreIds(map);
    }
}
