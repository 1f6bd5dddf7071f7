/*
 * Checks that the Quartz job for schedule_job row 1 exists at startup, then seeds orders and
 * motors, runs the job through ScheduleJobService.run and waits for its effects. Expired CREATE
 * orders must turn to CANCEL and move their units from freeze back to surplus on the motor that
 * holds their product in their store. An order that is not yet due must stay CREATE. The test ends
 * by waiting for a new success log row for the job.
 */
package com.privenex.delivery;

import com.privenex.modules.job.service.ScheduleJobService;
import org.junit.jupiter.api.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The Quartz job named by the schedule_job row (bean orderCancel) cancels expired unpaid orders. */
class OrderCancelJobTest extends DeliveryTestSupport {
    @Autowired
    Scheduler scheduler;
    @Autowired
    ScheduleJobService scheduleJobService;

    /**
     * Inserts an unpaid STORE order with one detail line of num units at 5 each; overdue is
     * spliced into the SQL text as an expression, so it can be computed from NOW().
     */
    private void order(String orderNum, long storeId, long productId, int num, String overdue) {
        jdbc.update("INSERT INTO order_form (order_num, creater_time, `user`, order_state, order_type, goods_seize, money_total, money_pay, store_id, overdue_time)"
                + " VALUES (?, NOW(), '1', 'CREATE', 'STORE', ?, 10, 10, ?, " + overdue + ")", orderNum, num, String.valueOf(storeId));
        jdbc.update("INSERT INTO order_form_info (order_form, product_id, product_num, price, total, store_id) VALUES (?, ?, ?, 5, ?, ?)",
                orderNum, productId, String.valueOf(num), 5 * num, String.valueOf(storeId));
    }

    @Test
    void startSchedulesTheSeededRowAndItsRunCancelsExpiredOrdersAndReleasesStock() throws Exception {
        // The job and the trigger for row 1 are both keyed TASK_1.
        assertTrue(scheduler.checkExists(JobKey.jobKey("TASK_1")));
        assertTrue(scheduler.checkExists(TriggerKey.triggerKey("TASK_1")));

        // a store with one motor holding 3 frozen units of a product
        long storeId = insert("INSERT INTO stoer (code, name) VALUES (?, '取消任务门店')", storeCode());
        long productId = insert("INSERT INTO product (name, unit) VALUES (?, '瓶')", "可乐" + unique());
        long server = insert("INSERT INTO parts_serial_server (code, stoer) VALUES ('S1', ?)", String.valueOf(storeId));
        long panel = insert("INSERT INTO parts_control_panel (code, serival_server) VALUES ('P1', ?)", String.valueOf(server));
        long motor = insert("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, freeze, price_new) VALUES (1, 7, ?, ?, 2, 3, 5)",
                String.valueOf(panel), productId);
        String expired = "X" + System.nanoTime();
        String open = "Y" + System.nanoTime();
        // One order of 2 units expired a minute ago, and one order of 1 unit is due in 30 minutes.
        order(expired, storeId, productId, 2, "DATE_SUB(NOW(), INTERVAL 1 MINUTE)");
        order(open, storeId, productId, 1, "DATE_ADD(NOW(), INTERVAL 30 MINUTE)");
        // two expired orders sharing product A on one machine (A×1 + B×2, and A×1): each lane gets every release
        long shared = insert("INSERT INTO stoer (code, name) VALUES (?, '取消任务门店')", storeCode());
        long productA = insert("INSERT INTO product (name, unit) VALUES (?, '瓶')", "雪碧" + unique());
        long productB = insert("INSERT INTO product (name, unit) VALUES (?, '瓶')", "芬达" + unique());
        long sharedServer = insert("INSERT INTO parts_serial_server (code, stoer) VALUES ('S1', ?)", String.valueOf(shared));
        long sharedPanel = insert("INSERT INTO parts_control_panel (code, serival_server) VALUES ('P1', ?)", String.valueOf(sharedServer));
        // Lane A starts at surplus 1 and freeze 6, lane B at surplus 3 and freeze 2.
        long laneA = insert("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, freeze, price_new) VALUES (1, 7, ?, ?, 1, 6, 5)",
                String.valueOf(sharedPanel), productA);
        long laneB = insert("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, freeze, price_new) VALUES (2, 7, ?, ?, 3, 2, 5)",
                String.valueOf(sharedPanel), productB);
        String withB = "A" + System.nanoTime(), onlyA = "B" + System.nanoTime();
        order(withB, shared, productA, 1, "DATE_SUB(NOW(), INTERVAL 1 MINUTE)");
        // A second detail line adds B×2 to the withB order.
        jdbc.update("INSERT INTO order_form_info (order_form, product_id, product_num, price, total, store_id) VALUES (?, ?, '2', 5, 10, ?)",
                withB, productB, String.valueOf(shared));
        order(onlyA, shared, productA, 1, "DATE_SUB(NOW(), INTERVAL 1 MINUTE)");
        // Counted before the run, so the wait below can tell a new log row from older ones.
        long logsBefore = jdbc.queryForObject("SELECT COUNT(*) FROM schedule_job_log WHERE job_id = 1", Long.class);

        // Runs the job once now instead of waiting for its trigger; the test then waits for the
        // effects rather than checking right after the call.
        scheduleJobService.run(new Long[]{1L});

        waitFor(() -> "CANCEL".equals(state(expired)), "the expired order to be cancelled");
        assertEquals("CREATE", state(open));
        Map<String, Object> m = jdbc.queryForMap("SELECT surplus, freeze FROM parts_motor WHERE id = ?", motor);
        // Only the expired order's 2 units move: surplus 2 + 2 = 4 and freeze 3 − 2 = 1, while the
        // open order's unit stays frozen.
        assertEquals(4, m.get("surplus"));
        assertEquals(1, m.get("freeze"));
        assertEquals("CANCEL", state(withB));
        assertEquals("CANCEL", state(onlyA));
        // Lane A gets both A releases, surplus 1 + 1 + 1 = 3 and freeze 6 − 1 − 1 = 4; lane B gets
        // withB's 2, surplus 3 + 2 = 5 and freeze 2 − 2 = 0.
        assertEquals(Map.of("surplus", 3, "freeze", 4), jdbc.queryForMap("SELECT surplus, freeze FROM parts_motor WHERE id = ?", laneA));
        assertEquals(Map.of("surplus", 5, "freeze", 0), jdbc.queryForMap("SELECT surplus, freeze FROM parts_motor WHERE id = ?", laneB));
        // A log row with status 0 for job 1 must exist, and the row count must have grown past the
        // earlier count.
        waitFor(() -> jdbc.queryForObject("SELECT COUNT(*) FROM schedule_job_log WHERE job_id = 1 AND status = 0", Long.class) > 0
                && jdbc.queryForObject("SELECT COUNT(*) FROM schedule_job_log WHERE job_id = 1", Long.class) > logsBefore, "the run's log");
    }

    private String state(String orderNum) {
        return jdbc.queryForObject("SELECT order_state FROM order_form WHERE order_num = ?", String.class, orderNum);
    }
}
