/*
 * Covers store administration. It creates, lists, renames and deletes stores. It browses the
 * device tree of store, upper unit and HUB, control panel and motor, and prunes it from the bottom
 * up. It checks that deleting devices needs a permission the viewer lacks. It sets prices and
 * reads a store's goods and stock, and it manages control panels and motors. Each test creates its
 * own store through StoreTestSupport, and most add devices with installDevices and panels with
 * newPanel. Results are checked both through the endpoints and with direct SQL on stoer,
 * parts_control_panel and parts_motor. Code 0 means success, 500 a refused request and 403 a
 * missing permission.
 */
package com.privenex.store;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Stores, the device tree, prices and stock, control panels, motors. */
class StoreAdminTest extends StoreTestSupport {

    @Test
    @SuppressWarnings("unchecked")
    void adminManagesStores() throws Exception {
        String token = adminToken();
        Map<String, Object> a = newStore(token);
        Map<String, Object> b = newStore(token);
        // code = "1" + the city's zone (杭州 0571) + a sequence shared by all stores; yb codes stored; warehouse made
        String codeA = (String) a.get("code");
        String codeB = (String) b.get("code");
        // With the 10571 prefix and a total length of ten, the shared sequence is the last five
        // digits. For example, codeA 1057100042 gives 00042, and the next store, codeB, must then
        // end in 00043.
        assertTrue(codeA.startsWith("10571") && codeA.length() == 10, codeA);
        assertEquals(Long.parseLong(codeA.substring(5)) + 1, Long.parseLong(codeB.substring(5)));
        assertEquals(330100, a.get("city"));
        // The warehouse is found through the store's repository_id and carries the same code as
        // the store.
        assertEquals(codeA, jdbc.queryForObject("SELECT code FROM repository WHERE id = ?", String.class, a.get("repository_id")));
        // a store without its region is refused with the reason
        assertEquals("门店信息错误，创建失败", post("/stoer/save", Map.of("name", unique("门店")), token).get("msg"));

        // list is a POST with page and limit in the query string and no body. The new store is
        // found by its code.
        Map<String, Object> page = (Map<String, Object>) post("/stoer/list?page=1&limit=500", null, token).get("page");
        assertTrue(((List<Map<String, Object>>) page.get("list")).stream().anyMatch(s -> codeB.equals(s.get("code"))));
        // map returns stores under stoers; there are at least the two made above.
        assertTrue(((List<?>) get("/stoer/map", token).get("stoers")).size() >= 2);
        // allList: stores, their HUBs and their motor panels (the seeded demo store has a motor and a PLC panel)
        Map<String, Object> all = get("/stoer/allList", token);
        assertTrue(((List<?>) all.get("partsSerialList")).size() >= 1);
        List<Map<String, Object>> motorPanels = (List<Map<String, Object>>) all.get("partsControlPanelList");
        // The non-empty check is needed because allMatch is true on an empty list. Every motor
        // panel returned has status 0.
        assertTrue(!motorPanels.isEmpty() && motorPanels.stream().allMatch(p -> Integer.valueOf(0).equals(p.get("status"))));
        Map<String, Object> info = (Map<String, Object>) get("/stoer/info/" + a.get("id"), token).get("stoer");
        assertEquals(a.get("name"), info.get("name"));

        // Only id and name are sent. The name is built from codeA so it is unique to this store.
        Map<String, Object> update = new HashMap<>();
        update.put("id", a.get("id"));
        update.put("name", "改名" + codeA);
        assertEquals(0, code(post("/stoer/update", update, token)));
        assertEquals("改名" + codeA, jdbc.queryForObject("SELECT name FROM stoer WHERE id = ?", String.class, a.get("id")));

        // Delete takes an array of store ids. The count shows the row is gone from stoer.
        assertEquals(0, code(post("/stoer/delete", new Object[]{b.get("id")}, token)));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM stoer WHERE id = ?", Integer.class, b.get("id")));
    }

    @Test
    @SuppressWarnings("unchecked")
    void adminBrowsesAndPrunesTheDeviceTree() throws Exception {
        String token = adminToken();
        Map<String, Object> store = newStore(token);
        Map<String, Object> dev = installDevices(store);
        Map<String, Object> panel = newPanel(token, (Long) dev.get("hubId"), 0, "7");

        // region 杭州 (org id 41) lists the store; the store lists its upper unit and HUB; the HUB its panel
        List<Map<String, Object>> stores = (List<Map<String, Object>>) post("/stoer/tree", Map.of("parent", "41", "tag", "ORG_2"), token).get("nodes");
        assertTrue(stores.stream().anyMatch(n -> store.get("code").equals(n.get("id"))));
        List<Map<String, Object>> devices = (List<Map<String, Object>>) post("/stoer/tree", Map.of("parent", store.get("code"), "tag", "stoer"), token).get("nodes");
        // The store has two children here, the upper unit and the HUB that installDevices added.
        assertEquals(2, devices.size());
        List<Map<String, Object>> panels = (List<Map<String, Object>>) post("/stoer/tree", Map.of("parent", dev.get("hubCode"), "tag", "serialServer"), token).get("nodes");
        assertEquals(List.of(panel.get("code")), panels.stream().map(n -> n.get("id")).collect(java.util.stream.Collectors.toList()));

        // getNodeInfo for a panel lists its motors. The panel got ten when it was created.
        Map<String, Object> node = post("/stoer/getNodeInfo", Map.of("nodeId", panel.get("code"), "tag", "controlPane"), token);
        assertEquals(10, ((List<?>) node.get("partsMotorList")).size());
        assertEquals(store.get("name"), ((Map<String, Object>) get("/stoer/getById?id=" + store.get("id"), token).get("stoer")).get("name"));

        // a node with children is kept; pruned from the bottom up it goes
        assertEquals(500, code(call(MockMvcRequestBuilders.get("/stoer/delNode").param("nodeId", (String) store.get("code")).param("tag", "stoer"), token)));
        assertEquals(500, code(call(MockMvcRequestBuilders.get("/stoer/delNode").param("nodeId", (String) panel.get("code")).param("tag", "controlPane"), token)));
        // Motors are deleted one at a time, with their numeric id as nodeId, since motors are
        // looked up by id rather than code. The lambda wraps the checked exception because forEach
        // cannot throw it.
        jdbc.queryForList("SELECT id FROM parts_motor WHERE control_panel = ?", Long.class, String.valueOf(panel.get("id")))
                .forEach(motorId -> {
                    try {
                        assertEquals(0, code(call(MockMvcRequestBuilders.get("/stoer/delNode").param("nodeId", motorId.toString()).param("tag", "motor"), token)));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
        // With its motors gone the panel can be deleted, then the HUB, the upper unit and last the
        // store, whose row the count shows is gone.
        assertEquals(0, code(call(MockMvcRequestBuilders.get("/stoer/delNode").param("nodeId", (String) panel.get("code")).param("tag", "controlPane"), token)));
        assertEquals(0, code(call(MockMvcRequestBuilders.get("/stoer/delNode").param("nodeId", (String) dev.get("hubCode")).param("tag", "serialServer"), token)));
        assertEquals(0, code(call(MockMvcRequestBuilders.get("/stoer/delNode").param("nodeId", (String) dev.get("upperCode")).param("tag", "upper"), token)));
        assertEquals(0, code(call(MockMvcRequestBuilders.get("/stoer/delNode").param("nodeId", (String) store.get("code")).param("tag", "stoer"), token)));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM stoer WHERE id = ?", Integer.class, store.get("id")));
    }

    @Test
    void deletingDevicesNeedsTheDeletePermission() throws Exception {
        String token = adminToken();
        // A second account, which the checks below show has no delete permission on devices.
        String viewer = login("viewer", "viewer");
        Map<String, Object> dev = installDevices(newStore(token));
        Map<String, Object> panel = newPanel(token, (Long) dev.get("hubId"), 0, "4");
        long motor = jdbc.queryForObject("SELECT id FROM parts_motor WHERE control_panel = ? AND num = 1", Long.class, String.valueOf(panel.get("id")));

        // Both the panel delete and the motor node delete answer 403 for the viewer. The counts
        // below show neither row was removed.
        assertEquals(403, code(get("/partscontrolpanel/deleteById?id=" + panel.get("id"), viewer)));
        assertEquals(403, code(call(MockMvcRequestBuilders.get("/stoer/delNode").param("nodeId", String.valueOf(motor)).param("tag", "motor"), viewer)));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM parts_control_panel WHERE id = ?", Integer.class, panel.get("id")));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM parts_motor WHERE id = ?", Integer.class, motor));
    }

    @Test
    @SuppressWarnings("unchecked")
    void adminSetsPricesAndReadsStoreGoodsAndStock() throws Exception {
        String token = adminToken();
        Map<String, Object> store = newStore(token);
        long storeId = id(store, "id");
        Map<String, Object> dev = installDevices(store);
        Map<String, Object> panel = newPanel(token, (Long) dev.get("hubId"), 0, "3");
        // The product is given 30 units in the store's warehouse, read back below as stock.
        long product = newStockedProduct(id(store, "repository_id"), 30);
        // A new classify row is made. Its id is taken with MAX(id) and set on the product as a
        // string.
        jdbc.update("INSERT INTO product_classify (name) VALUES (?)", "分类" + product);
        long classify = jdbc.queryForObject("SELECT MAX(id) FROM product_classify", Long.class);
        jdbc.update("UPDATE product SET classify = ? WHERE id = ?", String.valueOf(classify), product);
        List<Long> motors = jdbc.queryForList("SELECT id FROM parts_motor WHERE control_panel = ? ORDER BY num", Long.class, String.valueOf(panel.get("id")));
        for (int i = 0; i < 2; i++) {
            // Goods can be bound only with surplus 0, so both motors start empty. The first is
            // then given 4 directly in SQL.
            assertEquals(0, code(post("/partsmotor/add_product_motor", Map.of("id", motors.get(i), "goods", product, "surplus", 0), token)));
        }
        jdbc.update("UPDATE parts_motor SET surplus = 4 WHERE id = ?", motors.get(0));

        // edit_price sets price_new on every motor in the store that holds the product, both
        // motors here. Without priceNew the request is refused.
        assertEquals(0, code(post("/stoer/edit_price", Map.of("stoerId", storeId, "goods", product, "priceNew", 9.5), token)));
        assertEquals(2, (int) jdbc.queryForObject("SELECT COUNT(*) FROM parts_motor WHERE goods = ? AND price_new = 9.5", Integer.class, product));
        assertEquals(500, code(post("/stoer/edit_price", Map.of("stoerId", storeId, "goods", product), token)));

        // Two entries come back, matching the two motors bound to the product.
        List<Map<String, Object>> usable = (List<Map<String, Object>>) call(MockMvcRequestBuilders.get("/stoer/queryAvailableProduct").param("storeId", String.valueOf(storeId)), token).get("list");
        assertEquals(2, usable.size());
        List<Map<String, Object>> classifies = (List<Map<String, Object>>) get("/stoer/queryClassifyList/" + storeId, token).get("classifyList");
        // The first classify listed for the store is the one set on its only product.
        assertEquals(classify, ((Number) classifies.get(0).get("id")).longValue());

        Map<String, Object> page = (Map<String, Object>) get("/stoer/queryListStore?page=1&limit=500", token).get("page");
        Map<String, Object> row = ((List<Map<String, Object>>) page.get("list")).stream()
                .filter(r -> ((Number) r.get("storeId")).longValue() == storeId).findFirst().orElseThrow();
        // surplusSum 4 is the two motors' surplus added up (4 + 0), and stock 30 is the warehouse
        // quantity.
        assertEquals(4, row.get("surplusSum"));
        assertEquals(30, row.get("stock"));
    }

    @Test
    void newMotorPanelGetsTenMotorsAndPanelsAreManaged() throws Exception {
        String token = adminToken();
        Map<String, Object> dev = installDevices(newStore(token));
        long hub = (Long) dev.get("hubId");
        // The third argument picks the panel type: 0 for a motor panel and 1 for a conveyor, as
        // the 03 and 05 in the codes below show.
        Map<String, Object> first = newPanel(token, hub, 0, "1");
        Map<String, Object> second = newPanel(token, hub, 0, "2");
        Map<String, Object> conveyor = newPanel(token, hub, 1, "9");
        // each panel its own id and code (the HUB's code sequence; type 03 motor panel, 05 conveyor)
        assertTrue(id(second, "id") != id(first, "id"));
        // Characters 1 to 5 of a panel code repeat the HUB's, and characters 6 and 7 hold the
        // panel type.
        assertEquals(((String) dev.get("hubCode")).substring(1, 6), ((String) first.get("code")).substring(1, 6));
        assertEquals("03", ((String) first.get("code")).substring(6, 8));
        assertEquals("05", ((String) conveyor.get("code")).substring(6, 8));
        for (Map<String, Object> p : List.of(first, second)) {
            // Each motor panel gets ten motors of capacity 7. The conveyor panel gets none.
            assertEquals(10, (int) jdbc.queryForObject("SELECT COUNT(*) FROM parts_motor WHERE control_panel = ? AND capacity = 7", Integer.class, String.valueOf(p.get("id"))));
        }
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM parts_motor WHERE control_panel = ?", Integer.class, String.valueOf(conveyor.get("id"))));

        assertEquals(0, code(post("/partscontrolpanel/update", Map.of("id", first.get("id"), "name", "改名"), token)));
        // The renamed panel is read back through both info and getById, under different keys.
        assertEquals("改名", ((Map<?, ?>) get("/partscontrolpanel/info/" + first.get("id"), token).get("partsControlPanel")).get("name"));
        assertEquals("改名", ((Map<?, ?>) get("/partscontrolpanel/getById?id=" + first.get("id"), token).get("panel")).get("name"));
        // Filtering the list by serivalServer counts the three panels on this HUB.
        assertTrue(((Number) ((Map<?, ?>) get("/partscontrolpanel/list?serivalServer=" + hub, token).get("page")).get("totalCount")).intValue() == 3);
        // One panel is deleted by array and one by deleteById, which leaves only first on the HUB.
        assertEquals(0, code(post("/partscontrolpanel/delete", new Object[]{second.get("id")}, token)));
        assertEquals(0, code(get("/partscontrolpanel/deleteById?id=" + conveyor.get("id"), token)));
        assertEquals(1, (int) jdbc.queryForObject("SELECT COUNT(*) FROM parts_control_panel WHERE serival_server = ?", Integer.class, String.valueOf(hub)));
    }

    @Test
    @SuppressWarnings("unchecked")
    void adminManagesMotorsWithTheirRefusals() throws Exception {
        String token = adminToken();
        Map<String, Object> dev = installDevices(newStore(token));
        Map<String, Object> panel = newPanel(token, (Long) dev.get("hubId"), 0, "1");
        String panelId = String.valueOf(panel.get("id"));

        // number 3 exists on the panel: refused; number 11 is new
        assertEquals(500, code(post("/partsmotor/save", Map.of("num", 3, "capacity", 7, "controlPanel", panelId), token)));
        assertEquals(0, code(post("/partsmotor/save", Map.of("num", 11, "capacity", 5, "controlPanel", panelId), token)));
        long motor = jdbc.queryForObject("SELECT id FROM parts_motor WHERE control_panel = ? AND num = 11", Long.class, panelId);
        // A new motor starts with surplus 0.
        assertEquals(0, ((Map<String, Object>) get("/partsmotor/info/" + motor, token).get("partsMotor")).get("surplus"));

        // goods are bound only to an empty motor
        assertEquals(500, code(post("/partsmotor/add_product_motor", Map.of("id", motor, "goods", 5, "surplus", 2), token)));
        assertEquals(0, code(post("/partsmotor/add_product_motor", Map.of("id", motor, "goods", 5, "surplus", 0), token)));
        assertEquals(5, ((Map<String, Object>) get("/partsmotor/getById?id=" + motor, token).get("motor")).get("goods"));

        // lock_motor returns the updated motor, now locked and still holding goods 5. Without an
        // id it is refused.
        Map<String, Object> locked = (Map<String, Object>) post("/partsmotor/lock_motor", Map.of("id", motor, "isLock", 1), token).get("partsMotor");
        assertEquals(1, locked.get("isLock"));
        assertEquals(5, locked.get("goods"));
        assertEquals(500, code(post("/partsmotor/lock_motor", Map.of("isLock", 1), token)));

        // The ten motors made with the panel plus number 11 give eleven, both in the plain list
        // and in the paged totalCount.
        assertEquals(11, ((List<?>) get("/partsmotor/getMotorByControlPanel?controlPanel=" + panelId, token).get("motors")).size());
        assertEquals(11, ((Number) ((Map<?, ?>) get("/partsmotor/list?limit=50&controlPanel=" + panelId, token).get("page")).get("totalCount")).intValue());
        assertEquals(0, code(post("/partsmotor/delete", new Object[]{motor}, token)));
        // An empty query result becomes null, so this shows the deleted motor's row is gone.
        assertNull(jdbc.queryForList("SELECT id FROM parts_motor WHERE id = ?", motor).stream().findFirst().orElse(null));
        assertNotNull(panel.get("code"));
    }
}
