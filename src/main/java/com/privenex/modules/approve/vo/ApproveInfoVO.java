package com.privenex.modules.approve.vo;

import java.util.List;

import lombok.Data;

/**
 * 审批详细信息
 */
@Data
public class ApproveInfoVO {
    //审批类型名称
    private String configName;
    //审批记录列表
    private List<ApproveRecordInfoVO> recordList;
}
