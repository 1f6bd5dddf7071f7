package com.privenex.modules.api.entity;

import lombok.Data;

/**
 * 登录/注册表单
 */
@Data
public class LoginEntity {
    //手机号
    private String mobile;
    //密码
    private String password;
}
