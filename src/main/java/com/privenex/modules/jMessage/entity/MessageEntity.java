/*
 * Push message row: title and content, a type and a delivery way, and for targeted sends a
 * comma-separated list of user ids used as aliases.
 */
package com.privenex.modules.jMessage.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 推送消息
 */
@Data
public class MessageEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    //标题
    private String title;
    //内容
    private String content;
    //消息类型（MessageEnum.MsgType）
    private Integer msgType;
    //推送方式（MessageEnum.MsgWay）：0单个 1群组 2全部
    private Integer msgWay;
    //推送别名（用户id，逗号分隔）
    private String alias;
    //创建时间
    private Date createTime;
}
