/*
 * Holds a warehouse requisition or transfer order header: source and target repositories,
 * requester, approver, department, approval status and type, creation and stock-movement
 * timestamps, and its product lines in productList. Unlike the purchase entities it is not
 * Serializable and defines value equality: equals, hashCode and toString each walk the same
 * thirteen fields in the same order, including productList, so two headers are equal only when
 * their product lists are equal too. Because every field is mutable, changing one after the object
 * is placed in a hash-based collection changes its hash and it can no longer be found there.
 */
package com.privenex.modules.erp.entity;

import java.sql.Timestamp;
import java.util.List;

/**
 * <p>仓库领用单实体</p>
 */
public class ErpRequisitionEntity {
	
	/**
	 * Primitive long, so an entity not yet saved carries id 0 rather than null, and two unsaved
	 * entities with the same other fields compare equal.
	 */
	private long id;
	/**
	 * 入库仓库id
	 */
	private Integer repositoryInId;
	/**
	 * 用户id
	 */
	private Long userId;
	/**
	 * 创建时间
	 */
	private Timestamp createTime;
	/**
	 * 描述
	 */
	private String describe;
	/**
	 * 审批人id
	 */
	private Long approveId;
	/**
	 * 出库仓库id
	 */
	private Integer repositoryOutId;
	/**
	 * 出库时间
	 */
	private Timestamp stockOutTime;
	/**
	 * 审批状态（0：未提交，1：审批中，2：审批不通过，3：审批通过）
	 */
	private int status;
	/**
	 * 询货单类型1:仓库领用单 2:仓库调拨单
	 */
	private int type;
	/**
	 * 部门id
	 */
	private Long deptId;
	/**
	 * 入库时间
	 */
	private Timestamp stockInTime;

	/**
	 * 商品，或者领用单
	 */
	private List<ErpRequisitionProductEntity> productList;

    public long getId() {
        return id;
    }

    public Integer getRepositoryInId() {
        return repositoryInId;
    }

    public Long getUserId() {
        return userId;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public String getDescribe() {
        return describe;
    }

    public Long getApproveId() {
        return approveId;
    }

    public Integer getRepositoryOutId() {
        return repositoryOutId;
    }

    public Timestamp getStockOutTime() {
        return stockOutTime;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public Long getDeptId() {
        return deptId;
    }

    public Timestamp getStockInTime() {
        return stockInTime;
    }

    public List<ErpRequisitionProductEntity> getProductList() {
        return productList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRepositoryInId(Integer repositoryInId) {
        this.repositoryInId = repositoryInId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setApproveId(Long approveId) {
        this.approveId = approveId;
    }

    public void setRepositoryOutId(Integer repositoryOutId) {
        this.repositoryOutId = repositoryOutId;
    }

    public void setStockOutTime(Timestamp stockOutTime) {
        this.stockOutTime = stockOutTime;
    }

    /**
     * Accepts any int; nothing here checks it against the four documented codes 0 to 3.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Accepts any int; 1 and 2 are the documented types and nothing here enforces them.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public void setStockInTime(Timestamp stockInTime) {
        this.stockInTime = stockInTime;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list change this entity's equality
     * and hash.
     */
    public void setProductList(List<ErpRequisitionProductEntity> productList) {
        this.productList = productList;
    }

    @Override
    public boolean equals(final Object o) {
        // The same-reference check short-circuits before the thirteen field comparisons.
        if (o == this) return true;
        if (!(o instanceof ErpRequisitionEntity)) return false;
        final ErpRequisitionEntity other = (ErpRequisitionEntity) o;
        // Asks the other object's canEqual so that a subclass narrowing equality keeps equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        if (this.getId() != other.getId()) return false;
        final Object thisRepositoryInId = this.getRepositoryInId();
        final Object otherRepositoryInId = other.getRepositoryInId();
        // Each nullable field matches null only with null; otherwise the field's own equals
        // decides.
        if (thisRepositoryInId == null ? otherRepositoryInId != null : !thisRepositoryInId.equals(otherRepositoryInId))
            return false;
        final Object thisUserId = this.getUserId();
        final Object otherUserId = other.getUserId();
        if (thisUserId == null ? otherUserId != null : !thisUserId.equals(otherUserId)) return false;
        final Object thisCreateTime = this.getCreateTime();
        final Object otherCreateTime = other.getCreateTime();
        // The Timestamp fields compare with Timestamp.equals, so two times that differ only in
        // nanoseconds are unequal.
        if (thisCreateTime == null ? otherCreateTime != null : !thisCreateTime.equals(otherCreateTime))
            return false;
        final Object thisDescribe = this.getDescribe();
        final Object otherDescribe = other.getDescribe();
        if (thisDescribe == null ? otherDescribe != null : !thisDescribe.equals(otherDescribe)) return false;
        final Object thisApproveId = this.getApproveId();
        final Object otherApproveId = other.getApproveId();
        if (thisApproveId == null ? otherApproveId != null : !thisApproveId.equals(otherApproveId)) return false;
        final Object thisRepositoryOutId = this.getRepositoryOutId();
        final Object otherRepositoryOutId = other.getRepositoryOutId();
        if (thisRepositoryOutId == null ? otherRepositoryOutId != null : !thisRepositoryOutId.equals(otherRepositoryOutId))
            return false;
        final Object thisStockOutTime = this.getStockOutTime();
        final Object otherStockOutTime = other.getStockOutTime();
        if (thisStockOutTime == null ? otherStockOutTime != null : !thisStockOutTime.equals(otherStockOutTime))
            return false;
        // status and type are primitive ints, compared with != and never null.
        if (this.getStatus() != other.getStatus()) return false;
        if (this.getType() != other.getType()) return false;
        final Object thisDeptId = this.getDeptId();
        final Object otherDeptId = other.getDeptId();
        if (thisDeptId == null ? otherDeptId != null : !thisDeptId.equals(otherDeptId)) return false;
        final Object thisStockInTime = this.getStockInTime();
        final Object otherStockInTime = other.getStockInTime();
        if (thisStockInTime == null ? otherStockInTime != null : !thisStockInTime.equals(otherStockInTime))
            return false;
        final Object thisProductList = this.getProductList();
        final Object otherProductList = other.getProductList();
        // List.equals compares element by element in order, so the same product lines in a
        // different order make the headers unequal.
        if (thisProductList == null ? otherProductList != null : !thisProductList.equals(otherProductList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ErpRequisitionEntity;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in equals order, multiplies by 59 and adds that field's
        // hash, with 43 standing in for null.
        final int PRIME = 59;
        int result = 1;
        final long id = this.getId();
        // The long id is folded by XORing its high 32 bits into the low ones: id 5 gives 5, and id
        // 4294967296 (2^32) gives 1.
        result = result * PRIME + (int) (id >>> 32 ^ id);
        final Object repositoryInId = this.getRepositoryInId();
        result = result * PRIME + (repositoryInId == null ? 43 : repositoryInId.hashCode());
        final Object userId = this.getUserId();
        result = result * PRIME + (userId == null ? 43 : userId.hashCode());
        final Object createTime = this.getCreateTime();
        result = result * PRIME + (createTime == null ? 43 : createTime.hashCode());
        final Object describe = this.getDescribe();
        result = result * PRIME + (describe == null ? 43 : describe.hashCode());
        final Object approveId = this.getApproveId();
        result = result * PRIME + (approveId == null ? 43 : approveId.hashCode());
        final Object repositoryOutId = this.getRepositoryOutId();
        result = result * PRIME + (repositoryOutId == null ? 43 : repositoryOutId.hashCode());
        final Object stockOutTime = this.getStockOutTime();
        result = result * PRIME + (stockOutTime == null ? 43 : stockOutTime.hashCode());
        // Primitive status and type add their int value directly, so status 3 adds 3 after the
        // multiply.
        result = result * PRIME + this.getStatus();
        result = result * PRIME + this.getType();
        final Object deptId = this.getDeptId();
        result = result * PRIME + (deptId == null ? 43 : deptId.hashCode());
        final Object stockInTime = this.getStockInTime();
        result = result * PRIME + (stockInTime == null ? 43 : stockInTime.hashCode());
        final Object productList = this.getProductList();
        result = result * PRIME + (productList == null ? 43 : productList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Concatenates every field, including productList, whose elements print through their own
        // toString.
        return "ErpRequisitionEntity(id=" + this.getId() + ", repositoryInId=" + this.getRepositoryInId() + ", userId=" + this.getUserId() + ", createTime=" + this.getCreateTime() + ", describe=" + this.getDescribe() + ", approveId=" + this.getApproveId() + ", repositoryOutId=" + this.getRepositoryOutId() + ", stockOutTime=" + this.getStockOutTime() + ", status=" + this.getStatus() + ", type=" + this.getType() + ", deptId=" + this.getDeptId() + ", stockInTime=" + this.getStockInTime() + ", productList=" + this.getProductList() + ")";
    }
}
