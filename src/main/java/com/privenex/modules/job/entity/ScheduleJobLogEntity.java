package com.privenex.modules.job.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 定时任务日志
 */
@Data
public class ScheduleJobLogEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //日志ID
    private Long logId;
    //任务ID
    private Long jobId;
    //spring bean名称
    private String beanName;
    //方法名
    private String methodName;
    //参数
    private String params;
    //任务状态：0 成功，1 失败
    private Integer status;
    //失败信息
    private String error;
    //耗时（毫秒）
    private Integer times;
    //创建时间
    private Date createTime;
}
