package com.privenex.modules.pay.service;

import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.pay.entity.wxpay.WXResult;

/**
 * 微信： service
 */
public interface WXPayService {

    /**
     * 微信刷卡支付
     * @param orderFormDTO
     * @return
     */
    WXResult microPay(CreateOrderFormDTO orderFormDTO);


    /**
     * APP支付统一下单
     * @return
     */
    WXResult appUnifiedOrder(CreateOrderFormDTO orderFormDTO);

    /**
     * 小程序支付统一下单
     * @param orderFormDTO
     * @return
     */
    WXResult miniProgramUnifiedOrder(CreateOrderFormDTO orderFormDTO);


    /**
     * 扫码支付统一下单
     * @param orderFormDTO
     * @return
     */
    WXResult nativeUnifiedOrder(CreateOrderFormDTO orderFormDTO);

    /**
     * 查询订单
     * @param orderNum
     * @return
     */
    String queryOrder(String orderNum);


    /**
     * 统一撤销订单
     * @param orderNum
     * @return
     */
    WXResult reverse(String orderNum);

    /**
     * Native下单订单关闭
     * @param orderNum
     */
    void nativeClosed(String orderNum);

    /**
     * APP下单订单关闭
     * @param orderNum
     */
    void appClosed(String orderNum);


    /**
     * 退款
     * @param orderNum
     * @param payFee
     * @param refundFee
     * @return
     */
    WXResult refund(String orderNum, int payFee, int refundFee);






}
