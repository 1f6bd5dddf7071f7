/*
 * MyBatis mapper for order line items. It reads them by a map of conditions or by order number,
 * and inserts them one at a time or as a list.
 */
package com.privenex.modules.orderForm.dao;

import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 订单明细表
 */
@Mapper
public interface OrderFormInfoDao extends BaseDao<OrderFormInfoEntity> {


	List<Map<String, Object>> queryByFormId(Map<String, Object> map);
	
	/**
	 * A typed alternative to queryByFormId, keyed by order number alone.
	 */
	List<OrderFormInfoEntity> queryByOrderNum(String orderNum);

    void addOrderFormInfo(Map<String, Object> parameterMap);
    
    /**
     * 批量添加商品
     * 
     * */
    void adds(List<OrderFormInfoEntity> orderFormInfoEntity);

}
