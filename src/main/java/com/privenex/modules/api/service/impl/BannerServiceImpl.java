/*
 * Spring service bean named bannerService in which every method hands its argument to the
 * BannerDao method of the same name and returns the result unchanged. It covers banners by store
 * code, lists of hot products with their counts, hot-product details, a banner found by filter,
 * and a collection record. Each hot-product list query has a count method that takes a map of the
 * same type.
 */
package com.privenex.modules.api.service.impl;

import com.privenex.modules.api.dao.BannerDao;
import com.privenex.modules.api.entity.BannerEntity;
import com.privenex.modules.api.service.BannerService;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("bannerService")
public class BannerServiceImpl implements BannerService {

	@Autowired
	private BannerDao bannerDao;

	@Override
	public List<BannerEntity> findBannerByStoerCode(String storeCode) {
		return bannerDao.findBannerByStoerCode(storeCode);
	}

	@Override
	public List<Map<String, Object>> findProductHot(Map<String, Object> map) {
		return bannerDao.findProductHot(map);
	}

	/**
	 * Count counterpart of findProductHot; its map keys are read only inside the DAO mapping, not
	 * here.
	 */
	@Override
	public int findProductHotCount(Map<String, Object> map) {
		return bannerDao.findProductHotCount(map);
	}

	@Override
	public List<Map<String, Object>> findProductHotByStoreId(Map<String, Object> map) {
		return bannerDao.findProductHotByStoreId(map);
	}

	/**
	 * Count counterpart of findProductHotByStoreId, also passed straight through.
	 */
	@Override
	public int findProductHotByStoreIdCount(Map<String, Object> map) {
		return bannerDao.findProductHotByStoreIdCount(map);
	}

	/**
	 * Returns a ProductCollectionEntity even though it lives on the banner service; it is
	 * delegated like the rest.
	 */
	@Override
	public ProductCollectionEntity findProductCollectionEntity(Map<String, Object> map) {
		return bannerDao.findProductCollectionEntity(map);
	}

	@Override
	public List<Map<String, Object>> findProductHotDetails(Map<String, Object> map) {
		return bannerDao.findProductHotDetails(map);
	}

	@Override
	public BannerEntity findBannerEntity(Map<String, Object> map){
		return bannerDao.findBannerEntity(map);
	}

    /**
     * Machine counterpart of findBannerByStoerCode; the store code is passed on unchecked.
     */
    @Override
    public List<BannerEntity> findBannerMachineByStoerCode(String storeCode) {
        return bannerDao.findBannerMachineByStoerCode(storeCode);
    }

}
