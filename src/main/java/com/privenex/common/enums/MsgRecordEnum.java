/*
 * Holds the lifetime, status codes and type strings for pushed-message records that wait on a
 * device callback.
 */
package com.privenex.common.enums;

/**
 * 推送消息记录
 */
public class MsgRecordEnum {

    /**
     * 消息有效时长（毫秒）：5 分钟
     */
    public static long overdueTime = 5 * 60 * 1000L;

    /**
     * 状态：WAIT 0 等待回调（库中默认值），SUCCESS 1 回调成功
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
     * 类型：与推送内容中的 type 相同，设备回调时原样带回（上货、下货推送的都是 "up_down"）
     */
    public enum Type {
        /**
         * UP and DOWN carry the same string, so a type string coming back from a callback cannot
         * tell a load from an unload.
         */
        UP("up_down"), DOWN("up_down"), PRODUCT_OUT("product_out");
        private String type;

        Type(String type1) {
            type = type1;
        }

        public String getType() {
            return type;
        }
    }
}
