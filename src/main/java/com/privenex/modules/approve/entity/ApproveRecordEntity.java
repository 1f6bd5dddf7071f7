/*
 * One review entry on an approval: the reviewer, the remark text, the status given and the
 * creation time.
 */
package com.privenex.modules.approve.entity;

import java.util.Date;

import lombok.Data;

/**
 * 审批记录表
 */
@Data
public class ApproveRecordEntity {
    private Long id;
    //审批ID
    private Long approveId;
    //审核人
    private Long userId;
    //审核信息
    private String record;
    //审核状态 Constant.ApproveStatus
    private Integer status;
    private Date createTime;
}
