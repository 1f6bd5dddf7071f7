/*
 * Builds numeric strings from a shared SecureRandom: createOrderFormNum appends four random digits
 * to a 17-digit millisecond timestamp (yyyyMMddHHmmssSSS), giving 21 digits, and createCodeSix
 * gives six random digits.
 */
package com.privenex.modules.api.util;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;

public class Code {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static void main(String[] args) {
        System.out.println(createOrderFormNum());

    }

    public static String createOrderFormNum(){
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String d = df.format(System.currentTimeMillis());
        d += createCode(4);
        return d;
    }

    public static String createCodeSix(){
        return createCode(6);
    }

    public static String createCode(int length){
        String c = "";
        // Appends one digit from 0 to 9 on each pass, so a length of zero or less yields an empty
        // string.
        for (int i = length; i >0; i--) {
            c+=RANDOM.nextInt(10)+"";
        }
        return c;
    }
}
