/*
 * Data-dictionary row with id, status and type code, plus Lombok accessors.
 */
package com.privenex.modules.approve.entity;

import lombok.Data;

/**
 * 基础数据
 */
@Data
public class DataDictionaryApproveEntity {
    private Long id;
    //状态
    private Integer status;
    //类型代码
    private String typeCode;
}
