/*
 * MyBatis mapper for StoreClassifyBannerEntity that adds queryClassifyBannerByStore, a list query
 * driven by a parameter map, to the BaseDao operations.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.StoreClassifyBannerEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface StoreClassifyBannerDao extends BaseDao<StoreClassifyBannerEntity> {

    List<StoreClassifyBannerEntity> queryClassifyBannerByStore(Map<String,Object> params);
}
