/*
 * Delegates each approve-config operation (list, count, single lookup, save, update and batch
 * delete) straight to DataApproveConfigDao with no added logic. The one exception is repeat, which
 * turns an entity into a filter map and reports whether the DAO's list query finds any match.
 */
package com.privenex.modules.approve.service.impl;

import com.privenex.modules.approve.dao.DataApproveConfigDao;
import com.privenex.modules.approve.entity.DataApproveConfigEntity;
import com.privenex.modules.approve.service.DataApproveConfigService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DataApproveConfigImpl implements DataApproveConfigService {
    @Autowired
    private DataApproveConfigDao dataApproveConfigDao;

    @Override
    public List<DataApproveConfigEntity> queryList(Map<String, Object> map) {
        return dataApproveConfigDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return dataApproveConfigDao.queryTotal(map);
    }

    @Override
    public DataApproveConfigEntity query(Long id) {
        return dataApproveConfigDao.queryObject(id);
    }

    @Override
    public void save(DataApproveConfigEntity entity) {
        dataApproveConfigDao.save(entity);
    }

    @Override
    public void update(DataApproveConfigEntity entity) {
        dataApproveConfigDao.update(entity);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        dataApproveConfigDao.deleteBatch(ids);
    }

    @Override
    public boolean repeat(DataApproveConfigEntity entity) {
        // The filter holds configName and configCode copied as-is from the entity, nulls included.
        Map<String, Object> map = new HashMap<>();
        map.put("configName", entity.getConfigName());
        map.put("configCode", entity.getConfigCode());
        // true means the DAO returned an empty list for this filter, so no existing row matched.
        return dataApproveConfigDao.queryList(map).size() == 0;
    }
}
