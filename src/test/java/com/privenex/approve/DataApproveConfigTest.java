/*
 * Drives approval categories through /data/approve/config as admin and checks them in
 * data_approve_config. The tests cover the paged list, the unpaged allList, info, update, delete
 * and except/list, which leaves out a category once its type is set to 1. They also show that the
 * same name and code together are refused, while the same code under another name is accepted.
 */
package com.privenex.approve;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Approval categories (/data/approve/config). */
class DataApproveConfigTest extends ApproveTestSupport {

    @SuppressWarnings("unchecked")
    @Test
    void adminManagesCategories() throws Exception {
        String token = adminToken();
        // Both categories are created with type 0, so both start out in except/list.
        long id = newCategory(token);
        long other = newCategory(token);

        assertTrue(hasId(pageList(get("/data/approve/config/list?page=1&limit=1000", token)), id));
        // allList isn't paged and returns its rows under dataApproveConfigList.
        assertTrue(hasId((List<Map<String, Object>>) get("/data/approve/config/allList", token).get("dataApproveConfigList"), other));
        Map<String, Object> info = (Map<String, Object>) get("/data/approve/config/info/" + id, token).get("dataApproveConfig");
        assertEquals(id, ((Number) info.get("id")).longValue());

        // type 1 (自主审批) drops the category out of except/list
        assertEquals(0, code(post("/data/approve/config/update", Map.of("id", id, "configName", "renamed-" + id, "type", 1), token)));
        // The new name reached the table.
        assertEquals("renamed-" + id, jdbc.queryForObject("select config_name from data_approve_config where id = ?", String.class, id));
        List<Map<String, Object>> except = (List<Map<String, Object>>) get("/data/approve/config/except/list", token).get("dataApproveConfigList");
        assertFalse(hasId(except, id));
        assertTrue(hasId(except, other));

        // The delete endpoint takes a JSON array of ids and removes both rows.
        assertEquals(0, code(post("/data/approve/config/delete", new long[]{id, other}, token)));
        assertEquals(0, jdbc.queryForObject("select count(*) from data_approve_config where id in (?, ?)", Integer.class, id, other));
    }

    @Test
    void duplicateNameAndCodeIsRefused() throws Exception {
        String token = adminToken();
        String name = unique("name"), code = unique("code");
        // The same immutable body is posted twice, so the second save repeats both the name and
        // the code exactly.
        Map<String, Object> body = Map.of("configName", name, "configCode", code, "type", 0);
        assertEquals(0, code(post("/data/approve/config/save", body, token)));
        // The repeated name and code are answered with 500.
        assertEquals(500, code(post("/data/approve/config/save", body, token)));
        // same code under another name is no duplicate
        assertEquals(0, code(post("/data/approve/config/save", Map.of("configName", name + "x", "configCode", code, "type", 0), token)));
        // The count of 2 is the first save and the renamed one; the refused save added nothing.
        assertEquals(2, jdbc.queryForObject("select count(*) from data_approve_config where config_code = ?", Integer.class, code));
    }
}
