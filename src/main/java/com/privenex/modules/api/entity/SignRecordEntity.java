/*
 * Holds one check-in event: which sign row it belongs to, through signId, and when it happened.
 */
package com.privenex.modules.api.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 签到记录
 */
@Data
public class SignRecordEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;
    //签到表id（sign.id）
    private Integer signId;
    //签到时间
    private Date signDate;
}
