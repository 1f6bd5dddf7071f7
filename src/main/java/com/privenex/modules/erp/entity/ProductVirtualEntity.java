/*
 * Pairs a product id with a money amount and a usage-rule text, and gives the pair value equality.
 * Equality and hashing use all three fields, so two instances with the same id but different money
 * or rule are different values, and hashCode always agrees with equals.
 */
package com.privenex.modules.erp.entity;

import java.math.BigDecimal;

/**
 * 虚拟商品
 */
public class ProductVirtualEntity {
	private long productId;		// 商品ID
	private BigDecimal money;		// 实际价格
	private String useRule;		// 使用规则

	public long getProductId() {
		return productId;
	}

	public BigDecimal getMoney() {
		return money;
	}

	public String getUseRule() {
		return useRule;
	}

	public void setProductId(long productId) {
		this.productId = productId;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public void setUseRule(String useRule) {
		this.useRule = useRule;
	}

	/**
	 * Returns true only when the other object passes canEqual and all three fields match; money is
	 * compared with BigDecimal.equals, which counts scale, so 1.0 and 1.00 are unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof ProductVirtualEntity)) return false;
		final ProductVirtualEntity other = (ProductVirtualEntity) o;
		if (!other.canEqual(this)) return false;
		if (this.getProductId() != other.getProductId()) return false;
		final Object thisMoney = this.getMoney();
		final Object otherMoney = other.getMoney();
		if (thisMoney == null ? otherMoney != null : !thisMoney.equals(otherMoney)) return false;
		final Object thisUseRule = this.getUseRule();
		final Object otherUseRule = other.getUseRule();
		if (thisUseRule == null ? otherUseRule != null : !thisUseRule.equals(otherUseRule)) return false;
		return true;
	}

	/**
	 * Called on the other object so that a subclass overriding it can refuse equality in both
	 * directions, keeping equals symmetric.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof ProductVirtualEntity;
	}

	/**
	 * Folds each field into a running value times 59, using 43 for a null field; for productId 5
	 * the long folds to 5 ^ 0 = 5, giving 1 * 59 + 5 = 64 before money and the rule are added.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final long productId = this.getProductId();
		result = result * PRIME + (int) (productId >>> 32 ^ productId);
		final Object money = this.getMoney();
		result = result * PRIME + (money == null ? 43 : money.hashCode());
		final Object useRule = this.getUseRule();
		result = result * PRIME + (useRule == null ? 43 : useRule.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "ProductVirtualEntity(productId=" + this.getProductId() + ", money=" + this.getMoney() + ", useRule=" + this.getUseRule() + ")";
	}
}
