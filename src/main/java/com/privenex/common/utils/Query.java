/*
 * Wraps request parameters for paged and sorted list queries. All the work happens in the
 * constructor, and the map itself is what gets passed on to the query.
 */
package com.privenex.common.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 查询参数：page、limit 换算为 offset（两者都没有时不分页）；sidx、order 只留字母、数字和下划线
 */
public class Query extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 1L;
    //当前页码
    private int page;
    //每页条数
    private int limit;

    public Query(Map<String, Object> params) {
        this.putAll(params);
        this.page = toInt(params.get("page"), 1);
        this.limit = toInt(params.get("limit"), 10);
        // a caller that sends neither page nor limit gets every row
        if (params.get("page") != null || params.get("limit") != null) {
            // Page 3 with limit 20 gives offset 40. If only one of the two is sent, the other
            // takes its default of page 1 or limit 10, and the parsed ints replace the raw values.
            this.put("offset", (page - 1) * limit);
            this.put("page", page);
            this.put("limit", limit);
        }
        for (String key : new String[]{"sidx", "order"}) {
            Object value = params.get(key);
            if (value != null) {
                // Spaces are stripped as well, so "create_time desc" becomes "create_timedesc".
                this.put(key, value.toString().replaceAll("[^A-Za-z0-9_]", ""));
            }
        }
    }

    private static int toInt(Object value, int defaultValue) {
        if (value == null || value.toString().trim().isEmpty()) {
            return defaultValue;
        }
        // Non-numeric text throws NumberFormatException; there is no fallback to the default.
        return Integer.parseInt(value.toString().trim());
    }

    public int getPage() {
        return page;
    }

    public int getLimit() {
        return limit;
    }
}
