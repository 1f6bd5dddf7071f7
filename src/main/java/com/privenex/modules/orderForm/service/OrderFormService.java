/*
 * Declares the order operations: reads, writes and deletes by Integer id, list and count queries
 * driven by parameter maps, and lookups by order number and by other map keys. It also declares
 * state changes for payment, pickup, printing, closing, refunding and cancelling. Several of these
 * come in pairs, one taking an order number string and one taking an OrderFormEntity.
 */
package com.privenex.modules.orderForm.service;

import com.privenex.common.enums.OrderFormEnum;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.orderForm.dto.OrderFormListDTO;
import com.privenex.modules.orderForm.entity.OrderFormEntity;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.orderForm.vo.OrderFormVO;

import java.util.List;
import java.util.Map;

/**
 * 订单主表
 * 
 */
public interface OrderFormService {
	
	OrderFormEntity queryObject(Integer id);
	
	/**
	 * Returns list DTOs rather than entities, while queryObject returns the entity itself.
	 */
	List<OrderFormListDTO> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(OrderFormEntity orderForm);
	
	void update(OrderFormEntity orderForm);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);

	/**
	 * Takes a list of order line entities and returns an OrderFormEntity.
	 */
	OrderFormEntity creatForm(List<OrderFormInfoEntity> orderFormInfoEntitys);

	List<Map<String, Object>> getOrderStateSizeByUsder(Integer userId);

	List<OrderFormVO> queryForm(Map<String, Object> queryMap);
	
	void updateOrderState(OrderFormEntity entity);

	OrderFormEntity findOrderFormEntityByOrderNum(Map<String, Object> pd);
	
	List<Map<String, Object>> findOrderFormInfoByOrderForm(String orderNum);
	
	OrderFormEntity findOrderFormEntityByGetCode(Map<String, Object> pd);
	
	List<OrderFormEntity> findOrderFormEntityByStoerId(Map<String, Object> pd);
	
	void updateOrderPickupStatus(Map<String, Object> params);
	
	void presentDingDou(OrderFormEntity orderForm);
	
	/**
	 * Returns a boolean result, unlike the other update methods here, which return void.
	 */
	boolean updateOrderMoneyPay(CreateOrderFormDTO createOrderForm);
	
	void updateOrderStates(Map<String, Object> map);
	
	/**
	 * Overloaded: this version takes an order number, the next takes the order entity.
	 */
	void paySuccess(String orderNum);
	
	void paySuccess(OrderFormEntity entity);
	
	void updateOrderState(Map<String, Object> map);
	
	void thawPartsMotor(OrderFormEntity orderFormEntity);
	
	void updateOrderPrintStatus(Map<String, Object> map);
	
	Map<String, Object> querySalesVolume(Map<String, Object> queryMap);
	
	/**
	 * closedOrder, refundOrder and cancelOrder each have an overload taking an order number string
	 * and one taking an OrderFormEntity.
	 */
	void closedOrder(String orderNum);
	
	void refundOrder(String orderNum);
	
	/**
	 * In both overloads the second argument is the id of the user asking to cancel.
	 */
	void cancelOrder(OrderFormEntity orderForm,String userId);
	
	void closedOrder(OrderFormEntity orderForm);
	
	void refundOrder(OrderFormEntity orderForm);
	
	void cancelOrder(String orderNum,String userId);
	
	/**
	 * Takes the target pay status as an OrderFormEnum.OrderPayStatus value and returns a boolean
	 * result.
	 */
	boolean queryOrderPayStatusUpdate(String orderNum,OrderFormEnum.OrderPayStatus orderPayStatus);
}
