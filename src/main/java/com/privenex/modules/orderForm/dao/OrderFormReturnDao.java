package com.privenex.modules.orderForm.dao;

import com.privenex.modules.orderForm.entity.OrderFormReturnEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 退单表
 */
@Mapper
public interface OrderFormReturnDao extends BaseDao<OrderFormReturnEntity> {

    /**
     * 按订单号查询
     */
    OrderFormReturnEntity queryByOrderNum(String orderNum);
    
}
