/*
 * Adds four extra fields to the gift-cart entity for rows of a back-office list; Lombok @Data
 * generates their accessors.
 */
package com.privenex.modules.virtual.dto;

import com.privenex.modules.virtual.entity.ProductGiftCartEntity;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 后台礼品卡批次列表行
 */
@Data
public class ProductGiftCartDTO extends ProductGiftCartEntity {
    private String name;
    private BigDecimal money;
    private String useRule;
    private String createUserName;
}
