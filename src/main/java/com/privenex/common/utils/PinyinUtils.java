/*
 * Converts text to lowercase pinyin without tones, one character at a time. Three place-name
 * characters take fixed readings from a map, other basic CJK characters take pinyin4j's first
 * reading, and every other character is copied through unchanged.
 */
package com.privenex.common.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * 汉字转拼音
 */
public class PinyinUtils {
    /**
     * 地名中的多音字读音（重庆、长沙、厦门），pinyin4j 默认给出的第一个读音不对
     */
    private static final Map<Character, String> PLACE_READINGS = new HashMap<>();

    static {
        PLACE_READINGS.put('重', "chong");
        PLACE_READINGS.put('长', "chang");
        PLACE_READINGS.put('厦', "xia");
    }

    /**
     * 汉字转小写全拼（不带声调，多音字取地名读音或第一个读音），其他字符原样保留；null 返回空串
     */
    public static String getPingYin(String chinese) {
        if (chinese == null) {
            return "";
        }
        // The format is rebuilt on each call. WITH_V writes ü as v, so 绿 becomes "lv".
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        // Only leading and trailing whitespace is dropped; inner spaces are kept. Readings are
        // joined with no separator, so 长沙 becomes "changsha".
        for (char c : chinese.trim().toCharArray()) {
            String[] pinyins = null;
            // The map is checked first, so these three characters always get the place-name
            // reading, even in words where another reading applies.
            if (PLACE_READINGS.containsKey(c)) {
                pinyins = new String[]{PLACE_READINGS.get(c)};
            } else if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyins = null;
                }
            }
            // An unknown character or a format error leaves pinyins null or empty, and the
            // original character is appended instead.
            if (pinyins != null && pinyins.length > 0) {
                sb.append(pinyins[0]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
