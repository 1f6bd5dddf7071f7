/*
 * Holds one order line item as data, with Lombok generating accessors, toString, equals and
 * hashCode over every field.
 */
package com.privenex.modules.orderForm.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

@Data
@ToString
@EqualsAndHashCode
public class OrderFormInfoVO {
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long orderFormInfoId;

    private Integer productId;

    private String productNum;

    private BigDecimal price;

    private BigDecimal total;

    private String goodsName;

    private String goodsImg;

    private String goodsAttr;

    private String goodsNorms;

    private String goodsUnit;
}
