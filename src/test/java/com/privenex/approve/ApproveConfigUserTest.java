/*
 * Drives the approvers of an approval config through the /approve/config/user endpoints and checks
 * the results in approve_config_user with jdbc. Each test makes its own category and department
 * config with the support helpers, so rows left by other tests don't interfere. approverRow turns
 * a config and user into the row id that later calls need. The tests cover saving, listing,
 * updating, reading and deleting a row, the refusal of a user already on the config, and how far a
 * non-super-admin caller can see.
 */
package com.privenex.approve;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The approvers of a config and their levels (/approve/config/user). */
class ApproveConfigUserTest extends ApproveTestSupport {

    /**
     * queryForObject needs exactly one matching row, so only ask for users put on the config
     * through userList or a successful save.
     */
    private long approverRow(long configId, long user) {
        return jdbc.queryForObject("select id from approve_config_user where approve_config_id = ? and `user` = ?", Long.class, configId, user);
    }

    @SuppressWarnings("unchecked")
    @Test
    void adminManagesApproversAndLevels() throws Exception {
        String token = adminToken();
        // userList "1" already makes ADMIN an approver, so after MANAGER is saved the list holds
        // two rows.
        long config = newConfig(token, newCategory(token), TOP_DEPT, "1");
        assertEquals(0, code(post("/approve/config/user/save", Map.of("approveConfigId", config, "user", MANAGER, "level", 2), token)));
        long row = approverRow(config, MANAGER);

        List<Map<String, Object>> list = pageList(get("/approve/config/user/list?limit=1000&approveConfigId=" + config, token));
        assertEquals(2, list.size());
        // The row is picked by id rather than by position, because the test doesn't rely on the
        // list's order.
        Map<String, Object> manager = list.stream().filter(e -> ((Number) e.get("id")).longValue() == row).findFirst().orElseThrow();
        assertEquals("approve_manager", manager.get("username"));
        assertEquals(2, ((Number) manager.get("level")).intValue());
        assertTrue(hasId((List<Map<String, Object>>) get("/approve/config/user/list_by_dept?deptId=" + TOP_DEPT, token).get("approveConfigUserList"), row));

        // Only the level changes, from 2 to 3; the info call below also shows the config id was
        // left as it was.
        assertEquals(0, code(post("/approve/config/user/update", Map.of("id", row, "level", 3), token)));
        Map<String, Object> info = (Map<String, Object>) get("/approve/config/user/info/" + row, token).get("approveConfigUser");
        assertEquals(3, ((Number) info.get("level")).intValue());
        assertEquals(config, ((Number) info.get("approveConfigId")).longValue());

        // The delete endpoint takes a JSON array of row ids.
        assertEquals(0, code(post("/approve/config/user/delete", new long[]{row}, token)));
        assertEquals(0, jdbc.queryForObject("select count(*) from approve_config_user where id = ?", Integer.class, row));
    }

    @Test
    void duplicateApproverIsRefused() throws Exception {
        String token = adminToken();
        // userList "10" already puts MANAGER on this config, so saving MANAGER again is answered
        // with 500.
        long config = newConfig(token, newCategory(token), TOP_DEPT, "10");
        assertEquals(500, code(post("/approve/config/user/save", Map.of("approveConfigId", config, "user", MANAGER, "level", 2), token)));
        // the same user on another config is fine
        long other = newConfig(token, newCategory(token), TOP_DEPT, "1");
        assertEquals(0, code(post("/approve/config/user/save", Map.of("approveConfigId", other, "user", MANAGER, "level", 2), token)));
        // A count of 1 shows that the refused save added no second row.
        assertEquals(1, jdbc.queryForObject("select count(*) from approve_config_user where approve_config_id = ? and `user` = ?", Integer.class, config, MANAGER));
    }

    @SuppressWarnings("unchecked")
    @Test
    void otherAdminsSeeTheApproversOfTheirOwnDepartment() throws Exception {
        String token = adminToken();
        // ADMIN approves the top department's config and CLERK the sub-department's config.
        long top = newConfig(token, newCategory(token), TOP_DEPT, "1");
        long sub = newConfig(token, newCategory(token), SUB_DEPT, "11");
        // The manager asks for TOP_DEPT but gets the sub-department config's row and not the top
        // one's, so the result follows the caller's own department rather than the deptId asked
        // for.
        List<Map<String, Object>> rows = (List<Map<String, Object>>) get("/approve/config/user/list_by_dept?deptId=" + TOP_DEPT, managerToken()).get("approveConfigUserList");
        assertTrue(hasId(rows, approverRow(sub, CLERK)));
        assertFalse(hasId(rows, approverRow(top, ADMIN)));
        // details only of the own department's approvers, and only with the approver permission
        assertEquals(0, code(get("/approve/config/user/info/" + approverRow(sub, CLERK), managerToken())));
        assertEquals(403, code(get("/approve/config/user/info/" + approverRow(top, ADMIN), managerToken())));
        // The clerk is in the same department as this row, so this 403 comes from the missing
        // permission and not from the department.
        assertEquals(403, code(get("/approve/config/user/info/" + approverRow(sub, CLERK), clerkToken())));
    }
}
