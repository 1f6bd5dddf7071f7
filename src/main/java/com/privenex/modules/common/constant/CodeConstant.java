/*
 * Shared segments and limits for CodeCreateServiceImpl's codes: leading digits, first sequence
 * values, minimum lengths and two-digit part type segments.
 */
package com.privenex.modules.common.constant;

public class CodeConstant {
    /**
     * Minimum length of the product and serial server codes accepted as sources.
     */
    public final static int MIN_12 = 12;
    /**
     * 门店编码的最小长度
     */
    public final static int MIN_10 = 10;
    /**
     * code生成 其他开头的字符串
     */
    public final static String OTHER_BEGIN = "00001";
    public final static String PRODUCT_EQUIPMENT_BEGIN = "0001";
    public final static String STORE_ONE = "1";
    public final static String PRODUCT_EQUIPMENT_ONE = "2";

    public final static String PRODUCT_CODE_TWO = "00000";


    /**
     * Two-digit type segments placed after the store segment in part codes.
     */
    public enum PartsCode{
        UPPER("01"),
        SERIAL_SERVER("02"),
        CONTROL_PANEL("03"),
        MOTOR("04"),
        CONVEYOR("05");
        private String code;
        PartsCode(String code){
            this.code = code;
        }
        public String getCode(){
            return code;
        }
    }
}
