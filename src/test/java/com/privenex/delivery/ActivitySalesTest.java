/*
 * Drives the admin activity endpoints and the app's confirm and order endpoints over HTTP, then
 * checks the database through jdbc. One test creates three activities for a random store, opens
 * them with /update and /update/status, and deletes them. A second test builds a store with two
 * products, opens an activity limited to one kind, and checks the discount in confirm and in the
 * balance charged. A third test checks the refusals from save. Each test uses fresh subjects from
 * unique(), so idOf finds one row.
 */
package com.privenex.delivery;

import org.apache.shiro.crypto.hash.Sha256Hash;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Admin spend-and-save activities; an open activity may not overlap another in store and time; the app
 * confirms and orders with an open activity.
 */
class ActivitySalesTest extends DeliveryTestSupport {
    /**
     * One day in milliseconds, the unit that beginTime and endTime are given in.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Builds a save body for one store that covers all products (productScope 0), with two tiers:
     * 10 off from 50 and 25 off from 100, and an empty include list.
     */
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

    /**
     * Subjects are unique per call, so a single id comes back; queryForObject throws if no row or
     * several rows match.
     */
    private long idOf(String subject) {
        return jdbc.queryForObject("SELECT id FROM activity_sales WHERE subject = ?", Long.class, subject);
    }

    @Test
    void adminCreatesOpensAndDeletesActivities() throws Exception {
        String token = adminToken();
        // A random six-digit store id keeps these activities from overlapping activities of other
        // tests or runs on a shared store.
        String storeId = String.valueOf(ThreadLocalRandom.current().nextInt(100_000, 999_999));
        long now = System.currentTimeMillis();
        String first = "满减" + unique();
        String second = "满减" + unique();
        String later = "满减" + unique();
        // Three windows: first runs from yesterday to tomorrow, second from now to two days on and
        // overlaps first, and later runs from three to four days on and overlaps neither.
        assertEquals(0, code(post("/activity/sales/save", activity(first, storeId, now - DAY, now + DAY), token)));
        assertEquals(0, code(post("/activity/sales/save", activity(second, storeId, now, now + 2 * DAY), token)));
        assertEquals(0, code(post("/activity/sales/save", activity(later, storeId, now + 3 * DAY, now + 4 * DAY), token)));
        long firstId = idOf(first);

        List<Map<String, Object>> list = pageList(get("/activity/sales/list?subject=" + first, token));
        assertEquals(1, list.size());
        // Status 1 means closed and 0 means open, as the status updates below show.
        assertEquals(1, list.get(0).get("status"), "a new activity is closed");
        Map<?, ?> info = (Map<?, ?>) get("/activity/sales/info/" + firstId, token).get("activitySales");
        assertEquals(2, ((List<?>) info.get("activitySalesRuleList")).size());
        assertEquals(storeId, ((Map<?, ?>) ((List<?>) info.get("activitySalesStoreList")).get(0)).get("storeId"));

        // Update takes the full body plus the id, and status 0 opens the activity.
        Map<String, Object> open = activity(first, storeId, now - DAY, now + DAY);
        open.put("id", firstId);
        open.put("status", 0);
        assertEquals(0, code(post("/activity/sales/update", open, token)));
        // Sending the same open update twice passes, so the overlap check leaves out the
        // activity's own row.
        assertEquals(0, code(post("/activity/sales/update", open, token)), "an open activity does not clash with itself");
        // With first open, opening second is refused because its window overlaps first's for the
        // same store, and its row stays at status 1.
        assertEquals("门店活动信息重复，请重新选择！",
                post("/activity/sales/update/status", Map.of("id", idOf(second), "status", 0), token).get("msg"));
        assertEquals(1, jdbc.queryForObject("SELECT status FROM activity_sales WHERE subject = ?", Integer.class, second));
        // later shares the store but not the time, so it opens.
        assertEquals(0, code(post("/activity/sales/update/status", Map.of("id", idOf(later), "status", 0), token)));
        assertEquals(0, jdbc.queryForObject("SELECT status FROM activity_sales WHERE subject = ?", Integer.class, later));

        // Delete takes a bare array of ids and also removes the store and rule rows tied to them.
        assertEquals(0, code(post("/activity/sales/delete", new long[]{firstId, idOf(second), idOf(later)}, token)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM activity_sales_store WHERE store_id = ?", Integer.class, storeId));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM activity_sales_rule WHERE activity_sales_id = ?", Integer.class, firstId));
    }

    @Test
    void kindActivityCountsTheShownProductsBesideAHiddenOne() throws Exception {
        // a store selling a product of a shown kind at 6.00 and one of a hidden kind at 4.00
        long storeId = insert("INSERT INTO stoer (code, name) VALUES (?, '活动门店')", storeCode());
        long upper = insert("INSERT INTO parts_upper (code, name, stoer) VALUES (?, '上位机', ?)", "U" + unique(), String.valueOf(storeId));
        long hub = insert("INSERT INTO parts_serial_server (code, name, stoer, upper) VALUES (?, 'HUB', ?, ?)", "H" + unique(), String.valueOf(storeId), String.valueOf(upper));
        long panel = insert("INSERT INTO parts_control_panel (code, name, serival_server, status, address, port) VALUES (?, '货柜', ?, 0, '1', '1')", "P" + unique(), String.valueOf(hub));
        // is_hide 1 marks the second kind as hidden; only the shown kind goes into the activity's
        // include list.
        long kind = insert("INSERT INTO product_classify (parent_id, name, is_hide) VALUES (0, ?, 0)", "类" + unique());
        long hiddenKind = insert("INSERT INTO product_classify (parent_id, name, is_hide) VALUES (0, ?, 1)", "隐" + unique());
        long shown = insert("INSERT INTO product (name, img, unit, child_classify) VALUES (?, 'p.png', '瓶', ?)", "商品" + unique(), kind);
        long hidden = insert("INSERT INTO product (name, img, unit, child_classify) VALUES (?, 'p.png', '瓶', ?)", "商品" + unique(), hiddenKind);
        insert("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, freeze, is_lock, price_new) VALUES (1, 7, ?, ?, 5, 0, 0, 6.00)", String.valueOf(panel), shown);
        insert("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, freeze, is_lock, price_new) VALUES (2, 7, ?, ?, 5, 0, 0, 4.00)", String.valueOf(panel), hidden);
        String admin = adminToken();
        long now = System.currentTimeMillis();
        String subject = "满减" + unique();
        Map<String, Object> kindActivity = activity(subject, String.valueOf(storeId), now - DAY, now + DAY);
        // productScope 1 limits the activity to the kinds in the include list, here only kind,
        // with a single tier of 1 off from 5.
        kindActivity.put("productScope", 1);
        kindActivity.put("activitySalesIncludeList", List.of(Map.of("includeData", kind)));
        kindActivity.put("activitySalesRuleList", List.of(Map.of("priceMin", 5, "money", 1)));
        assertEquals(0, code(post("/activity/sales/save", kindActivity, admin)));
        long activityId = idOf(subject);
        assertEquals(0, code(post("/activity/sales/update/status", Map.of("id", activityId, "status", 0), admin)));
        // One unit of each product: 6.00 shown plus 4.00 hidden makes a 10.00 total, of which only
        // 6.00 is in scope.
        List<Map<String, Object>> products = List.of(Map.of("productId", shown, "num", 1), Map.of("productId", hidden, "num", 1));

        // Confirm without login is sent with a null token; it finds the open activity for the
        // store and returns it with the discount.
        Map<String, Object> confirm = post("/api/confirm/orderForm/confirm/notLogin", Map.of("storeId", storeId, "productMapList", products), null);
        assertEquals(0, code(confirm), confirm.toString());
        Map<?, ?> sales = (Map<?, ?>) ((Map<?, ?>) confirm.get("data")).get("activitySales");
        assertEquals(activityId, ((Number) sales.get("id")).longValue());
        // Only the 6.00 counts toward the activity and it passes the minimum of 5, so the discount
        // is 1.
        assertEquals(1.0, ((Number) sales.get("money")).doubleValue());

        String mobile = randomMobile();
        String token = appToken(mobile);
        long userId = userId(mobile);
        String password = jdbc.queryForObject("SELECT password FROM `user` WHERE user_id = ?", String.class, userId);
        // The pay password is stored as a SHA-256 hash salted with the user's stored login
        // password, so the order can be paid from balance with 654321.
        jdbc.update("UPDATE `user` SET balance = 20, pay_password = ? WHERE user_id = ?", new Sha256Hash("654321", password).toHex(), userId);
        Map<String, Object> order = new HashMap<>();
        order.put("orderType", "APP-RES");
        order.put("payType", "0");
        order.put("storeId", storeId);
        order.put("products", products);
        order.put("orderPaySource", 1);
        // moneyTotal 10.00 less the 1.00 discount gives moneyPay 9.00.
        order.put("moneyTotal", "10.00");
        order.put("moneyPay", "9.00");
        order.put("activitySalesId", activityId);
        order.put("userId", userId);
        order.put("payPassword", "654321");
        Map<String, Object> created = post("/api/orderForm/appSub", order, token);
        assertEquals(0, code(created), created.toString());
        // 20 − 9.00 leaves 11.00; compareTo ignores the scale of the stored decimal.
        assertEquals(0, new BigDecimal("11.00").compareTo(jdbc.queryForObject("SELECT balance FROM `user` WHERE user_id = ?", BigDecimal.class, userId)));
    }

    @Test
    void saveNeedsAStoreAndARule() throws Exception {
        String token = adminToken();
        long now = System.currentTimeMillis();
        // Each body starts valid and has one list emptied, so the message names the empty list.
        Map<String, Object> noStore = activity("满减" + unique(), "1", now, now + DAY);
        noStore.put("activitySalesStoreList", List.of());
        assertEquals("门店不能为空!", post("/activity/sales/save", noStore, token).get("msg"));
        Map<String, Object> noRule = activity("满减" + unique(), "1", now, now + DAY);
        noRule.put("activitySalesRuleList", List.of());
        assertEquals("使用规则不能为空!", post("/activity/sales/save", noRule, token).get("msg"));
    }
}
