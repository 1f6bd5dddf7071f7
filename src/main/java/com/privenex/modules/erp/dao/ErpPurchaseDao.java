package com.privenex.modules.erp.dao;

import com.privenex.common.utils.Query;
import com.privenex.modules.erp.entity.ErpPurchaseEntity;
import com.privenex.modules.erp.vo.ErpPurchaseVO;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * 采购单
 *
 */
@Mapper
public interface ErpPurchaseDao extends BaseDao<ErpPurchaseEntity> {

    /**
     * <p>保存采购单 </p>
     * @param erpPurchase 采购单信息
     * @return 采购单id
     */
    Long saveReturnId(ErpPurchaseEntity erpPurchase);

    /**
     * 审批列表
     * @param query
     * @return
     */
    List<ErpPurchaseVO> erpPurchaseListInApproveIds(Query query);
}
