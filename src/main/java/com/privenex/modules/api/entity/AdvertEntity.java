package com.privenex.modules.api.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 机器广告（广告机关联表 machine_advert 关联广告库 advert_library）
 */
@Data
public class AdvertEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //关联id
    private Integer id;
    //机器id
    private Integer machineId;
    //机器编号
    private String machineNo;
    //广告id
    private Integer advertId;
    //广告名称
    private String name;
    //广告地址
    private String url;
    //广告类型
    private Integer type;
}
