/*
 * Exposes activity classifications to the service layer by passing each call straight to the
 * injected ActivityClassifyDao. Lookup, listing and counting take a Long id or a parameter map.
 * Save, update, single delete and batch delete hand the entity or ids over unchanged, adding no
 * checks, defaults or timestamps.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.ActivityClassifyDao;
import com.privenex.modules.store.entity.ActivityClassifyEntity;
import com.privenex.modules.store.service.ActivityClassifyService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ActivityClassifyServiceImpl implements ActivityClassifyService {
    @Autowired
    private ActivityClassifyDao activityClassifyDao;

    @Override
    public ActivityClassifyEntity queryObject(Long id) {
        return activityClassifyDao.queryObject(id);
    }

    /**
     * queryList and queryTotal accept the same parameter map, so a caller can pass one filter to
     * both and get a page of rows plus the matching total.
     */
    @Override
    public List<ActivityClassifyEntity> queryList(Map<String, Object> map) {
        return activityClassifyDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return activityClassifyDao.queryTotal(map);
    }

    @Override
    public void save(ActivityClassifyEntity activityClassify) {
        activityClassifyDao.save(activityClassify);
    }

    @Override
    public void update(ActivityClassifyEntity activityClassify) {
        activityClassifyDao.update(activityClassify);
    }

    @Override
    public void delete(Long id) {
        activityClassifyDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        activityClassifyDao.deleteBatch(ids);
    }
}
