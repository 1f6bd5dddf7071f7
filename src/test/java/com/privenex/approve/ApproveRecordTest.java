/*
 * Checks that /approve/record/list follows the same scope as the approval list and can be paged.
 * The super admin sees every record, and the manager, with role 18, sees the records for
 * applicants of their department. The clerk sees only the records they audited themselves.
 * auditedRecord saves an approval, audits it once with the given token and returns its single
 * record id.
 */
package com.privenex.approve;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Approval records (/approve/record/list), with the scope of the approval list, paged in memory. */
class ApproveRecordTest extends ApproveTestSupport {

    private long auditedRecord(String admin, long config, long applicant, String approver) throws Exception {
        assertEquals(0, code(post("/approve/save", Map.of("approveConfigId", config, "userId", applicant), admin)));
        // max(id) picks the approval just saved, because earlier calls can leave older approvals
        // with the same config and applicant.
        long approve = jdbc.queryForObject("select max(id) from approve where approve_config_id = ? and user_id = ?", Long.class, config, applicant);
        assertEquals(0, code(post("/approve/audit/" + approve + "/2", null, approver)));
        // One audit writes one record, so queryForObject finds exactly one row.
        return jdbc.queryForObject("select id from approve_record where approve_id = ?", Long.class, approve);
    }

    @SuppressWarnings("unchecked")
    @Test
    void recordListScopeAndPaging() throws Exception {
        String admin = adminToken(), manager = managerToken(), clerk = clerkToken();
        // Users 1, 10 and 11 are all level-1 approvers, so any one of them can audit alone.
        long config = newConfig(admin, newCategory(admin), TOP_DEPT, "1,10,11");
        long byAdminForClerk = auditedRecord(admin, config, CLERK, admin);
        long byManagerForHq = auditedRecord(admin, config, HQ, manager);
        long byClerkForClerk = auditedRecord(admin, config, CLERK, clerk);

        List<Map<String, Object>> all = pageList(get("/approve/record/list?limit=100000", admin));
        assertTrue(hasId(all, byAdminForClerk) && hasId(all, byManagerForHq) && hasId(all, byClerkForClerk));
        List<Map<String, Object>> dept = pageList(get("/approve/record/list?limit=100000", manager));
        assertTrue(hasId(dept, byAdminForClerk) && hasId(dept, byClerkForClerk));
        // The manager audited this record but doesn't see it, because HQ, the applicant, is in
        // department 10 and not the manager's department 11.
        assertFalse(hasId(dept, byManagerForHq));
        List<Map<String, Object>> own = pageList(get("/approve/record/list?limit=100000", clerk));
        assertTrue(hasId(own, byClerkForClerk));
        // The clerk is the applicant of byAdminForClerk but still doesn't see it, so only the
        // records the clerk audited are in the clerk's list.
        assertFalse(hasId(own, byAdminForClerk) || hasId(own, byManagerForHq));

        // the second page of one row: one row, counted against every record
        Map<String, Object> page = (Map<String, Object>) get("/approve/record/list?page=2&limit=1", admin).get("page");
        assertEquals(1, ((List<?>) page.get("list")).size());
        // The total counts every record, including those left by other tests, so it is only
        // checked as at least 3.
        assertTrue(((Number) page.get("totalCount")).intValue() >= 3);
    }
}
