/*
 * Groups the result constants for payment calls. Code gives three outcome kinds: success, retry
 * and error. ResultMsg pairs each failure case with the Chinese user-facing message that getMsg
 * returns.
 */
package com.privenex.modules.pay.enums;

/**
 * 支付结果枚举
 */
public class PayResultEnum {

    public enum Code {
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 重新请求
         */
        WAIT,
        /**
         * 错误
         */
        ERROR
    }

    public enum ResultMsg {


        /**
         * 请求重复
         */
        REPEAT_SEND("系统错误，请尝试重新请求"),
        /**
         * 统一下单类型错误
         */
        UNIFIED_ORDER_TYPE_ERROR("微信统一下单类型错误"),
        /**
         * 微信下单失败
         */
        UNIFIED_ORDER_ERROR("微信下单失败"),
        REGISTERS_ERROR("请求失败了呢");

        private String msg;

        ResultMsg(String msg){
            this.msg = msg;
        }

        public String getMsg(){
            return msg;
        }

    }

}
