/*
 * Holds the host computer's dispensing-callback status codes; only success, 0, is named.
 */
package com.privenex.common.enums;

/**
 * 上位机回调
 */
public class UpperEnum {

    /**
     * 出货回调状态：SUCCESS 0 出货成功
     */
    public enum Code {
        SUCCESS(0);
        private int code;

        Code(int code1) {
            code = code1;
        }

        public int getCode() {
            return code;
        }
    }
}
