/*
 * Serializable record of one account change. It holds the account name, the before and money
 * amounts, the change date and a remark, each through plain getters and setters with no checks.
 */
package com.privenex.modules.account.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 账户流水
 * 
 */
public class LogEntity implements Serializable {
	/**
	 * Explicit version id for Java serialization; it must change along with any change to the
	 * field set that makes older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is an object type and starts as null; nothing in this class derives one amount
	 * from the other.
	 */
	private Integer id;
	//用户名称
	private String accountName;
	//账户金额
	private BigDecimal before;
	//变化金额
	private BigDecimal money;
	//变化日期
	private Date changeDate;
	//备注
	private String remarks;

	/**
	 * 设置：id
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * 获取：id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * 设置：用户名称
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	/**
	 * 获取：用户名称
	 */
	public String getAccountName() {
		return accountName;
	}
	/**
	 * 设置：账户金额
	 */
	public void setBefore(BigDecimal before) {
		this.before = before;
	}
	/**
	 * 获取：账户金额
	 */
	public BigDecimal getBefore() {
		return before;
	}
	/**
	 * 设置：变化金额
	 */
	public void setMoney(BigDecimal money) {
		this.money = money;
	}
	/**
	 * 获取：变化金额
	 */
	public BigDecimal getMoney() {
		return money;
	}
	/**
	 * 设置：变化日期
	 */
	public void setChangeDate(Date changeDate) {
		this.changeDate = changeDate;
	}
	/**
	 * 获取：变化日期
	 */
	public Date getChangeDate() {
		return changeDate;
	}
	/**
	 * 设置：备注
	 */
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	/**
	 * 获取：备注
	 */
	public String getRemarks() {
		return remarks;
	}
}
