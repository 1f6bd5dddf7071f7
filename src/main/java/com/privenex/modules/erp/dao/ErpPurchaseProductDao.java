package com.privenex.modules.erp.dao;

import com.privenex.modules.erp.entity.ErpPurchaseProductEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购单-商品信息关联表
 *
 */
@Mapper
public interface ErpPurchaseProductDao extends BaseDao<ErpPurchaseProductEntity> {

    /**
     * <p>根据采购单id计算商品采购总数</p>
     * @param purchaseId 采购单id
     * @return
     */
    BigDecimal getCountTotal(Integer purchaseId);

    /**
     * <p>批量插入采购单商品信息</p>
     * @param erpPurchaseProducts 采购单商品信息
     */
    void adds(List<ErpPurchaseProductEntity> erpPurchaseProducts);
}
