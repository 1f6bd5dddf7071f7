/*
 * Holds constants for the delivery integration: a pickup-time helper and three enums that map
 * codes to labels, for prepay, order status and cancel reasons. Each enum keeps its own code
 * behind a getter, so that code is the value to send or compare, not the ordinal. A 20-minute
 * limit is also kept, as 20 × 60 × 1000 = 1,200,000 ms.
 */
package com.privenex.modules.dada.config;

public class DaDaConst {

    /**
     * 15分钟
     */
    private static final Long MIN_15 = 900000L;
    /**
     * 最迟20分钟
     */
    private static final Long MIN_20 = 20*60*1000L;

    /**
     * 当前时间加15分钟
     */
    public static Long getExpectedFetchTime(){
        // Uses epoch milliseconds, and 900000 ms is 15 × 60 × 1000. If the clock reads 1,000,000
        // ms, the result is 1,900,000.
        return System.currentTimeMillis()+MIN_15;
    }

    /**
     * 是否需要垫付 1:是 0:否
     */
    public enum IsPrepay {
        /**
         * queryFee sends IS_FALSE's code, 0, as is_prepay.
         */
        IS_TRUE(1),
        IS_FALSE(0);
        private int code;
        IsPrepay(int code) {
            this.code = code;
        }
        public int getCode() {
            return code;
        }
    }
    /**
     * 订单当前状态枚举
     */
    public enum DaDaStatus {
        /**
         * The codes are not contiguous: there is no 6, and the last code is 1000. So getCode gives
         * the value and ordinal() cannot stand in for it.
         */
        WAIT(1, "待接单"),
        WAIT_PICK(2, "待取货"),
        RUN(3, "配送中"),
        FINISH(4, "已完成"),
        CANCEL(5, "已取消"),
        OVER_TIME(7, "已过期"),
        POINT_ORDER(8, "指派单"),
        EXCEPTION_RETURN(9, "妥投异常之物品返回中"),
        EXCEPTION_RETURN_FINISH(10, "妥投异常之物品返回完成"),
        ERROR(1000, "系统故障订单发布失败");
        private int code;
        private String msg;

        DaDaStatus(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
    /**
     * 取消原因枚举
     */
    public enum CancelReason {
        /**
         * Ids are strings, such as "10000" for the last entry, so they are compared as text rather
         * than parsed as numbers.
         */
        NOT_RECEIVE_ORDER("1", "没有配送员接单"),
        NOT_RECEIVE_GOODS("2", "配送员没来取货"),
        NOT_ATTITUDE_BAD("3", "配送员态度太差"),
        USER_CANCEL_ORDER("4", "顾客取消订单"),
        ORDER_INFO_ERROR("5", "订单填写错误"),
        COURIER_CANCEL_ORDER("34", "配送员让我取消此单"),
        COURIER_COLLECTION_FROM_DOMICILE("35", "配送员不愿上门取货"),
        USER_REASON("36", "我不需要配送了"),
        COURIER_REASON("37", "配送员以各种理由表示无法完成订单"),
        OTHER_REASON("10000", "其他");

        private String id;//id
        private String reason;//原因
        CancelReason(String id, String reason) {
            this.id = id;
            this.reason = reason;
        }
        public String getId() {
            return id;
        }

        public String getReason() {
            return reason;
        }
    }

}
