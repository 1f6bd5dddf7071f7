package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.dto.ProductVirtualDTO;
import com.privenex.modules.erp.entity.ProductEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>商品信息表</p>
 */
@Mapper
public interface ProductDao extends BaseDao<ProductEntity> {

    /**
     * 根据要求授权商品集合
     *
     * @param queryMap
     * @return
     */
    List<Map<String, Object>> queryByStore(Map<String, Object> queryMap);

    /**
     * 根据要求获取商品总数
     *
     * @param queryMap
     * @return 商品总数
     */
    int queryByStoreTotal(Map<String, Object> queryMap);

    /**
     * 初始化商品列表
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> findProductInitials(Map<String, Object> params);


    /**
     * 初始化商品数
     *
     * @param params
     * @return
     */
    int findProductInitialsCount(Map<String, Object> params);

    /**
     * 查看商品列表
     *
     * @param params
     * @return
     */
    List<Map<String, Object>> findProductView(Map<String, Object> params);

    /**
     * 查看授权商品总量
     *
     * @param params
     * @return
     */
    int findProductViewTotal(Map<String, Object> params);

    /**
     * 仓库设置商品查询
     *
     * @param params
     * @return
     */
    Map<String, Object> findProductViewStore(Map<String, Object> params);


    /**
     * <p>根据子分类id查询商品</p>
     * @param classifyIds 子分类id集合
     * @return 商品实体集合
     */
    List<ProductEntity> queryByChildClassify(List classifyIds);

    /**
     * <p>根据商品id集合获取商品</p>
     * @param productIds 商品id集合
     * @return 商品实体集合
     */
    List<ProductEntity> queryByProductIdIn(List productIds);


    /**
     * <p>获取虚拟商品 -通过主键</p>
     * @param productId 商品id
     * @return 商品信息
     */
    ProductVirtualDTO queryObjectDTO(Long productId);

    /**
     * <p>根据商品编码like 查询</p>
     * @param params 查询条件 code 商品编码
     * @return 商品实体集合
     */
    List<ProductEntity> queryByCodeLike(Map<String, Object> params);

    /**
     * <p>查询商家，商品组，商圈</p>
     * @param params 参数
     * @return
     */
    Map<String, Object> findViewStoreGoods(Map<String, Object> params);
}
