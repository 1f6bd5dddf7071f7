/*
 * Builds a map pre-filled with the deptFilter and storeFilter session attributes, adding each key
 * only when its value is not null.
 */
package com.privenex.common.utils;

import java.util.HashMap;

public class FilterHashMap extends HashMap<String,Object> {
    public FilterHashMap(){
        Object deptFilter = ShiroUtils.getSessionAttribute("deptFilter");
        Object storeFilter = ShiroUtils.getSessionAttribute("storeFilter");
        if(null != deptFilter){
            put("deptFilter",deptFilter);
        }
        if(null != storeFilter){
            put("storeFilter",storeFilter);
        }
    }
}
