package com.privenex.common.utils;

import java.math.BigDecimal;

/**
 * @ClassName BigDecimalUtils
 * @Description  BigDecimal 计算工具类
 **/
public class BigDecimalUtils {
    /**
     *
      * @Description: 浮点类型减法运算 floata - floatb
      * @Param floata 浮点数 被减数
      * @Param floatb 浮点数 减数
      * @return java.lang.Float
     */
     public static Float subtract(Float floata,Float floatb){
         // Float.toString gives the short decimal form, so 0.3f becomes 0.3 rather than its exact
         // binary value. A null argument fails on unboxing. NaN or infinity makes the BigDecimal
         // constructor throw NumberFormatException.
         BigDecimal a = new BigDecimal(Float.toString(floata));
         BigDecimal b = new BigDecimal(Float.toString(floatb));
         return a.subtract(b).floatValue();
     }
    /**
     *
     * @Description: double浮点类型减法运算 doublea - doubleb
     * @Param doublea 浮点数 被减数
     * @Param doubleb 浮点数 减数
     * @return java.lang.Double
     */
    public static Double subtract(Double doublea, Double doubleb){
        // For example, 1.1 - 1.0 in plain double gives 0.10000000000000009. Here both become exact
        // decimals first, so the result is 0.1.
        BigDecimal a = new BigDecimal(Double.toString(doublea));
        BigDecimal b = new BigDecimal(Double.toString(doubleb));
        return a.subtract(b).doubleValue();
    }
    /**
     *
      * @Description: 浮点类型加法运算 floata + floatb
      * @Param floata
      * @Param floatb
      * @return java.lang.Float
     */
    public static Float add(Float floata,Float floatb){
        BigDecimal a = new BigDecimal(Float.toString(floata));
        BigDecimal b = new BigDecimal(Float.toString(floatb));
        return a.add(b).floatValue();
    }
    /**
     *
      * @Description: doublea + doubleb 浮点类型的double
      * @Param doublea
      * @Param doubleb
      * @return java.lang.Double
     */
    public static Double add(Double doublea, Double doubleb){
        BigDecimal a = new BigDecimal(Double.toString(doublea));
        BigDecimal b = new BigDecimal(Double.toString(doubleb));
        return a.add(b).doubleValue();
    }
    /**
     *
      * @Description: 乘法 bigDecimal * int num，结果取整
      * @Param bigDecimal
      * @Param num
      * @return java.lang.Integer
     */
    public static Integer multiply(BigDecimal bigDecimal, int num){
        BigDecimal decimal = new BigDecimal(num);
        // intValue drops the fraction, so 2.59 * 100 = 259 and 1.999 * 1 = 1. Results beyond int
        // range keep only the low 32 bits.
        return bigDecimal.multiply(decimal).intValue();
    }
}
