package com.privenex.modules.api.entity;

import lombok.Data;

/**
 * 修改/绑定手机号表单
 */
@Data
public class UserMobileEntity {
    //用户id
    private Long userId;
    //手机号（修改时为原手机号，微信绑定时为新手机号）
    private String mobile;
    //新手机号
    private String newMobile;
    //短信验证码
    private String smsCode;
}
