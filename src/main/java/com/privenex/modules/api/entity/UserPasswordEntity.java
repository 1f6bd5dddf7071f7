package com.privenex.modules.api.entity;

import lombok.Data;

/**
 * 修改/找回密码表单
 */
@Data
public class UserPasswordEntity {
    //用户id
    private Long userId;
    //手机号
    private String mobile;
    //原密码
    private String password;
    //新密码
    private String newPassword;
    //确认新密码
    private String qrNewPassword;
    //短信验证码（找回密码）
    private String smsCode;
}
