/*
 * Exercises the admin endpoints for orders, order lines and dispense-failure returns, calling them
 * with an admin token and checking each change in the responses and, where useful, directly in the
 * database. The first test places a real order paid from the balance so the list, info, update and
 * sales-chart endpoints have data, then saves and deletes a bare order. The second test works
 * under an order number that has no order row, saving, paging, updating and deleting a line, then
 * a return record. Both follow the same order: ids are read from the first row of a filtered list
 * before update, info and delete use them.
 */
package com.privenex.orders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Admin orders, order lines and dispense-failure returns.
 */
class OrderAdminTest extends OrdersTestSupport {

    /**
     * Returns the first row of a paged admin response (page.list[0]); it throws if a key is
     * missing or the list is empty, so callers filter the list down to the one row they created
     * before calling it.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> first(Map<String, Object> r) {
        return (Map<String, Object>) ((List<?>) ((Map<?, ?>) r.get("page")).get("list")).get(0);
    }

    @Test
    @SuppressWarnings("unchecked")
    void adminListsShowsEditsChartsAndDeletesOrders() throws Exception {
        String admin = adminToken();
        Shop shop = newShop("6.00");
        User user = newUser("12.00", 0);
        // Two of the shop's single 6.00 product make the 12.00 total, and pay type 0 with the pay
        // password draws it from the user's 12.00 balance, so the order is paid on creation and
        // has data the admin views can show.
        Map<String, Object> body = orderBody(shop, "APP-RES", "0", "12.00", "12.00", shop.productIds.get(0), 2);
        body.put("userId", user.id);
        body.put("payPassword", PAY_PASSWORD);
        String orderNum = (String) data(post("/api/orderForm/appSub", body, user.token)).get("orderNum");

        // Filtering by the new order number narrows the page to this one order, which is why
        // totalCount must be exactly 1 and first() picks it.
        Map<String, Object> list = get("/orderform/list?page=1&limit=10&orderNum=" + orderNum, admin);
        assertEquals(0, code(list), list.toString());
        assertEquals(1, ((Map<?, ?>) list.get("page")).get("totalCount"));
        // newShop names each store "店" plus its code, so this prefix shows the list carries the
        // store name with each order.
        assertTrue(first(list).get("storeName").toString().startsWith("店"));
        int id = ((Number) first(list).get("id")).intValue();

        Map<String, Object> info = get("/orderform/info/" + id, admin);
        assertEquals(1, ((List<?>) info.get("orderFormInfo")).size());
        // The info map is copied into a mutable HashMap so only marks changes and the whole order
        // is posted back; the state still reading PAY afterwards shows update keeps the other
        // fields.
        Map<String, Object> order = new HashMap<>((Map<String, Object>) info.get("orderForm"));
        order.put("marks", "客户电话已回访");
        assertEquals(0, code(post("/orderform/update", order, admin)));
        assertEquals("客户电话已回访", order(orderNum).get("marks"));
        assertEquals("PAY", state(orderNum));

        // The new shop has one paid order, so the chart has one series whose first point is that
        // order's 12.0; store -1 has no orders and gets the empty-data message.
        Map<String, Object> chart = post("/orderform/sales/volume", Map.of("storeId", shop.storeId), admin);
        assertEquals(0, code(chart), chart.toString());
        assertEquals(1, ((List<?>) data(chart).get("dataList")).size());
        assertEquals(12.0, ((Number) ((List<?>) ((Map<?, ?>) ((List<?>) data(chart).get("totalData")).get(0)).get("data")).get(0)).doubleValue());
        assertEquals("当前条件数据为空!", post("/orderform/sales/volume", Map.of("storeId", -1), admin).get("msg"));

        String manual = "M" + random(12);
        assertEquals(0, code(post("/orderform/save", Map.of("orderNum", manual, "orderState", "OTHER"), admin)));
        // Delete takes a list of ids, so the id of the manually saved order is read from the table
        // by its random number.
        Integer manualId = jdbc.queryForObject("SELECT id FROM order_form WHERE order_num = ?", Integer.class, manual);
        assertEquals(0, code(post("/orderform/delete", List.of(manualId), admin)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM order_form WHERE order_num = ?", Integer.class, manual));
    }

    @Test
    void adminManagesOrderLinesAndReturns() throws Exception {
        String admin = adminToken();
        String orderNum = "L" + random(12);
        // The line belongs to an order number with no order row, so lines are checked on their
        // own; total 7.5 is 3 × 2.5.
        Map<String, Object> line = Map.of("orderForm", orderNum, "productId", 7, "productNum", "3", "price", 2.5, "total", 7.5, "storeId", "1");
        assertEquals(0, code(post("/orderforminfo/save", line, admin)));
        Map<String, Object> lines = get("/orderforminfo/list?page=1&limit=10&orderForm=" + orderNum, admin);
        assertEquals(1, ((Map<?, ?>) lines.get("page")).get("totalCount"));
        // The saved row is copied and its productNum raised from 3 to 4; the info lookup then
        // confirms the stored value is 4.
        Map<String, Object> saved = new HashMap<>(first(lines));
        saved.put("productNum", "4");
        assertEquals(0, code(post("/orderforminfo/update", saved, admin)));
        assertEquals("4", ((Map<?, ?>) get("/orderforminfo/info/" + saved.get("id"), admin).get("orderFormInfo")).get("productNum"));
        assertEquals(0, code(post("/orderforminfo/delete", List.of(saved.get("id")), admin)));
        assertEquals(0, ((Map<?, ?>) get("/orderforminfo/list?page=1&limit=10&orderForm=" + orderNum, admin).get("page")).get("totalCount"));

        // A return record with status 0 and loseCount 2 is saved under the same order number and
        // then read back through the list filtered by that number.
        assertEquals(0, code(post("/order/form/return/save", Map.of("orderNum", orderNum, "status", 0, "loseCount", 2), admin)));
        Map<String, Object> returns = get("/order/form/return/list?page=1&limit=10&orderNum=" + orderNum, admin);
        Map<String, Object> ret = new HashMap<>(first(returns));
        assertEquals(2, ret.get("loseCount"));
        ret.put("status", 1);
        assertEquals(0, code(post("/order/form/return/update", ret, admin)));
        Map<?, ?> updated = (Map<?, ?>) get("/order/form/return/info/" + ret.get("id"), admin).get("orderFormReturn");
        assertEquals(1, updated.get("status"));
        // After update the record stores status 1 and updateUser 1, the user id the test expects
        // for the admin token.
        assertEquals(1, ((Number) updated.get("updateUser")).intValue());
        assertEquals(0, code(post("/order/form/return/delete", List.of(ret.get("id")), admin)));
        assertEquals(0, ((Map<?, ?>) get("/order/form/return/list?page=1&limit=10&orderNum=" + orderNum, admin).get("page")).get("totalCount"));
    }
}
