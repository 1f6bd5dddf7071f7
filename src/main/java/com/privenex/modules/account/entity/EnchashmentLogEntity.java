/*
 * Serializable holder for one withdrawal record. It keeps the amount, status, date, result text
 * and the id of the linked bank card, each read and written through a matching getter and setter
 * with no checks or conversion.
 */
package com.privenex.modules.account.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class EnchashmentLogEntity implements Serializable {
	/**
	 * Explicit version id for Java serialization; changing the fields without changing it can
	 * break reading of earlier serialized copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so it stays null until set, as on an entity built for a save.
	 */
	private Integer id;
	//提现金额
	private BigDecimal enchMoney;
	//申请状态
	private String status;
	//提现日期
	private Date enchDate;
	//提现结果
	private String result;
	//银行卡id
	private Integer bankCardId;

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
	 * 设置：提现金额
	 */
	public void setEnchMoney(BigDecimal enchMoney) {
		this.enchMoney = enchMoney;
	}
	/**
	 * 获取：提现金额
	 */
	public BigDecimal getEnchMoney() {
		return enchMoney;
	}
	/**
	 * 设置：申请状态
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * 获取：申请状态
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * 设置：提现日期
	 */
	public void setEnchDate(Date enchDate) {
		this.enchDate = enchDate;
	}
	/**
	 * 获取：提现日期
	 */
	public Date getEnchDate() {
		return enchDate;
	}
	/**
	 * 设置：提现结果
	 */
	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * 获取：提现结果
	 */
	public String getResult() {
		return result;
	}
	/**
	 * 设置：银行卡id
	 */
	public void setBankCardId(Integer bankCardId) {
		this.bankCardId = bankCardId;
	}
	/**
	 * 获取：银行卡id
	 */
	public Integer getBankCardId() {
		return bankCardId;
	}
}
