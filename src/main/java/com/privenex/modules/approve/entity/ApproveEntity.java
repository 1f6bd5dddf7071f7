package com.privenex.modules.approve.entity;

import java.util.Date;

import lombok.Data;

/**
 * 审批(申请)表
 */
@Data
public class ApproveEntity {
    private Long id;
    //审批配置ID
    private Long approveConfigId;
    //申请人
    private Long userId;
    //审批状态 Constant.ApproveStatus (0:待审核 1:审核中 2:通过 3:拒绝)
    private int status;
    //是否结束 -1:已结束 (Constant.ApproveStatus.IS_END)
    private int isEnd;
    private Date createTime;
    private Date updateTime;
}
