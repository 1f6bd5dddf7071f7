/*
 * Query argument for SignDao.findSignRecordEntityByTime that pairs a user id with a date held as a
 * string, so the caller formats the date to match what the mapped SQL compares.
 */
package com.privenex.modules.api.entity;

import java.io.Serializable;

public class SignDateEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer userId;

    private String signDate;

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignDate() {
        return signDate;
    }

}
