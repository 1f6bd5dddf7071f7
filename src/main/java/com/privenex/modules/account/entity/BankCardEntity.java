/*
 * Holds one bank card that a system user has added. Lombok's @Data supplies the getters, setters,
 * equals, hashCode and toString.
 */
package com.privenex.modules.account.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 用户银行卡
 */
@Data
public class BankCardEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //所属系统用户id
    private Integer sysUserId;
    //开户银行
    private String bankName;
    //银行卡号
    private String cardNo;
    //持卡人
    private String cardHolder;
    //添加时间
    private Date createTime;
}
