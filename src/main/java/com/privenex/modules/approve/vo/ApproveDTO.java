/*
 * Holds an approval's id, config id, int status (0 when unset) and records; Lombok generates the
 * accessors.
 */
package com.privenex.modules.approve.vo;

import com.privenex.modules.approve.entity.ApproveRecordEntity;

import java.util.List;

import lombok.Data;

/**
 * 审批数据传输对象
 */
@Data
public class ApproveDTO {
    private Long approveId;
    private Long approveConfigId;
    private int approveStatus;
    private List<ApproveRecordEntity> approveRecordEntities;
}
