/*
 * Implements the order line service by passing each call straight to the injected OrderFormInfoDao
 * and returning its result unchanged. No method adds checks, conversion or state of its own.
 * Spring registers the class as a bean named orderFormInfoService and fills the DAO field by
 * autowiring.
 */
package com.privenex.modules.orderForm.service.impl;

import com.privenex.modules.orderForm.dao.OrderFormInfoDao;
import com.privenex.modules.orderForm.entity.OrderFormInfoEntity;
import com.privenex.modules.orderForm.service.OrderFormInfoService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("orderFormInfoService")
public class OrderFormInfoServiceImpl implements OrderFormInfoService {
	/**
	 * The DAO is injected into this field; the class has no constructor that takes it.
	 */
	@Autowired
	private OrderFormInfoDao orderFormInfoDao;
	
	@Override
	public OrderFormInfoEntity queryObject(Integer id){
		return orderFormInfoDao.queryObject(id);
	}
	
	@Override
	public List<OrderFormInfoEntity> queryList(Map<String, Object> map){
		return orderFormInfoDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return orderFormInfoDao.queryTotal(map);
	}
	
	@Override
	public void save(OrderFormInfoEntity orderFormInfo){
		orderFormInfoDao.save(orderFormInfo);
	}
	
	@Override
	public void update(OrderFormInfoEntity orderFormInfo){
		orderFormInfoDao.update(orderFormInfo);
	}
	
	@Override
	public void delete(Integer id){
		orderFormInfoDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		orderFormInfoDao.deleteBatch(ids);
	}

	@Override
	public List<Map<String, Object>> queryByFormId(Map<String, Object> map) {
		return orderFormInfoDao.queryByFormId(map);
	}

	/**
	 * The string overload calls the DAO's queryByOrderNum, not queryByFormId, so the two overloads
	 * of this name reach different DAO queries.
	 */
	@Override
	public List<OrderFormInfoEntity> queryByFormId(String orderNum) {
		return orderFormInfoDao.queryByOrderNum(orderNum);
	}

	@Override
	public void addOrderFormInfo(Map<String, Object> params) {
		orderFormInfoDao.addOrderFormInfo(params);
	}

	@Override
	public void adds(List<OrderFormInfoEntity> orderFormInfoAdds) {
		orderFormInfoDao.adds(orderFormInfoAdds);
	}
	
}
