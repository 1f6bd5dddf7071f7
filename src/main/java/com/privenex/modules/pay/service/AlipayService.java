package com.privenex.modules.pay.service;

import com.alipay.api.domain.AlipayTradeAppPayModel;
import com.alipay.api.domain.AlipayTradePayModel;
import com.alipay.api.domain.AlipayTradePrecreateModel;
import com.alipay.api.domain.AlipayTradeRefundModel;
import com.alipay.api.domain.AlipayTradeWapPayModel;
import com.privenex.modules.pay.entity.alipay.AliResult;

/**
 * 支付宝
 */
public interface AlipayService {

    /**
     * WAP下单
     * @param model
     * @return 返回网页链接
     */
    String wapPay(AlipayTradeWapPayModel model);

    /**
     * app下单
     * @param model
     * @return
     */
    String appPay(AlipayTradeAppPayModel model);

    /**
     * 扫码付
     * @param model 扫码付参数
     * @return 二维码内容
     */
    String precreatePay(AlipayTradePrecreateModel model);

    /**
     * 当面付
     * @param model
     * @return
     */
    AliResult f2fPay(AlipayTradePayModel model);

    /**
     * 查询订单
     * @param orderNum
     * @return
     */
    AliResult queryOrder(String orderNum);

    /**
     * 撤销订单
     * @param orderNum
     * @return
     */
    AliResult cancel(String orderNum);

    /**
     * 订单退款
     * @param model
     * @return
     */
    AliResult refund(AlipayTradeRefundModel model);
}
