/*
 * Converts loosely typed values, such as map entries, into numbers, dates and booleans. The
 * numeric methods treat null as 0 and parse the value's string form, so text that is not a number
 * throws NumberFormatException.
 */
package com.privenex.modules.dateUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public class ConvertTypeUtils {

	public static BigDecimal obj2BigDecimal(Object obj){
		obj = obj == null ? 0:obj;
		// The value goes through Double, so "0.1" comes out as 0.1 via Double's string form.
		// Digits beyond double precision are lost.
		return BigDecimal.valueOf(Double.valueOf(String.valueOf(obj)));
	}
    public static Double obj2Double(Object obj){
    	obj = obj == null ? 0:obj;
        return Double.valueOf(String.valueOf(obj));
    }
    
    public static Integer obj2Integer(Object obj){
    	obj = obj == null ? 0:obj;
    	// "1.0" throws here, because Integer.valueOf accepts no decimal point.
    	return Integer.valueOf(String.valueOf(obj));
    }
    public static Float obj2Float(Object obj){
    	obj = obj == null ? 0:obj;
    	return Float.valueOf(String.valueOf(obj));
    }
    
    public static Date obj2DateTime(Object obj){
    	try {
			return obj == null ? null : DateUtil.parseDate(String.valueOf(obj), "yyyy-MM-dd HH:mm:ss");
		} catch (ParseException e) {
			// When DateUtil.parseDate throws ParseException, the result is the current time rather
			// than null.
			return new Date();
		}
    }
    
    public static Date obj2DateFormat(Object obj){
    	try {
			return obj == null ? null : DateUtil.parseDate(String.valueOf(obj), "yyyy-MM-dd");
		} catch (ParseException e) {
			return new Date();
		}
    }
    
    public static Boolean obj2Boolean(Object obj){
    	boolean res = false;
    	try {
    		// Only a Boolean instance counts as true. The string "true" fails the cast, the
    		// exception is swallowed, and the result is false.
    		res = obj == null ? false : (Boolean) obj;
		} catch (Exception e) {
		}
    	return res;
    	
    }
    
    public static Long obj2Long(Object obj){
    	// The ternary's type is long, so null gives 0L and the result is boxed to a Long.
    	return obj == null ? 0:Long.parseLong(obj.toString());
    }
}
