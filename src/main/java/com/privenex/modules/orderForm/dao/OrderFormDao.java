/*
 * MyBatis mapper for the order table that adds order-specific reads and updates to the shared
 * BaseDao. Each method runs the mapped statement whose id matches its name. For methods that take
 * a Map, the keys supply the named parameters, so callers must fill in exactly the keys that
 * statement reads.
 */
package com.privenex.modules.orderForm.dao;

import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.orderForm.dto.OrderFormListDTO;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.vo.OrderFormVO;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 订单表
 */
@Mapper
public interface OrderFormDao extends BaseDao<OrderFormEntity> {
	
	//按状态查询订单
    List<Map<String,Object>> getOrderStateSizeByUsder(Integer userId);

	//查询到取货码 和 查询全部订单
    List<OrderFormVO> queryForm(Map<String,Object> map);

    //修改订单状态(改为支付时只改待支付的订单), 返回修改的行数
    int updateOrderState(OrderFormEntity orderForm);

    //根据条件查询订单
    OrderFormEntity findOrderFormEntityByOrderNum(Map<String,Object> map);
    
    //查询订单详情
    List<Map<String, Object>> findOrderFormInfoByOrderForm(String orderNum);
    
    //根据条件查询订单
    OrderFormEntity findOrderFormEntityByGetCode(Map<String,Object> map);
    
    //根据门店查询订单
    List<OrderFormEntity> findOrderFormEntityByStoerId(Map<String, Object> map);

    //修改订单取货状态
    void updateOrderPickupStatus(Map<String, Object> map);

	//设置零钱支付金额
	void updateOrderMoneyPay(CreateOrderFormDTO orderFormEntity);

	/**
	 * Unlike updateOrderState, this takes its values from a map and returns no row count, so
	 * callers cannot tell whether any order changed.
	 */
	void updateOrderStates(Map<String, Object> map);

	/**
	 * The keys this reads are set by its mapped statement; nothing in the interface checks them.
	 */
	void updateOrderStatusByMap(Map<String,Object> map);

	/**
	 * Returns rows shaped as OrderFormListDTO, not the entity or the OrderFormVO that queryForm
	 * returns.
	 */
	List<OrderFormListDTO> queryListDTO(Map<String,Object> map);

	void updateOrderPrintStatus(Map<String,Object> map);

    /**
     * Untyped result: one map per result row, keyed by column name or alias.
     */
    List<Map<String, Object>> querySalesVolume(Map<String, Object> map);
}
