/*
 * Holds SMS settings: an enabled flag, verification failure messages and business-type strings.
 */
package com.privenex.common.enums;

/**
 * @Description:   短信配置
 **/
public class SysSmsEnum {

    public enum Status {
        /**
         * IS_USE is declared first, so its ordinal is 0 while its status is 1; compare by
         * getStatus().
         */
        IS_USE(1), NOT_USE(0);
        private Integer status;

        Status(Integer status1) {
            status = status1;
        }

        public Integer getStatus() {
            return status;
        }
    }

    public enum ReturnMsg {
        BIZ_TYPE_ERROR("当前消息类型不匹配"), CODE_ERROR("验证码错误"), CODE_EXPIRE("验证码已失效"),CODE_IS_USE("验证码已使用");

        private String msg;

        ReturnMsg(String msg1) {
            msg = msg1;
        }

        public String getMsg() {
            return msg;
        }
    }

    public enum BizType {
        FORGET("forget"), LOGIN("login"), REGISTER("register"),PAY_PASSWORD("payPassword"),UPPER_PAY("upperPay"),
        /**
         * UPDATE_MOBILE's biz text is "MODIFY_PHONE", unlike its name and the camelCase of the
         * others, so lookups must compare getBiz(), not name().
         */
        UPDATE_MOBILE("MODIFY_PHONE");

        private String biz;

        BizType(String biz1) {
            biz = biz1;
        }

        public String getBiz() {
            return biz;
        }

    }

}
