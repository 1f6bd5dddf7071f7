/*
 * Holds one delivery order, including the shop and origin ids, receiver name, address, phones and
 * coordinates, and cargo price, weight, count and type. It also holds tips, locker codes, status,
 * cancel details and a dm id, name and mobile. DadaOrderDao.queryByOrderNum returns it and
 * updateDaDaOrderStatus takes it, while saveDaDaOrder takes a plain map, so adding a field here
 * does not change what callers put into that map.
 */
package com.privenex.modules.api.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class DadaOrderEntity implements Serializable {
	/**
	 * A fixed serialVersionUID still fails on older serialized instances if fields change
	 * incompatibly.
	 */
	private static final long serialVersionUID = 1L;

    /**
     * An Integer id, unlike the Long ids of other entities here, so the mapped id values must fit
     * in an int.
     */
    private Integer id;

    private String shopNo;

    private String originId;

    private String cityCode;

    /**
     * cargoPrice, tips and cargoWeight are BigDecimal, so their decimal values stay exact.
     */
    private BigDecimal cargoPrice;

    /**
     * Wrapper types are used throughout, so a missing column maps to null rather than 0. Unboxing
     * these getters into int or long throws NullPointerException when the value is unset.
     */
    private Integer isPrepay;

    /**
     * A Long, not a Date, so the time is held as a number whose unit is decided by whoever sets
     * it.
     */
    private Long expectedFetchTime;

    private String receiverName;

    private String receiverAddress;

    /**
     * receiverLat and receiverLng are a Double pair giving the receiver position, and each is null
     * when never set.
     */
    private Double receiverLat;

    private Double receiverLng;

    private String callback;

    /**
     * receiverPhone and receiverTel are separate strings, so one can be filled without the other.
     */
    private String receiverPhone;

    private String receiverTel;

    private BigDecimal tips;

    private String info;

    private String cargoType;

    private BigDecimal cargoWeight;

    private Integer cargoNum;

    private String invoiceTitle;

    /**
     * Two locker codes, one for delivery and one for pickup, kept as free strings.
     */
    private String deliverLockerCode;

    private String pickupLockerCode;

    private String originMark;

    private Integer originMarkNo;

    private String clientId;

    /**
     * An Integer status code. updateDaDaOrderStatus takes this whole entity, so the value there is
     * read from this field rather than from a map.
     */
    private Integer orderStatus;

    /**
     * cancelReason is text and cancelFrom is an Integer code; their accessor pairs are not next to
     * each other in this class.
     */
    private String cancelReason;

    private Integer cancelFrom;

    /**
     * A Long number like expectedFetchTime, not a Date.
     */
    private Long updateTime;

    /**
     * dmId, dmName and dmMobile form one group of three values about the same party.
     */
    private Integer dmId;

    private String dmName;

    private String dmMobile;

    /**
     * Kept as a plain string; nothing in this class computes or checks it.
     */
    private String signature;

    /**
     * Plain setters and getters only, with no checks, so any value, including null, is stored as
     * given.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public String getShopNo() {
        return shopNo;
    }

    public void setOriginId(String originId) {
        this.originId = originId;
    }

    public String getOriginId() {
        return originId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCargoPrice(BigDecimal cargoPrice) {
        this.cargoPrice = cargoPrice;
    }

    public BigDecimal getCargoPrice() {
        return cargoPrice;
    }

    public void setIsPrepay(Integer isPrepay) {
        this.isPrepay = isPrepay;
    }

    public Integer getIsPrepay() {
        return isPrepay;
    }

    public void setExpectedFetchTime(Long expectedFetchTime) {
        this.expectedFetchTime = expectedFetchTime;
    }

    public Long getExpectedFetchTime() {
        return expectedFetchTime;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverLat(Double receiverLat) {
        this.receiverLat = receiverLat;
    }

    public Double getReceiverLat() {
        return receiverLat;
    }

    public void setReceiverLng(Double receiverLng) {
        this.receiverLng = receiverLng;
    }

    public Double getReceiverLng() {
        return receiverLng;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getCallback() {
        return callback;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverTel(String receiverTel) {
        this.receiverTel = receiverTel;
    }

    public String getReceiverTel() {
        return receiverTel;
    }

    public void setTips(BigDecimal tips) {
        this.tips = tips;
    }

    public BigDecimal getTips() {
        return tips;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }

    public void setCargoType(String cargoType) {
        this.cargoType = cargoType;
    }

    public String getCargoType() {
        return cargoType;
    }

    public void setCargoWeight(BigDecimal cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public BigDecimal getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoNum(Integer cargoNum) {
        this.cargoNum = cargoNum;
    }

    public Integer getCargoNum() {
        return cargoNum;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setDeliverLockerCode(String deliverLockerCode) {
        this.deliverLockerCode = deliverLockerCode;
    }

    public String getDeliverLockerCode() {
        return deliverLockerCode;
    }

    public void setPickupLockerCode(String pickupLockerCode) {
        this.pickupLockerCode = pickupLockerCode;
    }

    public String getPickupLockerCode() {
        return pickupLockerCode;
    }

    public void setOriginMark(String originMark) {
        this.originMark = originMark;
    }

    public String getOriginMark() {
        return originMark;
    }

    public void setOriginMarkNo(Integer originMarkNo) {
        this.originMarkNo = originMarkNo;
    }

    public Integer getOriginMarkNo() {
        return originMarkNo;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setDmId(Integer dmId) {
        this.dmId = dmId;
    }

    public Integer getDmId() {
        return dmId;
    }

    public void setDmName(String dmName) {
        this.dmName = dmName;
    }

    public String getDmName() {
        return dmName;
    }

    public void setDmMobile(String dmMobile) {
        this.dmMobile = dmMobile;
    }

    public String getDmMobile() {
        return dmMobile;
    }

    public void setCancelFrom(Integer cancelFrom) {
        this.cancelFrom = cancelFrom;
    }

    public Integer getCancelFrom() {
        return cancelFrom;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
