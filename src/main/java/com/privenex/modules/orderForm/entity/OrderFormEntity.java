/*
 * Plain serializable bean that holds one order row: its ids and order number, times, state and
 * type, the money split into total, paid, freight, points, coupon, change and promotion parts, and
 * the pickup and print status. Every field is private and has one getter and one setter. None of
 * them validate or derive anything, so the values come back exactly as stored. The class travels
 * through the order mappers and is the base class of CreateOrderFormDTO.
 */
package com.privenex.modules.orderForm.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单表 （用户） 
 */
public class OrderFormEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized orders readable after compatible field changes. Change
	 * it only when old serialized forms must be rejected.
	 */
	private static final long serialVersionUID = 1L;

		/**
		 * Boxed Integer, so it stays null until set, unlike the int fields that start at 0.
		 */
		private Integer id;
		/**
		 * 订单号
		 */
		private String orderNum;
		//下订单时间
		private Date createrTime;
		/**
		 * 下单用户
		 */
		private String user;
		/**
		 * 订单状态
		 */
		private String orderState;
		//订单类型
		/**
		 * 订单类型
		 */
		private String orderType;
		//订单来自
		/**
		 * 订单来自
		 */
		private String from;
		//商品件数
		/**
		 * 商品件数
		 */
		private Integer goodsSeize;
		//运费
		/**
		 * 运费
		 */
		private BigDecimal freightPay;
		//订单金额
		/**
		 * 订单金额
		 */
		private BigDecimal moneyTotal;
		//已支付金额
		/**
		 * 已支付金额
		 */
		private BigDecimal moneyPay;
		//支付方式
		/**
		 * 支付方式
		 */
		private String payType;
		//支付时间
		/**
		 * 支付时间
		 */
		private Date payTime;
		//订单备注
		/**
		 * 订单备注
		 */
		private String marks;
		//店铺id
		/**
		 * 下单门店  记录机器id
		 */
        private String storeId;
        //补货单id
        /**
         * 补货单id
         */
        private Integer partsUpperId;
        //取货码
        /**
         * 取货码
         */
        private String getCode;
		/**
		 * 抵扣的dingdou数
		 */
        private int dingDou;
        /**
		 * 使用的优惠卷Id
		 */
        private String couponId;
        /**
		 * 配送地址
		 */
        private int addressId;
        /**
		 * 用户拥有dingdou
		 */
        private int udingDou;
        //用户余额
 		/**
 		 * 用户余额
 		 */
 		private BigDecimal uBalance;
 		//促销活动订单ID
 		/**
 		 * 促销活动id
 		 */
 		private Long activitySalesId;
        /**
		 * 订单中dingdou所抵扣的钱
		 */
        private BigDecimal dingDouMoney;
        /**
		 * 订单中coupon所抵扣的钱
		 */
        private BigDecimal couponMoney;
        /**
		 * 零钱支付金额
		 */
        private BigDecimal balance;
        /**
         *活动赠送金额
         */
        private BigDecimal activitySalesMoney;
        /**
		 * 订单过期时间
		 */
        private Date overdueTime;
        /**订单取货状态*/
        private String pickupStatus;
        /**订单打印状态*/
        private int printStatus;


		
		
		//set方法
		public void setId(Integer id) {
			this.id = id;
		}

		
		//get方法
		public Integer getId() {
			return id;
		}
		
		
		//set方法
		public void setOrderNum(String orderNum) {
			this.orderNum = orderNum;
		}

		
		//get方法
		public String getOrderNum() {
			return orderNum;
		}
		
		
		//set方法
		public void setCreaterTime(Date createrTime) {
			// Stores the caller's Date object itself, so later changes the caller makes to that
			// Date show up here too.
			this.createrTime = createrTime;
		}

		
		//get方法
		public Date getCreaterTime() {
			return createrTime;
		}
		
		
		//set方法
		public void setUser(String user) {
			this.user = user;
		}

		
		//get方法
		public String getUser() {
			return user;
		}
		
		
		//set方法
		public void setOrderState(String orderState) {
			// Any string is accepted. This class defines no set of allowed states.
			this.orderState = orderState;
		}

		
		//get方法
		public String getOrderState() {
			return orderState;
		}
		
		
		//set方法
		public void setOrderType(String orderType) {
			this.orderType = orderType;
		}

		
		//get方法
		public String getOrderType() {
			return orderType;
		}
		
		
		//set方法
		public void setFrom(String from) {
			this.from = from;
		}

		
		//get方法
		public String getFrom() {
			return from;
		}
		
		
		//set方法
		public void setGoodsSeize(Integer goodsSeize) {
			// Stored as given; nothing here ties this count to the line items.
			this.goodsSeize = goodsSeize;
		}

		
		//get方法
		public Integer getGoodsSeize() {
			return goodsSeize;
		}
		
		
		//set方法
		public void setFreightPay(BigDecimal freightPay) {
			this.freightPay = freightPay;
		}

		/**
		 * The BigDecimal amounts all start out null, so sums built from them with add must check
		 * for null first.
		 */
		public BigDecimal getMoneyTotal() {
			return moneyTotal;
		}

		public void setMoneyTotal(BigDecimal moneyTotal) {
			this.moneyTotal = moneyTotal;
		}

		public BigDecimal getMoneyPay() {
			return moneyPay;
		}

		public void setMoneyPay(BigDecimal moneyPay) {
			this.moneyPay = moneyPay;

		}
		/**
		 * The accessor keeps the lowercase u right after set/get, so the bean property it exposes
		 * is spelled uBalance.
		 */
		public void setuBalance(BigDecimal uBalance) {
			this.uBalance = uBalance;
		}

		public void setBalance(BigDecimal balance) {
			this.balance = balance;
		}

		public void setActivitySalesMoney(BigDecimal activitySalesMoney) {
			this.activitySalesMoney = activitySalesMoney;
		}
		//set方法
		public void setPayType(String payType) {
			this.payType = payType;
		}

		
		//get方法
		public String getPayType() {
			return payType;
		}
		
		
		//set方法
		public void setPayTime(Date payTime) {
			this.payTime = payTime;
		}

		
		//get方法
		public Date getPayTime() {
			return payTime;
		}
		
		
		//set方法
		public void setMarks(String marks) {
			this.marks = marks;
		}

		
		//get方法
		public String getMarks() {
			return marks;
		}

		public String getStoreId() {
			return storeId;
		}

		public void setStoreId(String storeId) {
			this.storeId = storeId;
		}

		public Integer getPartsUpperId() {
			return partsUpperId;
		}

		public void setPartsUpperId(Integer partsUpperId) {
			this.partsUpperId = partsUpperId;
		}

		public String getGetCode() {
			return getCode;
		}

		public void setGetCode(String getCode) {
			this.getCode = getCode;
		}

		/**
		 * A primitive int: an order that never set points reads as 0, not null, and the same holds
		 * for udingDou.
		 */
		public int getDingDou() {
			return dingDou;
		}

		public void setDingDou(int dingDou) {
			this.dingDou = dingDou;
		}

		/**
		 * The coupon id is held as a String even though the order's own id is an Integer, so
		 * compare it as text.
		 */
		public String getCouponId() {
			return couponId;
		}

		public void setCouponId(String couponId) {
			this.couponId = couponId;
		}

		/**
		 * Because the primitive default is 0, an address id of 0 cannot be told apart from one
		 * that was never set.
		 */
		public int getAddressId() {
			return addressId;
		}

		public void setAddressId(int addressId) {
			this.addressId = addressId;
		}

		public int getUdingDou() {
			return udingDou;
		}

		public void setUdingDou(int udingDou) {
			this.udingDou = udingDou;
		}

		public BigDecimal getDingDouMoney() {
			return dingDouMoney;
		}

		public void setDingDouMoney(BigDecimal dingDouMoney) {
			this.dingDouMoney = dingDouMoney;
		}

		public BigDecimal getCouponMoney() {
			return couponMoney;
		}

		public void setCouponMoney(BigDecimal couponMoney) {
			this.couponMoney = couponMoney;
		}

		/**
		 * Like the creation time, this keeps the caller's Date object itself rather than a copy.
		 */
		public void setOverdueTime(Date overdueTime) {
			this.overdueTime = overdueTime;
		}

		public Date getOverdueTime() {
			return overdueTime;
		}

		public void setPickupStatus(String pickupStatus) {
			this.pickupStatus = pickupStatus;
		}

		public String getPickupStatus() {
			return pickupStatus;
		}
	
	/**
	 * A boxed Long, so it is null when no promotion was set.
	 */
	public Long getActivitySalesId() {
		return activitySalesId;
	}

	public void setActivitySalesId(Long activitySalesId) {
		this.activitySalesId = activitySalesId;
	}

	/**
	 * printStatus is an int that defaults to 0, while pickupStatus is a String that defaults to
	 * null, so the two statuses need different unset checks.
	 */
	public int getPrintStatus() {
		return printStatus;
	}

	public void setPrintStatus(int printStatus) {
		this.printStatus = printStatus;
	}

	public BigDecimal getFreightPay() {
		return freightPay;
	}

	/**
	 * Read through getuBalance, with the lowercase u; a getter spelled getUBalance would not find
	 * this property.
	 */
	public BigDecimal getuBalance() {
		return uBalance;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	/**
	 * Starts out null like the other amounts until setActivitySalesMoney runs.
	 */
	public BigDecimal getActivitySalesMoney() {
		return activitySalesMoney;
	}
}
