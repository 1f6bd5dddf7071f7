/*
 * Lombok data class for one gift cart record: product, count, creator, approval state and expiry.
 */
package com.privenex.modules.virtual.entity;

import java.sql.Timestamp;

import lombok.Data;

@Data
public class ProductGiftCartEntity {
    /**
     * Primitive, so an unset id reads as 0, not null.
     */
    private long id;
    private Long productVirtualId;
    private int count;
    private Long createUser;
    private Timestamp createTime;
    private int approveStatus;
    private Timestamp overdueTime;
}
