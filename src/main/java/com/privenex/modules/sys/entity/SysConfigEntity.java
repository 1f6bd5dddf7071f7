/*
 * Holds one system setting as a key-value pair whose value string is JSON, plus an id and a
 * remark.
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 系统配置
 */
@Data
public class SysConfigEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    //参数名
    private String paramKey;
    //参数值（JSON）
    private String paramValue;
    //备注
    private String remark;
}
