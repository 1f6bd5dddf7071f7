package com.privenex.common.utils;

/**
 * @ClassName ParamsUtils
 **/
public class ParamsUtils {
    /**
    *
     * @Description: 参数非空判断
     * @Param object
     * @return boolean
    */
    public static boolean notEmpty(Object object){
        if(object == null){
            return false ;
        }
        // Uses toString, so any object that prints as an empty string counts as empty. Whitespace
        // does not count as empty.
        return !"".equals(object.toString());
    }
    /**
     *
     * @Description: 参数判空
     * @Param object
     * @return boolean
     */
    public static boolean isEmpty(Object object){
        if(object == null){
            return true ;
        }
        return "".equals(object.toString());
    }
}
