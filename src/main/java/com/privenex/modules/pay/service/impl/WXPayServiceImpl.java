package com.privenex.modules.pay.service.impl;

import com.privenex.modules.orderForm.dto.CreateOrderFormDTO;
import com.privenex.modules.pay.entity.wxpay.WXResult;
import com.privenex.modules.pay.service.WXPayService;
import org.springframework.stereotype.Service;

/**
 * 微信支付：订单与支付的工作完成前，每个方法都不可用
 */
@Service
public class WXPayServiceImpl implements WXPayService {

    @Override
    public WXResult microPay(CreateOrderFormDTO orderFormDTO) {
        throw new UnsupportedOperationException("microPay");
    }

    @Override
    public WXResult appUnifiedOrder(CreateOrderFormDTO orderFormDTO) {
        throw new UnsupportedOperationException("appUnifiedOrder");
    }

    @Override
    public WXResult miniProgramUnifiedOrder(CreateOrderFormDTO orderFormDTO) {
        throw new UnsupportedOperationException("miniProgramUnifiedOrder");
    }

    @Override
    public WXResult nativeUnifiedOrder(CreateOrderFormDTO orderFormDTO) {
        throw new UnsupportedOperationException("nativeUnifiedOrder");
    }

    @Override
    public String queryOrder(String orderNum) {
        throw new UnsupportedOperationException("queryOrder");
    }

    @Override
    public WXResult reverse(String orderNum) {
        throw new UnsupportedOperationException("reverse");
    }

    @Override
    public void nativeClosed(String orderNum) {
        throw new UnsupportedOperationException("nativeClosed");
    }

    @Override
    public void appClosed(String orderNum) {
        throw new UnsupportedOperationException("appClosed");
    }

    @Override
    public WXResult refund(String orderNum, int payFee, int refundFee) {
        throw new UnsupportedOperationException("refund");
    }
}
