/*
 * Serializable feedback row holding the sender's user id, the text and creatTime, with
 * Lombok-generated accessors.
 */
package com.privenex.modules.appfeedBack.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * app意见反馈
 */
@Data
public class AppFeedbackEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //用户id
    private Integer userId;
    //反馈内容
    private String content;
    //创建时间
    private Date creatTime;
}
