/*
 * Banner operations for callers, implemented by SysBannerServiceImpl, which hands each call to
 * SysBannerDao. The WEB, APP and machine-type lists each come with a count that takes the same
 * filter map, for paging.
 */
package com.privenex.modules.banner.service;

import com.privenex.modules.banner.entity.SysBannerEntity;

import java.util.List;
import java.util.Map;

public interface SysBannerService {

    List<SysBannerEntity> findBannerList(Map<String, Object> map);

    int findBannerCount(Map<String, Object> map);

    void saveBanner(SysBannerEntity banner);

    /**
     * Ids are Integer here even though the entity's id is a Long.
     */
    void deleteBatch(Integer[] id);

    void update(SysBannerEntity banner);

    SysBannerEntity queryObject(Integer id);

    List<SysBannerEntity> findBannerAppList(Map<String, Object> map);

    int findBannerAppCount(Map<String, Object> map);

    void saveBannerApp(SysBannerEntity banner);

    void updateApp(SysBannerEntity banner);
    /**
     * 更新APP轮播是否显示
     */
    void updateAppisDisplay(SysBannerEntity banner);

    /**
     * 查询机器类型关联轮播
     */
    List<SysBannerEntity> findBannerMachineTypeList(Map<String,Object> map);

    /**
     * 机器类型关联轮播总数
     */
    int findBannerMachineTypeCount(Map<String, Object> map);
}
