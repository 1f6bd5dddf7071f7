/*
 * Requisition entity plus user name, in and out repository names and approval status.
 */
package com.privenex.modules.erp.vo;

import com.privenex.modules.erp.entity.ErpRequisitionEntity;
import lombok.Data;

@Data
public class ErpRequisitionVO extends ErpRequisitionEntity {
    private String username;
    private String repositoryInName;
    /**
     * Primitive int, so zero when never set.
     */
    private int approveStatus;
    private String repositoryOutName;

}
