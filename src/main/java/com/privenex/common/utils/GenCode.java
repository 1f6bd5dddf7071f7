/*
 * Generates random digit strings from one shared SecureRandom: six-digit codes and sixteen-digit
 * serial numbers.
 */
package com.privenex.common.utils;

import java.security.SecureRandom;

/**
 * 随机码生成
 */
public class GenCode {
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 6位数字验证码（可以0开头）
     */
    public static String getSixNum() {
        // %06d pads with leading zeros, so 4821 becomes "004821" and the result is always six
        // characters long.
        return String.format("%06d", RANDOM.nextInt(1000000));
    }

    /**
     * 礼品卡序列号：16位数字，首位不为0；唯一性由调用方校验
     */
    public static String getSerialNumber() {
        StringBuilder sb = new StringBuilder(16);
        // 1 + nextInt(9) gives a value from 1 to 9, so the serial's first digit is never 0.
        sb.append(1 + RANDOM.nextInt(9));
        for (int i = 1; i < 16; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
