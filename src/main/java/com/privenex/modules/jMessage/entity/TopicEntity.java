/*
 * Store topic whose id is also the chat room id, with a name, desc and an integer status.
 */
package com.privenex.modules.jMessage.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 门店话题（id 为聊天室id）
 */
@Data
public class TopicEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    //聊天室id
    private Long id;
    //名称
    private String name;
    //描述
    private String desc;
    //状态：0正常
    private Integer status;
}
