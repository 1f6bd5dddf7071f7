/*
 * Holds coupon codes: the coupon type as a string, the used and stopped flags as ints, and the
 * text shown when a coupon cannot be applied.
 */
package com.privenex.common.enums;

/**
 * 优惠券
 */
public class CouponEnum {

    /**
     * 优惠券类型（字符串）：WHOLE "0" 全场，PRODUCT "1" 商品，KIND "2" 品类
     */
    public enum TypeEnum {
        /**
         * Unlike the int codes elsewhere, type codes are strings, and their order differs from
         * ActivitySalesEnum.ProductScopeEnum: here PRODUCT is "1" and KIND is "2".
         */
        WHOLE("0"), PRODUCT("1"), KIND("2");
        private String code;

        TypeEnum(String code1) {
            code = code1;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * 是否已使用：NOT_USED 0 未使用，USED 1 已使用
     */
    public enum IsUsed {
        NOT_USED(0), USED(1);
        private int code;

        IsUsed(int code1) {
            code = code1;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 是否停用：NOT_STOP 0 未停用，STOP 1 已停用
     */
    public enum IsStop {
        NOT_STOP(0), STOP(1);
        private int code;

        IsStop(int code1) {
            code = code1;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Text for three rejected cases: a coupon whose status is wrong, a coupon past its expiry, and
     * an order total below the coupon's threshold.
     */
    public enum Msg {
        COUPON_STATUS_ERROR("优惠券状态错误"), OUT_TIME("优惠券已过期"), ORDER_PRICE_NOT_ENOUGH("订单金额未达到优惠券使用条件");
        private String msg;

        Msg(String msg1) {
            msg = msg1;
        }

        public String getMsg() {
            return msg;
        }
    }
}
