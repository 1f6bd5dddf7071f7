/*
 * Holds one fixed user-facing text on how bean points are redeemed and earned.
 */
package com.privenex.common.enums;

public class DingDouEnum {
    public static final String DING_DOU_USE_RULE = "100丁豆可抵扣1元,消费满十元即可返豆";
}
