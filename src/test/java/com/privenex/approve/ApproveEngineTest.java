/*
 * Uses ApproveConfigService and ApproveService directly to look up configs and create approvals,
 * then audits them through the /approve/audit endpoint. waiting wraps waitApproveList and returns
 * only the ids. In the assertions, type "0" holds approvals the approver still has to handle, and
 * after an audit the approval shows under type "1" instead. The tests cover the seeded codes, a
 * second level that stays hidden until the first agrees, and looking up an unknown code or one
 * with no system-level config.
 */
package com.privenex.approve;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Query;
import com.privenex.modules.approve.entity.ApproveConfigEntity;
import com.privenex.modules.approve.entity.ApproveEntity;
import com.privenex.modules.approve.service.ApproveConfigService;
import com.privenex.modules.approve.service.ApproveService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The engine erp calls, for the seeded codes, worked through the audit that ApproveTest checks. */
class ApproveEngineTest extends ApproveTestSupport {
    @Autowired
    ApproveConfigService approveConfigService;
    @Autowired
    ApproveService approveService;

    /**
     * Each returned row must carry its id as a Long, because of the cast in the stream below.
     */
    private List<Long> waiting(String code, long approver, String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("configCode", code);
        params.put("configUserId", approver);
        params.put("type", type);
        return approveService.waitApproveList(new Query(params)).stream().map(e -> (Long) e.get("id")).toList();
    }

    @Test
    void seededCodesGetAConfigAnApprovalAndAreAuditedToTheEnd() throws Exception {
        String admin = adminToken();
        for (String code : new String[]{"erp_purchase", "erp_requisition", "erp_supply"}) {
            // purchase and requisition: the config of the applicant's top department; supply: the system-level one
            ApproveConfigEntity config = "erp_supply".equals(code)
                    ? approveConfigService.get(code) : approveConfigService.get(code, SUB_DEPT);
            assertNotNull(config, code);
            assertEquals("erp_supply".equals(code) ? null : TOP_DEPT, config.getDeptId(), code);

            // The new approval shows in ADMIN's waiting list, which shows that ADMIN approves
            // every seeded config.
            ApproveEntity approve = approveService.insertWithApproveConfig(config, CLERK);
            assertNotNull(approve.getId(), code);
            assertEquals(0, approve.getIsEnd());
            assertTrue(waiting(code, ADMIN, "0").contains(approve.getId()), code);

            // A single agreement (status 2) by ADMIN ends each seeded approval: status 2, is_end
            // -1, and it moves from the type "0" list to the type "1" list.
            assertEquals(0, code(post("/approve/audit/" + approve.getId() + "/2", null, admin)), code);
            ApproveEntity done = approveService.queryApprove(approve.getId());
            assertEquals(2, done.getStatus());
            assertEquals(-1, done.getIsEnd());
            assertFalse(waiting(code, ADMIN, "0").contains(approve.getId()), code);
            assertTrue(waiting(code, ADMIN, "1").contains(approve.getId()), code);
        }
    }

    @Test
    void secondLevelWaitsForTheFirst() throws Exception {
        String admin = adminToken();
        long category = newCategory(admin);
        // Users 1 and 10 start at level 1, and setLevel then moves MANAGER to level 2, which gives
        // a two-level config.
        long config = newConfig(admin, category, TOP_DEPT, "1,10");
        setLevel(config, MANAGER, 2);
        // The code is read from the category by its id, because both get and waiting look it up by
        // code.
        String code = jdbc.queryForObject("select config_code from data_approve_config where id = ?", String.class, category);
        ApproveEntity approve = approveService.insertWithApproveConfig(approveConfigService.get(code, SUB_DEPT), CLERK);

        assertFalse(waiting(code, MANAGER, "0").contains(approve.getId()));
        assertEquals(0, code(post("/approve/audit/" + approve.getId() + "/2", null, admin)));
        assertTrue(waiting(code, MANAGER, "0").contains(approve.getId()));
    }

    @Test
    void unknownCodeThrowsAndACodeWithoutSystemConfigGivesNone() throws Exception {
        // An unknown code makes the department lookup throw. A code that has only a department
        // config gives null from the system-level lookup but still resolves per department.
        assertThrows(RRException.class, () -> approveConfigService.get(unique("nocode"), SUB_DEPT));
        // a department config is not the system-level one
        long category = newCategory(adminToken());
        newConfig(adminToken(), category, TOP_DEPT, "1");
        String code = jdbc.queryForObject("select config_code from data_approve_config where id = ?", String.class, category);
        assertNull(approveConfigService.get(code));
        assertNotNull(approveConfigService.get(code, SUB_DEPT));
    }
}
