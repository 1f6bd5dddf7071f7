package com.privenex.modules.pay.enums;

/**
 * 支付枚举
 */
public class PayEnum {


    /**
     * 支付宝app产品码
     */
    public final static String PRODUCT_CODE = "QUICK_MSECURITY_PAY";
    /**
     * 订单有效时间
     */
    public final static String TIMEOUT_EXPRESS = "30m";

    /**
     * 微信、支付宝订单名称
     */
    public static final String ORDER_NAME = "示例商店";

}
