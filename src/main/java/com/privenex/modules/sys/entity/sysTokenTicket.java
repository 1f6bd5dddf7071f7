package com.privenex.modules.sys.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 微信 JSSDK access_token 与 jsapi_ticket
 */
@Data
public class sysTokenTicket implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //access_token
    private String accessToken;
    //jsapi_ticket
    private String ticket;
    //获取时间
    private Date createTime;
}
