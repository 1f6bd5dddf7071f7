/*
 * Parses and formats dates with a new SimpleDateFormat on each call, so no formatter instance is
 * shared between threads.
 */
package com.privenex.modules.dateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析与格式化
 */
public class DateUtil {

	/**
	 * 按格式解析日期；null 或不符合格式的文本抛出 ParseException
	 */
	public static Date parseDate(String s, String pattern) throws ParseException {
		if (s == null) {
			throw new ParseException("date is null", 0);
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		// Strict parsing rejects out-of-range fields, such as month 13, instead of rolling them
		// over.
		format.setLenient(false);
		return format.parse(s);
	}

	/**
	 * 按格式输出日期；null 返回 null
	 */
	public static String formatDate(Date d, String pattern) {
		return d == null ? null : new SimpleDateFormat(pattern).format(d);
	}
}
