package com.privenex.modules.address.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 用户收货地址
 */
@Data
public class DeliveryAddressEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //用户id
    private Integer userId;
    //收货人姓名
    private String name;
    //收货人手机号
    private String phone;
    //收货地址
    private String address;
    //楼栋号
    private String building;
    //省
    private Integer province;
    //市
    private Integer city;
    //区/县
    private Integer county;
    //省名
    private String provinceName;
    //市名
    private String cityName;
    //区/县名
    private String countyName;
    //纬度
    private Double receiverLat;
    //经度
    private Double receiverLng;
    //是否默认地址：0否 1是
    private Integer isDefaults;
    //达达城市编码
    private String cityCode;
}
