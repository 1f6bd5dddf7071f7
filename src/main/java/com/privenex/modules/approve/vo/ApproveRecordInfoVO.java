/*
 * Flat display row for an approval record, with status as text; Lombok generates the getters and
 * setters.
 */
package com.privenex.modules.approve.vo;

import java.util.Date;

import lombok.Data;

/**
 * 审批记录显示内容
 */
@Data
public class ApproveRecordInfoVO {
    private Long approveRecordId;
    private String configName;
    private String managerUser;
    private String approveRecordStatus;
    private String approveRecord;
    private Date createTime;
}
