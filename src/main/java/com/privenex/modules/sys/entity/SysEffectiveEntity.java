/*
 * Holds an order validity setting: effectiveTime keeps minutes as a String, and status selects
 * reservation orders (0) or other orders (1).
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单有效时长设置
 */
@Data
public class SysEffectiveEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //有效时长（分钟）
    private String effectiveTime;
    //类型：0 预约订单（RES），1 其他订单
    private Integer status;
    //修改时间
    private Date time;
}
