/*
 * Carries a user id and an order state, both as strings. Unlike the other entities here, userId is
 * a String, so numeric ids must be converted before they are set.
 */
package com.privenex.modules.api.entity;

import java.io.Serializable;

public class OrderFormGetCodeEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;

    private String orderState;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderState() {
        return orderState;
    }
}
