/*
 * Spring service bean named sysBannerService that forwards each SysBannerService call unchanged to
 * the injected SysBannerDao. It adds no checks or mapping, so results and exceptions come straight
 * from the mapper.
 */
package com.privenex.modules.banner.service.impl;

import com.privenex.modules.banner.dao.SysBannerDao;
import com.privenex.modules.banner.entity.SysBannerEntity;
import com.privenex.modules.banner.service.SysBannerService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysBannerService")
public class SysBannerServiceImpl implements SysBannerService {

    /**
     * Field-injected mapper; every method here depends on it.
     */
    @Autowired
    private SysBannerDao sysBannerDao;

    /**
     * Pass the same filter map to findBannerCount so that a page and its total agree.
     */
    @Override
    public List<SysBannerEntity> findBannerList(Map<String, Object> map) {
        return sysBannerDao.findBannerList(map);
    }

    @Override
    public int findBannerCount(Map<String, Object> map) {
        return sysBannerDao.findBannerCount(map);
    }

    @Override
    public void saveBanner(SysBannerEntity banner) {
        sysBannerDao.saveBanner(banner);
    }

    /**
     * deleteBatch, update and queryObject are not declared in SysBannerDao, so these three calls
     * go to methods it inherits from BaseDao.
     */
    @Override
    public void deleteBatch(Integer[] ids) {
        sysBannerDao.deleteBatch(ids);
    }

    @Override
    public void update(SysBannerEntity banner) {
        sysBannerDao.update(banner);
    }

    @Override
    public SysBannerEntity queryObject(Integer id) {
        return sysBannerDao.queryObject(id);
    }

    @Override
    public List<SysBannerEntity> findBannerAppList(Map<String, Object> map) {
        return sysBannerDao.findBannerAppList(map);
    }

    @Override
    public int findBannerAppCount(Map<String, Object> map) {
        return sysBannerDao.findBannerAppCount(map);
    }

    @Override
    public void saveBannerApp(SysBannerEntity banner) {
        sysBannerDao.saveBannerApp(banner);
    }

    @Override
    public void updateApp(SysBannerEntity banner) {
        sysBannerDao.updateApp(banner);
    }

    /**
     * Passes the whole entity; which of its fields the mapped statement uses is set by the mapper,
     * not here.
     */
    @Override
    public void updateAppisDisplay(SysBannerEntity banner) {
        sysBannerDao.updateAppisDisplay(banner);
    }

    /**
     * Machine-type banners follow the same list and count pairing as the WEB and APP ones.
     */
    @Override
    public List<SysBannerEntity> findBannerMachineTypeList(Map<String, Object> map) {
        return sysBannerDao.findBannerMachineTypeList(map);
    }

    @Override
    public int findBannerMachineTypeCount(Map<String, Object> map) {
        return sysBannerDao.findBannerMachineTypeCount(map);
    }
}
