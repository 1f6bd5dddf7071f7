package com.privenex.modules.job.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 定时任务
 */
@Data
public class ScheduleJobEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //任务ID
    private Long jobId;
    //spring bean名称
    private String beanName;
    //方法名
    private String methodName;
    //参数
    private String params;
    //cron表达式
    private String cronExpression;
    //任务状态：0 正常，1 暂停（Constant.ScheduleStatus）
    private Integer status;
    //备注
    private String remark;
    //创建时间
    private Date createTime;
}
