/*
 * Serves order return records by forwarding each call unchanged to OrderFormReturnDao, keyed by
 * Long ids. It adds no checks, shared state or transactions of its own, so callers get exactly
 * what the DAO returns, and any validation or grouping of several writes must come from the DAO or
 * from the calling code.
 */
package com.privenex.modules.orderForm.service.impl;

import com.privenex.modules.orderForm.dao.OrderFormReturnDao;
import com.privenex.modules.orderForm.entity.OrderFormReturnEntity;
import com.privenex.modules.orderForm.service.OrderFormReturnService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderFormServiceReturnImpl implements OrderFormReturnService {
    @Autowired
    private OrderFormReturnDao orderFormReturnDao;

    @Override
    public OrderFormReturnEntity queryObject(Long id) {
        return orderFormReturnDao.queryObject(id);
    }

    @Override
    public List<OrderFormReturnEntity> queryList(Map<String, Object> map) {
        return orderFormReturnDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return orderFormReturnDao.queryTotal(map);
    }

    @Override
    public void save(OrderFormReturnEntity orderForm) {
        orderFormReturnDao.save(orderForm);
    }

    @Override
    public void update(OrderFormReturnEntity orderForm) {
        orderFormReturnDao.update(orderForm);
    }

    @Override
    public void delete(Long id) {
        orderFormReturnDao.delete(id);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        orderFormReturnDao.deleteBatch(ids);
    }
}
