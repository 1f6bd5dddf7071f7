/*
 * Holds gift card status codes and the messages for wrong details, a missing card, or a card in
 * the wrong state.
 */
package com.privenex.common.enums;

/**
 * 礼品卡
 */
public class GiftCartEnum {

    /**
     * 卡状态：0 新建（未售），pay 1 已售出，exchange 2 已兑换
     */
    public enum Status {
        /**
         * The new, unsold state 0 has no constant. Only sold (1) and redeemed (2) are named.
         */
        pay(1), exchange(2);
        private int code;

        Status(int code1) {
            code = code1;
        }

        public int getCode() {
            return code;
        }
    }

    public enum Msg {
        INFO_ERROR("礼品卡信息错误"), NOT_EXIST("礼品卡不存在"), STATUS_ERROR("礼品卡状态错误");
        private String msg;

        Msg(String msg1) {
            msg = msg1;
        }

        public String getMsg() {
            return msg;
        }
    }
}
