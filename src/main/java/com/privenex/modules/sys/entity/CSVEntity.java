/*
 * Carries one row of goods sales and payment figures in nine String properties, each set and read
 * through a plain setter and getter with no checks or conversion; SysFileUtilsService returns
 * lists of it.
 */
package com.privenex.modules.sys.entity;

/**
 * Every figure, including quantity, price, cost and profit, is held as text, so callers must parse
 * it before any arithmetic.
 */
public class CSVEntity {
    //商品名称
    private String goodsName;
    //商品数量
    private String goodsSum;
    //单位
    private String unit;
    //实际售价
    private String priceNew;
    //商品毛利润
    private String profit;
    //商品成本
    private String supplyPrice;
    //机器编码
    private String stoerName;
	//实际支付金额
	private String moneyPaySum;
    //支付方式
    private String payType;

    /**
     * Each field starts as null and stays null until its setter is called.
     */
    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSum() {
        return goodsSum;
    }

    public void setGoodsSum(String goodsSum) {
        this.goodsSum = goodsSum;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPriceNew() {
        return priceNew;
    }

    public void setPriceNew(String priceNew) {
        this.priceNew = priceNew;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getSupplyPrice() {
        return supplyPrice;
    }

    public void setSupplyPrice(String supplyPrice) {
        this.supplyPrice = supplyPrice;
    }

	/**
	 * The property is spelled stoerName, so anything that binds by property name must use that
	 * exact spelling.
	 */
	public String getStoerName() {
		return stoerName;
	}

	public void setStoerName(String stoerName) {
		this.stoerName = stoerName;
	}

	public String getMoneyPaySum() {
		return moneyPaySum;
	}

	public void setMoneyPaySum(String moneyPaySum) {
		this.moneyPaySum = moneyPaySum;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
}
