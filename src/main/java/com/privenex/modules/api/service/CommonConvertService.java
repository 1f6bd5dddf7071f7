package com.privenex.modules.api.service;

import com.privenex.common.enums.OrderFormEnum;
import com.privenex.modules.api.entity.DadaOrderEntity;
import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;

import java.util.List;
import java.util.Map;

/**
 * Every method except convertToOrderPayStatus returns void, so results must reach the caller
 * through the arguments passed in.
 */
public interface CommonConvertService {

    /**
     * 转化收藏商品
     *
     * @param params
     * @param sweets
     */
    void convertToCollection(Map<String, Object> params, List<Map<String, Object>> sweets);

    /**
     * 转化4折品
     *
     * @param params
     * @param sweets
     */
    void convertToActivitySales(Map<String, Object> params, List<Map<String, Object>> sweets);

    /**
     * 创建接单表
     *
     * @param dadaCreateOrderForm
     * @param dadaOrderForm
     */
    void convertToDaDaOrderForm(CreateOrderFormDTO dadaCreateOrderForm, DadaOrderEntity dadaOrderForm);

    /**
     * 转换订单状态
     *
     * @param orderState
     * @param payType
     * @return
     */
    OrderFormEnum.OrderPayStatus convertToOrderPayStatus(String orderState, String payType);
}
