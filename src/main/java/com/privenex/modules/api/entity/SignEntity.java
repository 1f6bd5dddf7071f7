/*
 * Holds one user's sign summary, meaning the latest date and two counters. SignDao inserts it,
 * reads it by user id and updates it.
 */
package com.privenex.modules.api.entity;

import java.io.Serializable;
import java.util.Date;

public class SignEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Integer userId;

    /**
     * java.util.Date carries the time of day too, so comparing by calendar day needs truncation
     * first.
     */
    private Date latelyDate;

    /**
     * Integer counters that are null when unset, so arithmetic on them must handle null before
     * unboxing.
     */
    private Integer continuitySignDay;

    private Integer signDaySum;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setLatelyDate(Date latelyDate) {
        this.latelyDate = latelyDate;
    }

    public Date getLatelyDate() {
        return latelyDate;
    }

    public void setContinuitySignDay(Integer continuitySignDay) {
        this.continuitySignDay = continuitySignDay;
    }

    public Integer getContinuitySignDay() {
        return continuitySignDay;
    }

    public void setSignDaySum(Integer signDaySum) {
        this.signDaySum = signDaySum;
    }

    public Integer getSignDaySum() {
        return signDaySum;
    }

}
