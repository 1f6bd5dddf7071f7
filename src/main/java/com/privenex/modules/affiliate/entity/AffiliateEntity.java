/*
 * Holds one franchise application: the applicant's contact details and message.
 */
package com.privenex.modules.affiliate.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 加盟申请
 */
@Data
public class AffiliateEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //姓名
    private String name;
    //联系电话
    private String phone;
    //邮箱
    private String email;
    //内容
    private String content;
}
