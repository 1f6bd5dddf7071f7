package com.privenex.modules.store.dto;

import com.privenex.modules.store.entity.PartsMotorEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 货道及其控制板端口、地址和所属门店
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class NumPortAddressByPartsMotorDTO extends PartsMotorEntity {

    /**
     * 门店id
     */
    private Long storeId;

    /**
     * 控制板端口
     */
    private String port;

    /**
     * 控制板地址
     */
    private String address;
}
