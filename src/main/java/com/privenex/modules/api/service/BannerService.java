package com.privenex.modules.api.service;

import com.privenex.modules.api.entity.BannerEntity;
import com.privenex.modules.productCollection.entity.ProductCollectionEntity;

import java.util.List;
import java.util.Map;

/**
 * <p>Title: BannerService</p>
 */
public interface BannerService {
    /**
     * 查找广告
     * 根据storeCode
     *
     * @param storeCode
     * @return
     */
    List<BannerEntity> findBannerByStoerCode(String storeCode);

    /**
     * 查找热销订单的数据
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> findProductHot(Map<String, Object> params);

    /**
     * 查找热销订单的数据数量
     *
     * @param params
     * @return
     */
    int findProductHotCount(Map<String, Object> params);


    /**
     * 根据storeId查询热销商品
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> findProductHotByStoreId(Map<String, Object> params);

    /**
     * 根据storeId获取热销商品条数
     *
     * @param map
     * @return
     */
    int findProductHotByStoreIdCount(Map<String, Object> map);

    /**
     * 获取商品的详情
     */

    ProductCollectionEntity findProductCollectionEntity(Map<String, Object> params);


    /**
     * 商品详情中的推荐的糖
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> findProductHotDetails(Map<String, Object> params);

    /**
     * 查找广告
     *
     */
    BannerEntity findBannerEntity(Map<String, Object> params);

    /**
     * 查找广告
     * 根据id
     *
     * @param storeCode
     * @return
     */
    List<BannerEntity> findBannerMachineByStoerCode(String storeCode);

}
