/*
 * Holds one purchase order header: supplier, total, department, approver, target repository,
 * stock-in flag, approval status and type, plus the product lines that belong to it. The lines sit
 * in purchaseProductList as ErpPurchaseProductEntity objects whose purchaseId points back at this
 * id; nothing here keeps the two in step or derives totalMoney from them. It is Serializable and
 * otherwise a plain bean with no equals or hashCode of its own, so instances compare by identity.
 */
package com.privenex.modules.erp.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 采购单
 *
 */
public class ErpPurchaseEntity implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id
     */
    private Integer id;
    /**
     * 创建日期
     */
    private Date purchaseDate;
    /**
     * 供应商名称
     */
    private String supplierName;
    /**
     * 总计
     */
    private BigDecimal totalMoney;
    /**
     * 部门ID
     */
    private Long deptId;
    /**
     * 审批人
     */
    private Long approveId;
    /**
     * 是否入库 0，否 1，是
     */
    private int isStockIn;
    /**
     * 仓库Id
     */
    private Integer repositoryId;
    /**
     * 审批状态（0：未提交，1：审批中，2：审批不通过，3：审批通过）
     */
    private int status;
    /**
     * 1:仓库采购 2:仓库调拨
     */
    private int type;

    /**
     * 商品集合
     */
    private List<ErpPurchaseProductEntity> purchaseProductList;

    /**
     * Leaves references null and the three int fields at 0, which reads as not stocked in and not
     * submitted, while a type of 0 matches neither 1 nor 2.
     */
    public ErpPurchaseEntity() {
        super();
    }

    /**
     * 有参构造（部分参数）
     *
     * @param id
     * @param totalMoney
     */
    public ErpPurchaseEntity(Integer id, BigDecimal totalMoney) {
        // Partial instance carrying only id and totalMoney; every other field keeps the same
        // defaults as with the no-argument constructor.
        super();
        this.id = id;
        this.totalMoney = totalMoney;
    }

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
     * 设置：创建日期
     */
    public void setPurchaseDate(Date purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    /**
     * 获取：创建日期
     */
    public Date getPurchaseDate() {
        return purchaseDate;
    }

    /**
     * 设置：供应商名称
     */
    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    /**
     * 获取：供应商名称
     */
    public String getSupplierName() {
        return supplierName;
    }

    /**
     * 设置：总计
     */
    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    /**
     * 获取：总计
     */
    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    /**
     * 获取部门ID
     */
    public Long getDeptId() {
        return deptId;
    }

    /**
     * 设置部门ID
     */
    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    /**
     * 获取审批人
     */
    public Long getApproveId() {
        return approveId;
    }

    /**
     * 设置审批人
     */
    public void setApproveId(Long approveId) {
        this.approveId = approveId;
    }

    /**
     * 是否入库 0，否 1，是
     */
    public int getIsStockIn() {
        return isStockIn;
    }

    /**
     * 是否入库 0，否 1，是
     */
    public void setIsStockIn(int isStockIn) {
        this.isStockIn = isStockIn;
    }

    /**
     * 审批状态（0：未提交，1：审批中，2：审批不通过，3：审批通过）
     */
    public int getStatus() {
        return status;
    }

    /**
     * 审批状态（0：未提交，1：审批中，2：审批不通过，3：审批通过）
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取 仓库id
     */
    public Integer getRepositoryId() {
        return repositoryId;
    }

    /**
     * 设置仓库id
     */
    public void setRepositoryId(Integer repositoryId) {
        this.repositoryId = repositoryId;
    }

    /**
     * 获取商品集合
     */
    public List<ErpPurchaseProductEntity> getPurchaseProductList() {
        // Returns the stored list itself, so changes made through it alter this entity.
        return purchaseProductList;
    }

    /**
     * 设置 商品集合
     */
    public void setPurchaseProductList(List<ErpPurchaseProductEntity> purchaseProductList) {
        // Keeps the caller's list reference without copying; a null argument is stored as null.
        this.purchaseProductList = purchaseProductList;
    }

    /**
     * 获取 询货单类型 1:仓库采购 2:仓库调拨
     */
    public int getType() {
        return type;
    }

    /**
     * 设置询货单类型 1:仓库采购 2:仓库调拨
     */
    public void setType(int type) {
        // No range check: any int is kept, so values other than 1 or 2 pass through unchanged.
        this.type = type;
    }
}
