/*
 * Card info row widened with display fields that queryListDTO fills in: name, amount, use rule and
 * the payer's and exchanger's names.
 */
package com.privenex.modules.virtual.dto;

import com.privenex.modules.virtual.entity.ProductGiftCartInfoEntity;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class ProductGiftCartInfoDTO extends ProductGiftCartInfoEntity {
    private String name;
    private BigDecimal money;
    private String useRule;
    private String payUserName;
    private String exchangeUserName;
}
