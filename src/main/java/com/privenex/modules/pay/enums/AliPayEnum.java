/*
 * Lists the Alipay trade states. Each code equals its constant's name, so getCode and name() give
 * the same text for comparison with the status Alipay returns.
 */
package com.privenex.modules.pay.enums;

/**
 * 支付宝枚举
 */
public class AliPayEnum {

    /**
     * 支付宝交易状态（code 即支付宝返回的 trade_status 文本）
     */
    public enum TradeStatus {
        /**
         * 交易创建，等待买家付款
         */
        WAIT_BUYER_PAY("WAIT_BUYER_PAY"),
        /**
         * 未付款交易超时关闭，或支付完成后全额退款
         */
        TRADE_CLOSED("TRADE_CLOSED"),
        /**
         * 交易支付成功
         */
        TRADE_SUCCESS("TRADE_SUCCESS"),
        /**
         * 交易结束，不可退款
         */
        TRADE_FINISHED("TRADE_FINISHED");

        private String code;

        TradeStatus(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
