/*
 * Holds one machine row. It is keyed by machineNumbers instead of an id field and also has a code,
 * a name, and Double longitude and latitude.
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 机器
 */
@Data
public class MachineEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //机器编号（主键）
    private Integer machineNumbers;
    //机器编码
    private String machineNo;
    //机器名称
    private String name;
    //经度
    private Double lng;
    //纬度
    private Double lat;
}
