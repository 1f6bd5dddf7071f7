/*
 * Holds a link row that joins one machine id to one advert id, both Integer, under its own id.
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 机器广告关联
 */
@Data
public class MachineAdvertEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //机器ID
    private Integer machineId;
    //广告ID
    private Integer advertId;
}
