/*
 * Holds response codes beyond R's 0 for success and 500 for failure, for use with R.error(code,
 * msg).
 */
package com.privenex.common.enums;

/**
 * 接口返回码（R 中 code：0 成功，500 失败）
 */
public class ReturnEnum {

    public enum Code {
        /**
         * 超出最大预约次数
         */
        COUNT_OVER(501);
        private int code;

        Code(int code1) {
            code = code1;
        }

        public int getCode() {
            return code;
        }
    }
}
