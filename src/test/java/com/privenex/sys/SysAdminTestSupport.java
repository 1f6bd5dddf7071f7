/*
 * Unwraps the JSON answers of the admin endpoints, with paged lists under page.list and
 * page.totalCount and single objects under a named key, and gives the sysadmin tests short random
 * values and one-value SQL lookups.
 */
package com.privenex.sys;

import com.privenex.WebTestBase;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Helpers shared by the sysadmin-area tests. */
public abstract class SysAdminTestSupport extends WebTestBase {

    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> pageList(Map<String, Object> r) {
        return (List<Map<String, Object>>) ((Map<String, Object>) r.get("page")).get("list");
    }

    @SuppressWarnings("unchecked")
    protected static int totalCount(Map<String, Object> r) {
        return ((Number) ((Map<String, Object>) r.get("page")).get("totalCount")).intValue();
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> map(Map<String, Object> r, String key) {
        return (Map<String, Object>) r.get(key);
    }

    /**
     * Twelve hex characters of a random UUID with its dashes removed.
     */
    protected static String uniq() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    protected static String randomMobile() {
        // Builds "139" plus eight zero-padded digits, making 11 characters. For example, a random
        // value of 0.0123 gives 1230000, which is formatted as "01230000".
        return "139" + String.format("%08d", (long) (Math.random() * 100_000_000L));
    }

    /**
     * The value is cast through Number, so the JSON integer works whether it comes back as an
     * Integer or a Long.
     */
    protected static int num(Object value) {
        return ((Number) value).intValue();
    }

    protected int intOf(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    protected String strOf(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }
}
