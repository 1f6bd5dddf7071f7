package com.privenex.modules.api.dao;

import com.privenex.modules.api.entity.BannerEntity;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface BannerDao {
    /**
     * Takes a store code and returns an empty list, not null, when nothing matches.
     */
    List<BannerEntity> findBannerByStoerCode(String stoerCode);
    List<Map<String, Object>> findProductHot(Map<String, Object> map);
    /**
     * Pairs with findProductHot; pass the same map so the total counts the same filter as the
     * page.
     */
    int findProductHotCount(Map<String, Object> map);

    List<Map<String, Object>> findProductHotByStoreId(Map<String, Object> map);
    int findProductHotByStoreIdCount(Map<String, Object> map);

    ProductCollectionEntity findProductCollectionEntity(Map<String, Object> map);

    List<Map<String, Object>> findProductHotDetails(Map<String, Object> map);

    BannerEntity findBannerEntity(Map<String, Object> map);
    /**
     * Despite the method name, the argument is a machine number, not a store code.
     */
    List<BannerEntity> findBannerMachineByStoerCode(String machineNo);
}
