/*
 * Carries one balance or DingDou movement for a user, and is the argument
 * UserDao.saveBalanceRecord takes to store it.
 */
package com.privenex.modules.api.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BalanceRecordEntity implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
	 * field changes stay compatible.
	 */
	private static final long serialVersionUID = 1L;

    private Long id;

    /**
     * Integer here, while UserDao looks users up by a Long id, so callers convert between the two.
     */
    private Integer userId;

    private Integer consumptionType;//消费类型：0为系统增加；1为购买商品；2为充值，3为叮豆消费

    private String detailed;//消费详情【商品编号（商品名称）】

    private Date operationDate;//操作日期  yyyy-mm-dd

    /**
     * BigDecimal keeps amounts exact and avoids the rounding errors a double would add to sums of
     * money.
     */
    private BigDecimal operationCount;//操作金额（叮豆数量）

    /**
     * Wrapper type, so an unset state stays null rather than 0.
     */
    private Integer state;//操作状态【1为正常】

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

    public void setConsumptionType(Integer consumptionType) {
        this.consumptionType = consumptionType;
    }

    public Integer getConsumptionType() {
        return consumptionType;
    }

    public void setDetailed(String detailed) {
        this.detailed = detailed;
    }

    public String getDetailed() {
        return detailed;
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    public Date getOperationDate() {
        return operationDate;
    }

    public void setOperationCount(BigDecimal operationCount) {
        this.operationCount = operationCount;
    }

    public BigDecimal getOperationCount() {
        return operationCount;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getState() {
        return state;
    }
}
