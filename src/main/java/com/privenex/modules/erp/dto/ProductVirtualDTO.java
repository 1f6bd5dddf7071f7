/*
 * Extends ProductEntity with a product id, a money amount and a use rule, and is the row type
 * returned by the virtual-product lookups in ProductDao and ProductVirtualDao. Equality, hashing
 * and the string form cover only these three added fields; no ProductEntity field takes part.
 */
package com.privenex.modules.erp.dto;

import com.privenex.modules.erp.entity.ProductEntity;

import java.math.BigDecimal;

public class ProductVirtualDTO extends ProductEntity {
	
	private long productId;
	
	private BigDecimal money;
	
	private String useRule;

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
	 * Two instances with the same productId, money and useRule are equal even if every inherited
	 * ProductEntity field differs; money goes through BigDecimal.equals, so 1.0 and 1.00 count as
	 * different.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this) return true;
		if (!(o instanceof ProductVirtualDTO)) return false;
		ProductVirtualDTO other = (ProductVirtualDTO) o;
		if (!other.canEqual(this)) return false;
		if (this.getProductId() != other.getProductId()) return false;
		Object thisMoney = this.getMoney();
		Object otherMoney = other.getMoney();
		if (thisMoney == null ? otherMoney != null : !thisMoney.equals(otherMoney)) return false;
		Object thisUseRule = this.getUseRule();
		Object otherUseRule = other.getUseRule();
		if (thisUseRule == null ? otherUseRule != null : !thisUseRule.equals(otherUseRule)) return false;
		return true;
	}

	/**
	 * Checked from the other side so that a subclass overriding canEqual can refuse equality,
	 * keeping equals symmetric.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof ProductVirtualDTO;
	}

	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final long productId = this.getProductId();
		// The long id is folded into an int by XOR of its high and low halves; a null money or
		// useRule adds 43 in its place.
		result = result * PRIME + (int) (productId >>> 32 ^ productId);
		Object money = this.getMoney();
		result = result * PRIME + (money == null ? 43 : money.hashCode());
		Object useRule = this.getUseRule();
		result = result * PRIME + (useRule == null ? 43 : useRule.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "ProductVirtualDTO(productId=" + this.getProductId() + ", money=" + this.getMoney() + ", useRule=" + this.getUseRule() + ")";
	}
}
