/*
 * MyBatis mapper for banner rows, split into WEB, APP and machine-type-linked queries. Each list
 * query is paired with a count query that takes the same filter map, for paging. Delete, update
 * and single lookups come from the inherited BaseDao methods.
 */
package com.privenex.modules.banner.dao;

import com.privenex.modules.banner.entity.SysBannerEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * MyBatis supplies the implementation, binding each method to the mapped statement of the same
 * name.
 */
@Mapper
public interface SysBannerDao extends BaseDao<SysBannerEntity> {

    /**
     * 分页查询WEB轮播信息
     */
    List<SysBannerEntity> findBannerList(Map<String,Object> map);
    /**
     * 所有WEB轮播总数
     */
    int findBannerCount(Map<String,Object> map);
    /**
     * WEB轮播信息添加
     */
    void saveBanner(SysBannerEntity banner);
    /**
     * 分页查询APP轮播信息
     */
    List<SysBannerEntity> findBannerAppList(Map<String,Object> map);
    /**
     * 所有APP轮播总数
     */
    int findBannerAppCount(Map<String,Object> map);
    /**
     * APP轮播信息添加
     */
    void saveBannerApp(SysBannerEntity banner);

    /**
     * 根据ID更新app轮播
     */
    void updateApp(SysBannerEntity banner);
    /**
     * 更新APP轮播是否显示
     */
    void updateAppisDisplay(SysBannerEntity banner);

    /**
     * 机器类型关联轮播图
     */
    List<SysBannerEntity> findBannerMachineTypeList(Map<String, Object> map);

    /**
     * 机器类型关联轮播图总数
     */
    int findBannerMachineTypeCount(Map<String, Object> map);
}
