/*
 * Checks that BigDecimalUtils multiplies a decimal into a whole number and adds and subtracts
 * floating values exactly.
 */
package com.privenex.common.utils;

import org.junit.jupiter.api.Test;

import java.math.BigDecimal;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Money in fen for the payment refunds, and exact decimal sums.
 */
class BigDecimalUtilsTest {

    @Test
    void yuanToFenDropsTheFraction() {
        assertEquals(259, BigDecimalUtils.multiply(new BigDecimal("2.59"), 100));
        // 1.999 × 1 gives 1 and not 2, so the fraction is cut off, not rounded.
        assertEquals(1, BigDecimalUtils.multiply(new BigDecimal("1.999"), 1));
    }

    @Test
    void decimalArithmeticIsExact() {
        assertEquals(0.1, BigDecimalUtils.subtract(1.1, 1.0));
        assertEquals(0.3f, BigDecimalUtils.add(0.1f, 0.2f));
    }
}
