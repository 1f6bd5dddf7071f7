/*
 * Holds an app user's current token and its expiry. TokenServiceImpl keeps one row per user and
 * overwrites it on each createToken call.
 */
package com.privenex.modules.api.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户Token
 */
@Data
public class TokenEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //用户ID
    private Long userId;
    //token
    private String token;
    //过期时间
    private Date expireTime;
    //更新时间
    private Date updateTime;
}
