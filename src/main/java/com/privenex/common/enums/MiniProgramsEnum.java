/*
 * Keeps a raw string code beside a three-valued outcome enum, Code.
 */
package com.privenex.common.enums;

/**
 * @Description: 小程序ENUM
 **/
public class MiniProgramsEnum {

    public static String USED_CODE = "40163";

    public enum Code{
        USED,SUCCESS,ERROR;
    }
}
