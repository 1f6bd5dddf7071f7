/*
 * Pairs an agreement code string with the error text used when a code does not match; REGISTER's
 * "register" is the same text as SysSmsEnum.BizType.REGISTER's biz value.
 */
package com.privenex.common.enums;

/**
 * @Description:   协议
 **/
public class AgreementEnum {

    /**协议CODE*/
    public enum AgreementCode{
        REGISTER("register");


        private String code;

        AgreementCode(String code1){
            code = code1;
        }

        public String getCode(){
            return code;
        }
    }

    /**协议返回异常信息*/
    public enum AgreementMsg{

        CODE_MISMATCHED("协议类型不匹配");

        private String msg;

        AgreementMsg(String msg1){
            msg = msg1;
        }

        public String getMsg(){
            return msg;
        }
    }
}
