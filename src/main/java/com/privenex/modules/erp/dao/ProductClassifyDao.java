package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.ProductClassifyEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 商品分类管理
 */
@Mapper
public interface ProductClassifyDao extends BaseDao<ProductClassifyEntity> {

    /**
     * 根据商品编号与商家编号获取商品分类集合
     *
     * @param productIds
     */
    List<ProductClassifyEntity> getClassifyByStore(String productIds);

    /**
     * 获取商品所有所属二级分类
     *
     * @param productId
     * @return
     */
    List<ProductClassifyEntity> queryTwoClassifyListByStore(String productId);

    /**
     * 获取分类集合
     *
     * @return
     */
    List<ProductClassifyEntity> queryList();

    /**
     * 获取二级分类集合
     *
     * @param oneClassify 一级分类编号
     * @return
     */
    List<ProductClassifyEntity> queryTwoLevelList(Integer[] oneClassify);

    /**
     * 获取所有一级分类集合
     *
     * @return
     */
    List<ProductClassifyEntity> queryOneLevelProductClassifyList();

    /**
     * 获取二级分类集合
     *
     * @param oneClassify 一级分类编号
     * @return
     */
    List<ProductClassifyEntity> queryTwoLevelListAll(Integer oneClassify);

    /**
     * 根据商品id获取所有一级分类
     *
     * @param productIds 商品id, 多个以逗号分隔
     * @return
     */
    List<ProductClassifyEntity> getOneClassifyByProductIds(String productIds);

    /**
     * 根据商品id获取所有二级分类
     *
     * @param productIds 商品id, 多个以逗号分隔
     * @return
     */
    List<ProductClassifyEntity> getTwoClassifyByProductIds(String productIds);
}
