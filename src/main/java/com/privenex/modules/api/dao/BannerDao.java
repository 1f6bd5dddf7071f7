/*
 * MyBatis mapper for banner lists looked up by a store code string, and for hot-product lists,
 * counts and details driven by a parameter map.
 */
package com.privenex.modules.api.dao;

import com.privenex.modules.api.entity.BannerEntity;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BannerDao {
    List<BannerEntity> findBannerByStoerCode(String stoerCode);
    List<Map<String, Object>> findProductHot(Map<String, Object> map);
    /**
     * Takes the same map type as findProductHot, so one map can be passed to both the row query
     * and this count.
     */
    int findProductHotCount(Map<String, Object> map);

    List<Map<String, Object>> findProductHotByStoreId(Map<String, Object> map);
    int findProductHotByStoreIdCount(Map<String, Object> map);

    /**
     * Returns a single entity, so the mapped statement must match at most one row or MyBatis
     * throws.
     */
    ProductCollectionEntity findProductCollectionEntity(Map<String, Object> map);

    List<Map<String, Object>> findProductHotDetails(Map<String, Object> map);

    BannerEntity findBannerEntity(Map<String, Object> map);
    /**
     * Takes a store code like findBannerByStoerCode, but lists the banners of machine type 1.
     */
    List<BannerEntity> findBannerMachineByStoerCode(String stoerCode);
}
