/*
 * Device message awaiting a callback: JSON payload, type, identifier and status, with creation and
 * expiry held as millisecond Long values.
 */
package com.privenex.modules.jMessage.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 设备消息记录（等待设备回调确认）
 */
@Data
public class MsgRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    //消息内容（json）
    private String msgData;
    //消息类型（MsgRecordEnum.Type）
    private String type;
    //消息标识
    private String indicate;
    //创建时间（毫秒）
    private Long createTime;
    //过期时间（毫秒）
    private Long overdueTime;
    //状态（MsgRecordEnum.Status）
    private Integer status;
}
