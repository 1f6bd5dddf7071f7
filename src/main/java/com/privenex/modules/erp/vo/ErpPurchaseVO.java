/*
 * Adds a repository name to the inherited purchase entity fields.
 */
package com.privenex.modules.erp.vo;

import com.privenex.modules.erp.entity.ErpPurchaseEntity;
import lombok.Data;

@Data
public class ErpPurchaseVO extends ErpPurchaseEntity {
    private String repositoryName;
}
