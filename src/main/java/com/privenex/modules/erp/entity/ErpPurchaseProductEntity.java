/*
 * Holds one product line of a purchase order, tied to its ErpPurchaseEntity through purchaseId,
 * with quantities kept both per piece (piece, pieceNum, piecePrice) and per unit (total, price),
 * and a line total in totalPrice. Every field is set on its own and the class derives nothing, so
 * any agreement between quantities, prices and totals comes from whoever fills the fields. It is
 * Serializable and compares by identity, having no equals or hashCode.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 采购单-商品信息关联表
 *
 */
public class ErpPurchaseProductEntity implements Serializable {

    /**
     * Fixed so serialized lines stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Integer id;
    /**
     * 采购单ID
     */
    private Integer purchaseId;

    /**
     * 商品ID
     */
    private Integer productId;
    /**
     * 商品名
     */
    private String productName;
    /**
     * 件
     */
    private Integer piece;
    /**
     * 件数
     */
    private Integer pieceNum;
    /**
     * 件单价
     */
    private BigDecimal piecePrice;
    /**
     * 总计数量
     */
    private Integer total;
    /**
     * 单价
     */
    private BigDecimal price;
    /**
     * 总价
     */
    private BigDecimal totalPrice;

    /**
     * 部门ID
     */
    private Long deptId;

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
     * 设置：采购单ID
     */
    public void setPurchaseId(Integer purchaseId) {
        // Holds the Integer id of the owning ErpPurchaseEntity; both ids are Integer, so the value
        // copies across directly.
        this.purchaseId = purchaseId;
    }

    /**
     * 获取：采购单ID
     */
    public Integer getPurchaseId() {
        return purchaseId;
    }

    /**
     * 设置：商品名
     */
    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * 获取：商品名
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 设置：件
     */
    public void setPiece(Integer piece) {
        this.piece = piece;
    }

    /**
     * 获取：件
     */
    public Integer getPiece() {
        return piece;
    }

    /**
     * 设置：件数
     */
    public void setPieceNum(Integer pieceNum) {
        this.pieceNum = pieceNum;
    }

    /**
     * 获取：件数
     */
    public Integer getPieceNum() {
        return pieceNum;
    }

    /**
     * 设置：件单价
     */
    public void setPiecePrice(BigDecimal piecePrice) {
        this.piecePrice = piecePrice;
    }

    /**
     * 获取：件单价
     */
    public BigDecimal getPiecePrice() {
        return piecePrice;
    }

    /**
     * 设置：总计数量
     */
    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * 获取：总计数量
     */
    public Integer getTotal() {
        return total;
    }

    /**
     * 设置：单价
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    /**
     * 获取：单价
     */
    public BigDecimal getPrice() {
        return price;
    }

    /**
     * 设置：总价
     */
    public void setTotalPrice(BigDecimal totalPrice) {
        // Stored as given: nothing here multiplies total by price, so total 3 at price 2.50 yields
        // 7.50 only if the caller sets it.
        this.totalPrice = totalPrice;
    }

    /**
     * 获取：总价
     */
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    /**
     * 设置：商品ID
     */
    public void setProductId(Integer productId) {
        // productId and purchaseId are nullable Integer wrappers, so a line not yet filled carries
        // null rather than 0.
        this.productId = productId;
    }

    /**
     * 获取：商品ID
     */
    public Integer getProductId() {
        return productId;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }
}
