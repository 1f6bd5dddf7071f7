/*
 * Declares the delivery operations that order handling uses: looking up cities and cancel reasons,
 * quoting fees, and sending and cancelling delivery orders. It also stores and updates the local
 * delivery-order records that sending reads back.
 */
package com.privenex.modules.dada.service;

import com.privenex.modules.address.entity.DeliveryAddressEntity;
import com.privenex.modules.api.entity.DadaOrderEntity;
import com.privenex.modules.orderForm.entity.OrderFormEntity;

import java.util.Map;

/**
 * In the implementation, the lookups that return Object pass back the remote reply's result field
 * without converting it, so callers cast it to the shape they expect.
 */
public interface DaDaService {
    /**
     * 查询达达支持的所有城市
     */
    Object queryCity();

    /**
     * 查询运费
     */
    String queryFee(DeliveryAddressEntity address, String shopNo);

    /**
     * 发单
     */
    void sendOrder(OrderFormEntity orderFormEntity);

    /**
     * 订单状态回调更新
     */
    void callbackUpdateOrderStatus(Map<String, Object> params);

    /**
     * 根据外部订单号查询订单
     */
    DadaOrderEntity queryByOrderNum(String orderNum);

    /**
     * 查询门店编号
     */
    String queryShopNoByStoreId(String storeId);

    /**
     * 新增达达订单
     */
    void addOrder(DadaOrderEntity orderEntity);

    /**
     * 返回城市编码
     */
    String queryCityCodeByCity(String city);

    /**
     * 查询配送取消原因
     */
    Object queryCancel();

    /**
     * 取消配送单
     */
    void cancel(String orderNum, String cancelReasonId, String cancelReason);
}
