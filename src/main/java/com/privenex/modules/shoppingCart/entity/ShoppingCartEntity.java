/*
 * Serializable bean for one cart line: which user holds how many of which product from which
 * store, with plain getters and setters and no checks.
 */
package com.privenex.modules.shoppingCart.entity;

import java.io.Serializable;

public class ShoppingCartEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//主键id
	private Integer id;
	//用户id
	private Integer userId;
	//商店id
	private String storeId;
	//商品id
	private Integer productId;
	//商品数量
	private Integer num;

	/**
	 * 设置：主键id
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * 获取：主键id
	 */
	public Integer getId() {
		return id;
	}
	/**
	 * 设置：用户id
	 */
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	/**
	 * 获取：用户id
	 */
	public Integer getUserId() {
		return userId;
	}
	/**
	 * 获取：商店id
	 */
	public String getStoreId() {
		return storeId;
	}
	/**
	 * The store id is the only string-typed field, so the service fills it with toString from the
	 * request, while the other ids and num are parsed to Integer.
	 */
	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}
	/**
	 * 设置：商品id
	 */
	public void setProductId(Integer productId) {
		this.productId = productId;
	}
	/**
	 * 获取：商品id
	 */
	public Integer getProductId() {
		return productId;
	}
	/**
	 * 设置：商品数量
	 */
	public void setNum(Integer num) {
		this.num = num;
	}
	/**
	 * 获取：商品数量
	 */
	public Integer getNum() {
		return num;
	}
}
