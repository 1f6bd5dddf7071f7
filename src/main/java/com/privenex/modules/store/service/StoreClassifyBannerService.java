/*
 * Service contract for per-store classification banners. It offers Long-id CRUD, a list query and
 * a total count over a map, and a store-scoped banner query that matches
 * StoreClassifyBannerDao.queryClassifyBannerByStore.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.StoreClassifyBannerEntity;

import java.util.List;
import java.util.Map;

public interface StoreClassifyBannerService {
	
	StoreClassifyBannerEntity queryObject(Long id);
	
	List<StoreClassifyBannerEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(StoreClassifyBannerEntity storeClassifyBanner);
	
	void update(StoreClassifyBannerEntity storeClassifyBanner);
	
	void delete(Long id);
	
	void deleteBatch(Long[] ids);

	/**
	 * 查询仓库中的分类banner图
	 * @return
	 */
	List<StoreClassifyBannerEntity> queryClassifyBannerByStore(Map<String,Object> params);
}
