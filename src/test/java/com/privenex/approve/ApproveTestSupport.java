package com.privenex.approve;

import com.privenex.WebTestBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Seeded people of db/parts/data-approve.sql: depts 10 (top) and 11 (under 10); approve_manager (user 10, role 18,
 * dept 11), approve_clerk (user 11, dept 11) and approve_hq (user 12, dept 10), both in role 10 (审批员).
 */
abstract class ApproveTestSupport extends WebTestBase {
    static final long TOP_DEPT = 10, SUB_DEPT = 11;
    static final long ADMIN = 1, MANAGER = 10, CLERK = 11, HQ = 12;

    String managerToken() throws Exception {
        return login("approve_manager", "approve123");
    }

    String clerkToken() throws Exception {
        return login("approve_clerk", "approve123");
    }

    String hqToken() throws Exception {
        return login("approve_hq", "approve123");
    }

    static String unique(String prefix) {
        return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A new approval category (信息配置) made through the admin endpoint; returns its id. */
    long newCategory(String token) throws Exception {
        String code = unique("code");
        Map<String, Object> body = new HashMap<>();
        body.put("configName", unique("name"));
        body.put("configCode", code);
        body.put("type", 0);
        assertEquals(0, code(post("/data/approve/config/save", body, token)));
        return jdbc.queryForObject("select id from data_approve_config where config_code = ?", Long.class, code);
    }

    /** A department config of the category made through the admin endpoint, approvers from userList; returns its id. */
    long newConfig(String token, long categoryId, Long deptId, String userList) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("dataApproveConfigId", categoryId);
        body.put("deptId", deptId);
        body.put("level", 1);
        body.put("userList", userList);
        assertEquals(0, code(post("/approve/config/save", body, token)));
        return jdbc.queryForObject("select max(id) from approve_config where data_approve_config_id = ?", Long.class, categoryId);
    }

    void setLevel(long configId, long user, int level) {
        jdbc.update("update approve_config_user set level = ? where approve_config_id = ? and `user` = ?", level, configId, user);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pageList(Map<String, Object> r) {
        return (List<Map<String, Object>>) ((Map<String, Object>) r.get("page")).get("list");
    }

    static boolean hasId(List<Map<String, Object>> rows, long id) {
        return rows.stream().anyMatch(e -> ((Number) e.get("id")).longValue() == id);
    }
}
