/*
 * Holds one SMS verification code record: its business type, target phone, code, used status,
 * expiry time and creation time.
 */
package com.privenex.modules.sms.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 短信验证码
 */
@Data
public class SysSmsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //业务类型（SysSmsEnum.BizType）
    private String biz;
    //手机号
    private String target;
    //验证码
    private String code;
    //状态：0未使用 1已使用
    private Integer status;
    //失效时间
    private Date endDate;
    //创建时间
    private Date createTime;
}
