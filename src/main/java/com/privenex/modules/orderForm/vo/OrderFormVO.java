/*
 * Holds one order for display, carrying its line items and delivery address beside the order
 * totals; Lombok builds accessors, toString, equals and hashCode from every field, nested list and
 * address included.
 */
package com.privenex.modules.orderForm.vo;

import com.privenex.modules.address.entity.DeliveryAddressEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

@Data
@ToString
@EqualsAndHashCode
public class OrderFormVO {
    private Integer id;

    private String orderNum;

    private Date createrTime;

    private String user;

    private String orderState;

    private String orderType;

    private String from;

    private Integer goodsSeize;

    private BigDecimal freightPay;

    private BigDecimal moneyTotal;

    private BigDecimal moneyPay;

    private String payType;

    private Date payTime;

    private String marks;

    private Long storeId;

    private Long partsUpperId;

    private String storeName;

    private String getCode;

    /**
     * Primitive int, so an unset address id reads as 0, not null.
     */
    private int addressId;

    private BigDecimal dingDouMoney;

    private BigDecimal couponMoney;

    private BigDecimal activitySalesMoney;

    private Date overdueTime;

    /**
     * Also primitive, defaulting to 0 when never set.
     */
    private int printStatus;

    /**
     * Line items belonging to this order.
     */
    private List<OrderFormInfoVO> orderFormInfoVOList;

    private DeliveryAddressEntity address;
}
