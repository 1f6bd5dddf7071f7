/*
 * Links one approver user to an approval config at a given level, with Lombok accessors.
 */
package com.privenex.modules.approve.entity;

import lombok.Data;

/**
 * 审批配置的审批人
 */
@Data
public class ApproveConfigUserEntity {
    private Long id;
    //审批配置ID
    private Long approveConfigId;
    //审批人(用户ID)
    private Long user;
    //审批级别, 从1开始
    private Integer level;
}
