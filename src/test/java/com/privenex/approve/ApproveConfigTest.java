/*
 * Checks approval configs per department. Configs are made through the support helpers, and
 * approver rows in approve_config_user are read back with SQL. One test follows create, lookup,
 * update and delete, one covers duplicate refusal, and one covers how non-super admins are held to
 * their own department. Per the comments, TOP_DEPT is dept 10 and SUB_DEPT is dept 11.
 */
package com.privenex.approve;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Each department's approval configs (/approve/config). */
class ApproveConfigTest extends ApproveTestSupport {

    /**
     * Sorting by user makes the result comparable to an ordered List.of.
     */
    private List<Long> approvers(long configId) {
        return jdbc.queryForList("select `user` from approve_config_user where approve_config_id = ? order by `user`", Long.class, configId);
    }

    @SuppressWarnings("unchecked")
    @Test
    void adminManagesDepartmentConfigs() throws Exception {
        String token = adminToken();
        long category = newCategory(token);
        // Approvers are given as a comma-separated string of user ids.
        long id = newConfig(token, category, TOP_DEPT, "1,10");
        long sub = newConfig(token, category, SUB_DEPT, "11");
        assertEquals(List.of(1L, 10L), approvers(id));

        List<Map<String, Object>> byDept = (List<Map<String, Object>>) get("/approve/config/list_by_dept?deptId=" + TOP_DEPT, token).get("approveConfigList");
        Map<String, Object> row = byDept.stream().filter(e -> ((Number) e.get("id")).longValue() == id).findFirst().orElseThrow();
        // links joins the approvers' usernames in the order shown, for users 1 and 10.
        assertEquals("admin,approve_manager", row.get("links"));
        // list_by_dept returns only the named department's configs, not those of its
        // sub-department.
        assertFalse(hasId(byDept, sub));
        // The paged list filtered by category alone also includes the sub-department config.
        assertTrue(hasId(pageList(get("/approve/config/list?limit=1000&dataApproveConfigId=" + category, token)), sub));

        Map<String, Object> info = (Map<String, Object>) get("/approve/config/info/" + id, token).get("approveConfig");
        // info returns the approvers as a number array; Jackson reads small numbers as Integer,
        // hence List.of(1, 10).
        assertEquals(List.of(1, 10), info.get("userList"));

        // update syncs the approvers: 1 leaves, 11 joins, 10 stays; no other config's approver row goes
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        body.put("dataApproveConfigId", category);
        body.put("deptId", TOP_DEPT);
        body.put("level", 1);
        body.put("userList", "10,11");
        // The number of approver rows of every other config is captured first to prove the update
        // touches only this config.
        String others = "select count(*) from approve_config_user where approve_config_id <> ?";
        int before = jdbc.queryForObject(others, Integer.class, id);
        assertEquals(0, code(post("/approve/config/update", body, token)));
        assertEquals(List.of(10L, 11L), approvers(id));
        // Config sub still has its own approver 11, even though user 11 joined config id.
        assertEquals(List.of(11L), approvers(sub));
        assertEquals(before, jdbc.queryForObject(others, Integer.class, id));

        // Delete takes both ids in one JSON array and removes both configs.
        assertEquals(0, code(post("/approve/config/delete", new long[]{id, sub}, token)));
        assertEquals(0, jdbc.queryForObject("select count(*) from approve_config where id in (?, ?)", Integer.class, id, sub));
    }

    @Test
    void sameCategoryTwiceInOneDepartmentIsRefused() throws Exception {
        String token = adminToken();
        long category = newCategory(token);
        newConfig(token, category, TOP_DEPT, "1");
        Map<String, Object> body = Map.of("dataApproveConfigId", category, "deptId", TOP_DEPT, "userList", "10");
        // A second config for the same category and department is refused with 500, and the row
        // count stays 1.
        assertEquals(500, code(post("/approve/config/save", body, token)));
        assertEquals(1, jdbc.queryForObject("select count(*) from approve_config where data_approve_config_id = ?", Integer.class, category));

        // a system-level config (no department) is a duplicate only of another system-level one
        newConfig(token, category, null, "1");
        // The body has no deptId key at all, which makes it system-level.
        Map<String, Object> system = new HashMap<>(Map.of("dataApproveConfigId", category, "userList", "10"));
        assertEquals("当前信息重复", post("/approve/config/save", system, token).get("msg"));
        // One department config plus one system-level config for the category.
        assertEquals(2, jdbc.queryForObject("select count(*) from approve_config where data_approve_config_id = ?", Integer.class, category));
    }

    @SuppressWarnings("unchecked")
    @Test
    void otherAdminsAreHeldToTheirOwnDepartment() throws Exception {
        String token = adminToken();
        long category = newCategory(token);
        long top = newConfig(token, category, TOP_DEPT, "1");
        long sub = newConfig(token, category, SUB_DEPT, "10");
        String manager = managerToken();
        // the manager (dept 11) asks for dept 10 and still gets dept 11
        List<Map<String, Object>> byDept = (List<Map<String, Object>>) get("/approve/config/list_by_dept?deptId=" + TOP_DEPT, manager).get("approveConfigList");
        assertTrue(hasId(byDept, sub));
        assertFalse(hasId(byDept, top));
        // The deptId query parameter is overridden here too, so only the manager's department
        // shows.
        List<Map<String, Object>> list = pageList(get("/approve/config/list?limit=1000&deptId=" + TOP_DEPT, manager));
        assertTrue(hasId(list, sub));
        assertFalse(hasId(list, top));
        // details only of the own department's config, and only with the config permission
        assertEquals(0, code(get("/approve/config/info/" + sub, manager)));
        // Asking for the other department's config is refused with 403.
        assertEquals(403, code(get("/approve/config/info/" + top, manager)));
        // The clerk token is refused with 403 even for the sub-department config.
        assertEquals(403, code(get("/approve/config/info/" + sub, clerkToken())));
    }
}
