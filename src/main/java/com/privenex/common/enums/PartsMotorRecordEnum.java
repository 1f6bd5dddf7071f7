/*
 * Holds time spans, status codes and operation type codes for motor-lane operation records that
 * wait on a device callback.
 */
package com.privenex.common.enums;

/**
 * 货道操作记录
 */
public class PartsMotorRecordEnum {

    /**
     * 一天（毫秒）
     */
    public static long ONE_DAY = 24 * 60 * 60 * 1000L;

    /**
     * 操作记录有效时长（毫秒）：5 分钟
     */
    public static long OVERDUE_TIME = 5 * 60 * 1000L;

    /**
     * 状态：WAIT 0 等待设备回调（库中默认值），SUCCESS 1 成功
     */
    public enum Status {
        WAIT(0), SUCCESS(1);
        private int code;

        Status(int code1) {
            code = code1;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 操作类型：UP 1 上货，DOWN 0 下货，PRODUCT_OUT 2 订单出货
     */
    public enum Type {
        /**
         * DOWN is 0 and UP is 1, the reverse of declaration order, so ordinal() does not equal the
         * code; always store getCode().
         */
        UP(1), DOWN(0), PRODUCT_OUT(2);
        private int code;

        Type(int code1) {
            code = code1;
        }

        public int getCode() {
            return code;
        }
    }
}
