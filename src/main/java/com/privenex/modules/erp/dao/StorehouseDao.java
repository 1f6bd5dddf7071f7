package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.StorehouseEntity;
import com.privenex.modules.erp.vo.StorehouseProductVO;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * <p>仓库-商品关联</p>
 */
@Mapper
public interface StorehouseDao extends BaseDao<StorehouseEntity> {

    /**
     * <p>根据商品id列表获取仓库关联商品列表</p>
     * @param params 查询参数 仓库id列表 productIds id之间逗号分隔开
     * @return 仓库-商品LIST列表
     */
    List<StorehouseEntity> listByProductIds(Map<String, Object> params);

    /**
     * <p>批量修改</p>
     * @param storehouses 仓库关联商品信息
     */
    void updates(List<StorehouseEntity> storehouses);

    /**
     * <p>批量添加</p>
     * @param storehouses 仓库关联商品信息
     */
    void adds(List<StorehouseEntity> storehouses);

    /**
     * <p>同步商品时，根据商品id和仓库id查询 是否存在</p>
     * @param params 基本参数
     * @return 实体类
     */
    StorehouseEntity findByProductIdAndRepositoryId(Map<String, Object> params);

    /**
     * <p>查询某仓库的商品列表VOS</p>
     * @param repositoryId 仓库ID
     * @return 仓库商品关联VO集合
     */
    List<StorehouseProductVO> storehouseProductList(Long repositoryId);

    /**
     * <p>根据串口服务器id 查询其门店仓库中的商品</p>
     * @param serivalServer 串口服务器ID
     * @return 仓库商品关联列表
     */
    List<StorehouseProductVO> storehouseProductListBySerivalServer(Long serivalServer);
}
