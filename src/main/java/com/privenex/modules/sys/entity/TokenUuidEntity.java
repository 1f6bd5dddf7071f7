package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 机器登录记录（token 与设备 uuid）
 */
@Data
public class TokenUuidEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //token（主键）
    private String token;
    //设备uuid
    private String uuid;
    //登录状态：1 已登录，0 已退出
    private Integer status;
}
