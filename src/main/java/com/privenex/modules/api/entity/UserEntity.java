package com.privenex.modules.api.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 用户
 */
@Data
public class UserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //用户ID
    private Long userId;
    //用户名（昵称）
    private String userName;
    //手机号
    private String mobile;
    //密码（sha256）
    private String password;
    //支付密码（Sha256Hash(支付密码, 登录密码)）
    private String payPassword;
    //余额
    private BigDecimal balance;
    //丁豆数量
    private Integer dingDou;
    //状态：启用/禁用
    private Integer status;
    //登录设备地址
    private String equipmentAddress;
    //创建时间
    private Date createTime;
    //今日是否签到：0否 1是（计算值，非表字段）
    private Integer signState;

    //微信openid
    private String wxOpenid;
    //是否关注公众号
    private Integer wxSubscribe;
    //关注时间
    private Date wxSubscribeTime;
    //微信昵称
    private String wxNickname;
    //微信性别
    private Integer wxSex;
    //微信城市
    private String wxCity;
    //微信国家
    private String wxCountry;
    //微信省份
    private String wxProvince;
    //微信语言
    private String wxLanguage;
    //微信头像
    private String wxHeadimgurl;
    //微信备注
    private String wxRemark;
    //微信分组id
    private String wxGroupid;
    //微信标签id列表
    private String wxTagidList;
}
