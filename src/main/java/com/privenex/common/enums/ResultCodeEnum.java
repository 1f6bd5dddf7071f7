/*
 * Plain string result markers rather than an enum, so compare them with equals().
 */
package com.privenex.common.enums;

public class ResultCodeEnum {

    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL = "FAIL";
}
