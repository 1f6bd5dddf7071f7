package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 系统用户（Shiro 登录主体）
 */
@Data
public class SysUserEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //用户ID
    private Long userId;
    //用户名
    private String username;
    //密码（sha256(明文 + 盐)）
    private String password;
    //盐
    private String salt;
    //状态：0 禁用，1 正常
    private Integer status;
    //部门ID
    private Long deptId;
    //创建时间
    private Date createTime;
}
