/*
 * Lombok data class for one card row with its serial number and its payment and exchange details.
 */
package com.privenex.modules.virtual.entity;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class ProductGiftCartInfoEntity {
    private long id;
    private Long productCardId;
    private Long productVirtualId;
    private String serialNumber;
    private Timestamp createTime;
    private Timestamp payTime;
    private Long payUser;
    private Timestamp exchangeTime;
    private Long exchangeUser;
    /**
     * Primitive int, so an unset status reads as 0 and never as null.
     */
    private int cardStatus;
}
