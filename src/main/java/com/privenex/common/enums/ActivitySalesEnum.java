/*
 * Holds the numeric codes for sales activities: whether an activity is on or off, which products
 * it covers, and what kind each included item is.
 */
package com.privenex.common.enums;

/**
 * 促销活动
 */
public class ActivitySalesEnum {

    /**
     * 活动状态：OPEN 0 开启，CLOSE 1 关闭（新建活动为关闭）
     */
    public enum StatusEnum {
        OPEN(0), CLOSE(1);
        private int type;

        StatusEnum(int type1) {
            type = type1;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * 商品范围：WHOLE 0 全场，KIND 1 品类，PRODUCT 2 商品（Integer，用 equals 比较）
     */
    public enum ProductScopeEnum {
        /**
         * KIND is 1 here and in SalesIncludeTypeEnum, but PRODUCT is 2 here and 0 there, so a
         * scope code must never be compared with an include-type code.
         */
        WHOLE(0), KIND(1), PRODUCT(2);
        private Integer code;

        ProductScopeEnum(Integer code1) {
            code = code1;
        }

        public Integer getCode() {
            return code;
        }
    }

    /**
     * 活动包含数据类型：PRODUCT 0 商品，KIND 1 品类（与保存活动时写入的 type 一致）
     */
    public enum SalesIncludeTypeEnum {
        /**
         * These values must match the type written when an activity's included items are saved, or
         * lookups by type will miss them.
         */
        PRODUCT(0), KIND(1);
        private int type;

        SalesIncludeTypeEnum(int type1) {
            type = type1;
        }

        public int getType() {
            return type;
        }
    }
}
