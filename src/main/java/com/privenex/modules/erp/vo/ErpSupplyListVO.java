/*
 * Same added fields as the requisition view, plus a total amount and department name.
 */
package com.privenex.modules.erp.vo;

import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ErpSupplyListVO extends ErpRequisitionEntity{
    /**
     * BigDecimal holds money without binary rounding; null until assigned.
     */
    private BigDecimal totalMoney;
    private String deptName;
    private String username;
    private String repositoryInName;
    private int approveStatus;
    private String repositoryOutName;
}
