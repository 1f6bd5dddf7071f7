/*
 * Tests approvals through /approve: creating, updating and deleting them, which approvals each
 * caller sees in the list, and auditing level by level. newApproval saves an approval over HTTP
 * and reads its id back with jdbc, audit posts one decision with the message "m" plus the status,
 * and row reads status and is_end straight from the table. The tests track status 0, 1, 2 and 3
 * and is_end 0 or -1 as the levels are agreed or refused. One test holds a service audit open in a
 * transaction to show that a second audit waits for it and then writes nothing.
 */
package com.privenex.approve;

import com.privenex.common.utils.R;
import com.privenex.modules.approve.service.ApproveService;
import com.privenex.modules.sys.entity.SysUserEntity;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Approvals (/approve): CRUD, the list's scope, and the audit through the levels. */
class ApproveTest extends ApproveTestSupport {
    @Autowired
    ApproveService approveService;
    @Autowired
    PlatformTransactionManager transactionManager;

    /** An approval of the config for the applicant, made through /approve/save; returns its id. */
    long newApproval(String token, long config, long applicant) throws Exception {
        assertEquals(0, code(post("/approve/save", Map.of("approveConfigId", config, "userId", applicant), token)));
        // max(id) picks the newest approval, because earlier calls can leave older approvals with
        // the same config and applicant.
        return jdbc.queryForObject("select max(id) from approve where approve_config_id = ? and user_id = ?", Long.class, config, applicant);
    }

    Map<String, Object> audit(long id, int status, String token) throws Exception {
        // The message carries the status, for example "m2", so a record can be matched to the
        // audit that wrote it.
        return post("/approve/audit/" + id + "/" + status + "?message=m" + status, null, token);
    }

    Map<String, Object> row(long id) {
        return jdbc.queryForMap("select status, is_end from approve where id = ?", id);
    }

    @SuppressWarnings("unchecked")
    @Test
    void auditMovesTheApprovalThroughItsLevelsToAgreed() throws Exception {
        String admin = adminToken(), manager = managerToken();
        long category = newCategory(admin);
        long config = newConfig(admin, category, TOP_DEPT, "1,10");
        // ADMIN stays on level 1 and MANAGER moves to level 2.
        setLevel(config, MANAGER, 2);
        long id = newApproval(admin, config, CLERK);
        assertEquals(Map.of("status", 0, "is_end", 0), row(id));

        assertEquals(0, code(audit(id, 2, admin)));
        // After level 1 agrees, the status is 1 with is_end still 0, and ADMIN can't audit the
        // same level again.
        assertEquals(Map.of("status", 1, "is_end", 0), row(id));
        assertEquals(500, code(audit(id, 2, admin)));
        assertEquals(0, code(audit(id, 2, manager)));
        // The agreement at the last level sets status 2 and is_end -1, and any later audit is
        // refused.
        assertEquals(Map.of("status", 2, "is_end", -1), row(id));
        assertEquals(500, code(audit(id, 2, manager)));

        Map<String, Object> info = (Map<String, Object>) get("/approve/info/" + id, admin).get("approve");
        String name = jdbc.queryForObject("select config_name from data_approve_config where id = ?", String.class, category);
        assertEquals(name, info.get("configName"));
        List<Map<String, Object>> records = (List<Map<String, Object>>) info.get("recordList");
        // The records are in audit order and carry the approver's username as managerUser.
        assertEquals(List.of("admin", "approve_manager"), records.stream().map(e -> e.get("managerUser")).toList());
        assertEquals("m2", records.get(0).get("approveRecord"));
    }

    @Test
    void auditRefusesOutsidersBadStatusesAndAFinishedLevel_andARefusalEndsIt() throws Exception {
        String admin = adminToken();
        // ADMIN and CLERK share level 1 and MANAGER is on level 2, and HQ applies.
        long config = newConfig(admin, newCategory(admin), TOP_DEPT, "1,11,10");
        setLevel(config, MANAGER, 2);
        long id = newApproval(admin, config, HQ);

        assertEquals(500, code(audit(id, 2, hqToken())));      // not an approver
        assertEquals(500, code(audit(id, 5, admin)));          // no such status
        // Neither refused audit wrote a record.
        assertEquals(0, jdbc.queryForObject("select count(*) from approve_record where approve_id = ?", Integer.class, id));
        assertEquals(0, code(audit(id, 2, admin)));
        // CLERK is also on level 1, but ADMIN's agreement already finished that level, so one
        // agreement closes a level.
        assertEquals(500, code(audit(id, 2, clerkToken())));   // level 1 is already done
        // A refusal (status 3) at the last level ends the approval with status 3 and is_end -1.
        assertEquals(0, code(audit(id, 3, managerToken())));
        assertEquals(Map.of("status", 3, "is_end", -1), row(id));
        assertEquals(List.of(2, 3), jdbc.queryForList("select status from approve_record where approve_id = ? order by id", Integer.class, id));
    }

    @Test
    void levelsAgreeInOrder() throws Exception {
        String admin = adminToken(), manager = managerToken();
        long config = newConfig(admin, newCategory(admin), TOP_DEPT, "1,11,10");
        // This gives three levels: ADMIN on 1, CLERK on 2 and MANAGER on 3.
        setLevel(config, CLERK, 2);
        setLevel(config, MANAGER, 3);
        long id = newApproval(admin, config, HQ);

        assertEquals(500, code(audit(id, 2, manager)));        // level 3 before level 1
        assertEquals(Map.of("status", 0, "is_end", 0), row(id));
        assertEquals(0, code(audit(id, 2, admin)));
        assertEquals(500, code(audit(id, 2, manager)));        // level 3 before level 2
        assertEquals(Map.of("status", 1, "is_end", 0), row(id));
        assertEquals(0, code(audit(id, 2, clerkToken())));
        // After level 2 agrees, the status stays 1 because level 3 still has to agree.
        assertEquals(Map.of("status", 1, "is_end", 0), row(id));
        assertEquals(0, code(audit(id, 2, manager)));
        assertEquals(Map.of("status", 2, "is_end", -1), row(id));
    }

    @Test
    void anAuditWaitsUntilAnEarlierOneIsCommitted() throws Exception {
        String admin = adminToken();
        long config = newConfig(admin, newCategory(admin), TOP_DEPT, "1,10");   // one level: either approver ends it
        long id = newApproval(admin, config, CLERK);
        // Only the userId is set on these users before they are passed to ApproveService.audit.
        SysUserEntity first = new SysUserEntity(), second = new SysUserEntity();
        first.setUserId(ADMIN);
        second.setUserId(MANAGER);

        // the first audit runs in a caller's transaction (as /erp/purchase/audit/purchase does) that commits later
        CompletableFuture<R> late = new TransactionTemplate(transactionManager).execute(tx -> {
            assertEquals(0, code(approveService.audit(id, 2, first, "")));
            CompletableFuture<R> other = CompletableFuture.supplyAsync(() -> approveService.audit(id, 2, second, ""));
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return other;
        });
        // The second audit gets this message, and the count of 1 below shows that it wrote no
        // record of its own.
        assertEquals("当前审批已结束！", late.get(30, TimeUnit.SECONDS).get("msg"));
        assertEquals(1, jdbc.queryForObject("select count(*) from approve_record where approve_id = ?", Integer.class, id));
    }

    @Test
    void adminSavesUpdatesAndDeletesApprovals() throws Exception {
        String admin = adminToken();
        long config = newConfig(admin, newCategory(admin), TOP_DEPT, "1");
        long other = newConfig(admin, newCategory(admin), TOP_DEPT, "1");
        long id = newApproval(admin, config, CLERK);
        // The update moves the approval to the other config.
        assertEquals(0, code(post("/approve/update", Map.of("id", id, "approveConfigId", other), admin)));
        assertEquals(other, jdbc.queryForObject("select approve_config_id from approve where id = ?", Long.class, id));
        assertEquals(0, code(post("/approve/delete", new long[]{id}, admin)));
        assertEquals(0, jdbc.queryForObject("select count(*) from approve where id = ?", Integer.class, id));
    }

    @Test
    void listScope_superAdminAll_role18Department_othersOwn() throws Exception {
        String admin = adminToken();
        long config = newConfig(admin, newCategory(admin), TOP_DEPT, "1");
        long clerks = newApproval(admin, config, CLERK);     // dept 11
        long managers = newApproval(admin, config, MANAGER); // dept 11
        long hqs = newApproval(admin, config, HQ);           // dept 10

        // The super admin sees all three approvals, the manager sees the two of department 11, and
        // the clerk sees only their own.
        List<Map<String, Object>> all = pageList(get("/approve/list?limit=100000", admin));
        assertTrue(hasId(all, clerks) && hasId(all, managers) && hasId(all, hqs));
        List<Map<String, Object>> dept = pageList(get("/approve/list?limit=100000", managerToken()));
        assertTrue(hasId(dept, clerks) && hasId(dept, managers));
        assertFalse(hasId(dept, hqs));
        List<Map<String, Object>> own = pageList(get("/approve/list?limit=100000", clerkToken()));
        assertTrue(hasId(own, clerks));
        assertFalse(hasId(own, managers) || hasId(own, hqs));
    }
}
