package com.privenex.delivery;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Job 3: admin spend-and-save activities; an open activity may not overlap another in store and time. */
class ActivitySalesTest extends DeliveryTestSupport {
    private static final long DAY = 24L * 3600 * 1000;

    private Map<String, Object> activity(String subject, String storeId, long begin, long end) {
        Map<String, Object> a = new HashMap<>();
        a.put("subject", subject);
        a.put("productScope", 0);
        a.put("beginTime", begin);
        a.put("endTime", end);
        a.put("activitySalesStoreList", List.of(Map.of("storeId", storeId)));
        a.put("activitySalesRuleList", List.of(Map.of("priceMin", 50, "money", 10), Map.of("priceMin", 100, "money", 25)));
        a.put("activitySalesIncludeList", List.of());
        return a;
    }

    private long idOf(String subject) {
        return jdbc.queryForObject("SELECT id FROM activity_sales WHERE subject = ?", Long.class, subject);
    }

    @Test
    void adminCreatesOpensAndDeletesActivities() throws Exception {
        String token = adminToken();
        String storeId = String.valueOf(ThreadLocalRandom.current().nextInt(100_000, 999_999));
        long now = System.currentTimeMillis();
        String first = "满减" + unique();
        String second = "满减" + unique();
        String later = "满减" + unique();
        assertEquals(0, code(post("/activity/sales/save", activity(first, storeId, now - DAY, now + DAY), token)));
        assertEquals(0, code(post("/activity/sales/save", activity(second, storeId, now, now + 2 * DAY), token)));
        assertEquals(0, code(post("/activity/sales/save", activity(later, storeId, now + 3 * DAY, now + 4 * DAY), token)));
        long firstId = idOf(first);

        List<Map<String, Object>> list = pageList(get("/activity/sales/list?subject=" + first, token));
        assertEquals(1, list.size());
        assertEquals(1, list.get(0).get("status"), "a new activity is closed");
        Map<?, ?> info = (Map<?, ?>) get("/activity/sales/info/" + firstId, token).get("activitySales");
        assertEquals(2, ((List<?>) info.get("activitySalesRuleList")).size());
        assertEquals(storeId, ((Map<?, ?>) ((List<?>) info.get("activitySalesStoreList")).get(0)).get("storeId"));

        Map<String, Object> open = activity(first, storeId, now - DAY, now + DAY);
        open.put("id", firstId);
        open.put("status", 0);
        assertEquals(0, code(post("/activity/sales/update", open, token)));
        assertEquals(0, code(post("/activity/sales/update", open, token)), "an open activity does not clash with itself");
        assertEquals("门店活动信息重复，请重新选择！",
                post("/activity/sales/update/status", Map.of("id", idOf(second), "status", 0), token).get("msg"));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM activity_sales WHERE subject = ?", Integer.class, second));
        assertEquals(0, code(post("/activity/sales/update/status", Map.of("id", idOf(later), "status", 0), token)));
        assertEquals(0, jdbc.queryForObject("SELECT status FROM activity_sales WHERE subject = ?", Integer.class, later));

        assertEquals(0, code(post("/activity/sales/delete", new long[]{firstId, idOf(second), idOf(later)}, token)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM activity_sales_store WHERE store_id = ?", Integer.class, storeId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM activity_sales_rule WHERE activity_sales_id = ?", Integer.class, firstId));
    }

    @Test
    void saveNeedsAStoreAndARule() throws Exception {
        String token = adminToken();
        long now = System.currentTimeMillis();
        Map<String, Object> noStore = activity("满减" + unique(), "1", now, now + DAY);
        noStore.put("activitySalesStoreList", List.of());
        assertEquals("门店不能为空!", post("/activity/sales/save", noStore, token).get("msg"));
        Map<String, Object> noRule = activity("满减" + unique(), "1", now, now + DAY);
        noRule.put("activitySalesRuleList", List.of());
        assertEquals("使用规则不能为空!", post("/activity/sales/save", noRule, token).get("msg"));
    }
}
