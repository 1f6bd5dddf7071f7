/*
 * Records one withdrawal to a bank card, linked by bankCardId. The amount is a BigDecimal, so
 * money keeps exact decimals.
 */
package com.privenex.modules.account.entity;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 提现到银行卡记录
 */
@Data
public class EnchashmentBankCardEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    //银行卡id
    private Integer bankCardId;
    //提现金额
    private BigDecimal money;
    //到账时间
    private Date createTime;
    //备注
    private String remarks;
}
