/*
 * Holds one advert library entry: its Integer id, name, address and numeric type.
 */
package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 广告库
 */
@Data
public class AdvertLibraryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //广告名称
    private String name;
    //广告地址
    private String url;
    //广告类型
    private Integer type;
}
