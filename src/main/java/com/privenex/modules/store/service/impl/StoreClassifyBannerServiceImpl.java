/*
 * Exposes StoreClassifyBannerEntity persistence by passing each call straight to
 * StoreClassifyBannerDao, with no checks or changes of its own.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.StoreClassifyBannerDao;
import com.privenex.modules.store.entity.StoreClassifyBannerEntity;
import com.privenex.modules.store.service.StoreClassifyBannerService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * No bean name is given, so Spring registers this class under its default name,
 * storeClassifyBannerServiceImpl.
 */
@Service
public class StoreClassifyBannerServiceImpl implements StoreClassifyBannerService {

    @Autowired
    private StoreClassifyBannerDao storeClassifyBannerDao;

    @Override
    public StoreClassifyBannerEntity queryObject(Long id) {
        return storeClassifyBannerDao.queryObject(id);
    }

    @Override
    public List<StoreClassifyBannerEntity> queryList(Map<String, Object> map) {
        return storeClassifyBannerDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return storeClassifyBannerDao.queryTotal(map);
    }

    @Override
    public void save(StoreClassifyBannerEntity entity) {
        storeClassifyBannerDao.save(entity);
    }

    @Override
    public void update(StoreClassifyBannerEntity entity) {
        storeClassifyBannerDao.update(entity);
    }

    @Override
    public void delete(Long id) {
        storeClassifyBannerDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        storeClassifyBannerDao.deleteBatch(ids);
    }

    @Override
    public List<StoreClassifyBannerEntity> queryClassifyBannerByStore(Map<String, Object> params) {
        return storeClassifyBannerDao.queryClassifyBannerByStore(params);
    }
}
