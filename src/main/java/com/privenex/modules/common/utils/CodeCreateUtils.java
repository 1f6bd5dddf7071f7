/*
 * Computes the next fixed-width, zero-padded serial number from the current one.
 */
package com.privenex.modules.common.utils;

import com.privenex.common.exception.RRException;

/**
 * 编码序列号工具
 */
public class CodeCreateUtils {

    /**
     * 序列号自增：返回同位数、左补0的下一个值，如 "0001" -> "0002"，"00007" -> "00008"。
     * 序列号含非数字字符或已到该位数的最大值时抛出 RRException。
     *
     * @param code   当前最大序列号
     * @param length 序列号位数
     */
    public static String lastCodeUtils(char[] code, int length) {
        if (code == null || code.length == 0 || length <= 0) {
            throw new RRException("编码序列号错误");
        }
        long value = 0;
        for (char c : code) {
            if (c < '0' || c > '9') {
                throw new RRException("编码序列号错误");
            }
            value = value * 10 + (c - '0');
        }
        // Example: "0099" with length 4 gives value 99, then "100", padded to "0100"; "9999" gives
        // "10000", longer than 4, so it throws.
        String next = String.valueOf(value + 1);
        if (next.length() > length) {
            throw new RRException("编码序列号已用完");
        }
        // The width comes from length, not from the input, so "7" with length 3 yields "008".
        StringBuilder sb = new StringBuilder(length);
        for (int i = next.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(next).toString();
    }
}
