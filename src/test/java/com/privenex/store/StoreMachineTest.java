/*
 * Walks a lane through load and unload: an admin call pushes a command to the store's upper unit,
 * and the test answers as the machine through the product-out callback. Pushed messages are read
 * back from push under an alias made of the store code and the upper unit code, and ack echoes
 * their type, indicate and msg_id. Warehouse stock and lane surplus change when the admin call is
 * made. The acknowledgement completes the record and, after a sale, tops the lane up. The last
 * test covers the machine calls that list a unit's lanes and reset one.
 */
package com.privenex.store;

import com.alibaba.fastjson.JSONObject;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Load and unload a motor through the machine push, lane addresses, lane reset. */
class StoreMachineTest extends StoreTestSupport {

    /**
     * Takes the lane numbered 1 on the panel, looked up with the panel id as text, and puts the
     * product on it with a surplus of 0 through the admin call.
     */
    private long motorWithGoods(String token, Map<String, Object> panel, long product) throws Exception {
        long motor = jdbc.queryForObject("SELECT id FROM parts_motor WHERE control_panel = ? AND num = 1", Long.class, String.valueOf(panel.get("id")));
        assertEquals(0, code(post("/partsmotor/add_product_motor", Map.of("id", motor, "goods", product, "surplus", 0), token)));
        return motor;
    }

    /**
     * Reads the warehouse stock of the product in the store's repository.
     */
    private int stock(Map<String, Object> store, long product) {
        return jdbc.queryForObject("SELECT stock FROM storehouse WHERE repository_id = ? AND product_id = ?", Integer.class, store.get("repository_id"), product);
    }

    /**
     * Replies to a pushed message as the machine would, sending its type, indicate and msg_id back
     * to the callback without a token.
     */
    private Map<String, Object> ack(JSONObject pushed) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("type", pushed.getString("type"));
        body.put("indicate", pushed.get("indicate"));
        body.put("msg_id", pushed.get("msg_id"));
        return post("/api/callback/msg/product/out", body, null);
    }

    @Test
    @SuppressWarnings("unchecked")
    void adminLoadsAndUnloadsAMotorThroughTheMachine() throws Exception {
        String token = adminToken();
        Map<String, Object> store = newStore(token);
        Map<String, Object> dev = installDevices(store);
        // The last two arguments give the panel type 0 and address 5, which the pushed command
        // later carries.
        Map<String, Object> panel = newPanel(token, (Long) dev.get("hubId"), 0, "5");
        long product = newStockedProduct(id(store, "repository_id"), 20);
        long motor = motorWithGoods(token, panel, product);
        String alias = store.get("code") + (String) dev.get("upperCode");

        Map<String, Object> page = (Map<String, Object>) get("/partsmotor/partsMotorgoods/list?limit=50&storeId=" + store.get("id"), token).get("page");
        // Ten lanes are listed for the store after one panel is added.
        assertEquals(10, ((Number) page.get("totalCount")).intValue());

        // load: the machine is told which lane to fill, the warehouse gives the capacity
        assertEquals(0, code(post("/partsmotor/partsmotorgoods/update", Map.of("id", motor), token)));
        // A load pushes exactly one up_down message, naming address 5, lane num 1 and the motor
        // id.
        List<JSONObject> told = push.messagesTo(alias);
        assertEquals(1, told.size());
        JSONObject up = told.get(0);
        assertEquals("up_down", up.getString("type"));
        assertEquals("5", up.getString("address"));
        assertEquals(1, up.getIntValue("num"));
        assertEquals(motor, up.getLongValue("id"));
        // Seven leave the warehouse at once, 20 down to 13, and the lane surplus becomes 7.
        assertEquals(13, stock(store, product));
        assertEquals(7, (int) jdbc.queryForObject("SELECT surplus FROM parts_motor WHERE id = ?", Integer.class, motor));

        // the machine acknowledges: the record completes, the stock does not move twice
        assertEquals(0, code(ack(up)));
        // indicate is the id of the parts_motor_record row and msg_id that of the msg_record row;
        // both move to status 1.
        assertEquals(1, (int) jdbc.queryForObject("SELECT status FROM parts_motor_record WHERE id = ?", Integer.class, up.getLong("indicate")));
        assertEquals(1, (int) jdbc.queryForObject("SELECT status FROM msg_record WHERE id = ?", Integer.class, up.getLong("msg_id")));
        assertEquals(13, stock(store, product));
        // A second acknowledgement of the same message answers 500.
        assertEquals(500, code(ack(up)));

        // a full lane needs no load
        assertEquals(500, code(post("/partsmotor/partsmotorgoods/update", Map.of("id", motor), token)));

        // unload: the lane empties back into the warehouse
        assertEquals(0, code(post("/partsmotor/partsmotorgoods/reset", Map.of("id", motor), token)));
        // The reset pushes a second message, whose record counts the 7 taken off the lane.
        JSONObject down = push.messagesTo(alias).get(1);
        assertEquals(7, jdbc.queryForObject("SELECT count FROM parts_motor_record WHERE id = ?", Integer.class, down.getLong("indicate")));
        // The 7 return to the warehouse at once, and the acknowledgement does not add them again.
        assertEquals(20, stock(store, product));
        assertEquals(0, code(ack(down)));
        assertEquals(20, stock(store, product));
        // A lane that is already empty cannot be reset again.
        assertEquals(500, code(post("/partsmotor/partsmotorgoods/reset", Map.of("id", motor), token)));
    }

    @Test
    void aLoadAcknowledgedAfterASaleFillsOnlyTheRoomLeft() throws Exception {
        String token = adminToken();
        Map<String, Object> store = newStore(token);
        Map<String, Object> dev = installDevices(store);
        long product = newStockedProduct(id(store, "repository_id"), 20);
        long motor = motorWithGoods(token, newPanel(token, (Long) dev.get("hubId"), 0, "4"), product);
        assertEquals(0, code(post("/partsmotor/partsmotorgoods/update", Map.of("id", motor), token)));
        JSONObject up = push.messagesTo(store.get("code") + (String) dev.get("upperCode")).get(0);

        // two of the seven leave the lane before the machine acknowledges the load of seven
        jdbc.update("UPDATE parts_motor SET surplus = surplus - 2 WHERE id = ?", motor);
        assertEquals(0, code(ack(up)));
        // The acknowledgement tops the lane back up to 7 and takes only the 2 missing units from
        // the warehouse: 13 - 2 = 11.
        assertEquals(7, (int) jdbc.queryForObject("SELECT surplus FROM parts_motor WHERE id = ?", Integer.class, motor));
        assertEquals(11, stock(store, product));
    }

    @Test
    void machineCallbacksAndLoadsAreRefusedOnBadInput() throws Exception {
        String token = adminToken();
        Map<String, Object> store = newStore(token);
        Map<String, Object> dev = installDevices(store);
        Map<String, Object> panel = newPanel(token, (Long) dev.get("hubId"), 0, "6");
        long motor = motorWithGoods(token, panel, newStockedProduct(id(store, "repository_id"), 20));
        assertEquals(0, code(post("/partsmotor/partsmotorgoods/update", Map.of("id", motor), token)));
        JSONObject up = push.messagesTo(store.get("code") + (String) dev.get("upperCode")).get(0);

        // An indicate 1000 past the real record matches none, so the callback answers 500.
        Map<String, Object> wrong = new HashMap<>(Map.of("type", "up_down", "indicate", up.getLong("indicate") + 1000, "msg_id", up.get("msg_id")));
        assertEquals(500, code(post("/api/callback/msg/product/out", wrong, null)));
        // Without indicate the callback also answers 500.
        wrong.remove("indicate");
        assertEquals(500, code(post("/api/callback/msg/product/out", wrong, null)));
        // The real record stays at status 0 after both refused callbacks.
        assertEquals(0, (int) jdbc.queryForObject("SELECT status FROM parts_motor_record WHERE id = ?", Integer.class, up.getLong("indicate")));

        // a lane needing 7 while the warehouse holds 3: refused, nothing changed, recorded or pushed
        long shortProduct = newStockedProduct(id(store, "repository_id"), 3);
        long shortMotor = motorWithGoods(token, newPanel(token, (Long) dev.get("hubId"), 0, "7"), shortProduct);
        assertEquals("仓库数量不足", post("/partsmotor/partsmotorgoods/update", Map.of("id", shortMotor), token).get("msg"));
        assertEquals(3, stock(store, shortProduct));
        assertEquals(0, (int) jdbc.queryForObject("SELECT surplus FROM parts_motor WHERE id = ?", Integer.class, shortMotor));
        assertEquals(0, (int) jdbc.queryForObject("SELECT count(*) FROM parts_motor_record WHERE motor_id = ?", Integer.class, shortMotor));
        // Only the first load's message has been pushed.
        assertEquals(1, push.messagesTo(store.get("code") + (String) dev.get("upperCode")).size());

        // a store without an upper unit cannot be told to load
        Map<String, Object> bare = newStore(token);
        // The bare store gets a hub inserted directly, but no upper unit.
        jdbc.update("INSERT INTO parts_serial_server (code, name, stoer) VALUES (?, 'HUB', ?)",
                "2" + ((String) bare.get("code")).substring(5) + "020001", String.valueOf(bare.get("id")));
        long hub = jdbc.queryForObject("SELECT id FROM parts_serial_server WHERE stoer = ?", Long.class, String.valueOf(bare.get("id")));
        // Product id 1 is passed as is; the refusal checked below concerns the missing upper unit.
        long bareMotor = motorWithGoods(token, newPanel(token, hub, 0, "1"), 1);
        Map<String, Object> r = post("/partsmotor/partsmotorgoods/update", Map.of("id", bareMotor), token);
        assertEquals("该门店还没有添加上位机", r.get("msg"));
    }

    @Test
    @SuppressWarnings("unchecked")
    void machineReadsItsLanesAndResetsOne() throws Exception {
        String token = adminToken();
        Map<String, Object> store = newStore(token);
        Map<String, Object> dev = installDevices(store);
        Map<String, Object> panel = newPanel(token, (Long) dev.get("hubId"), 0, "8");
        // A second panel, of type 1 at address 9, is added beside the type 0 panel at address 8.
        newPanel(token, (Long) dev.get("hubId"), 1, "9");

        Map<String, Object> body = Map.of("storeCode", store.get("code"), "machineCode", dev.get("upperCode"));
        Map<String, Object> data = (Map<String, Object>) post("/api/machine/addressPort", body, null).get("data");
        assertEquals(((Number) dev.get("upperId")).intValue(), ((Number) data.get("machineId")).intValue());
        List<Map<String, Object>> lanes = (List<Map<String, Object>>) data.get("arrayData");
        assertEquals(10, lanes.size());
        // Only the ten lanes of the address 8 panel come back, each with port 1 and without a
        // stoer key.
        assertTrue(lanes.stream().allMatch(l -> "8".equals(l.get("address")) && "1".equals(l.get("port")) && !l.containsKey("stoer")));
        // A missing or unknown machineCode answers 500.
        assertEquals(500, code(post("/api/machine/addressPort", Map.of("storeCode", store.get("code")), null)));
        assertEquals(500, code(post("/api/machine/addressPort", Map.of("storeCode", store.get("code"), "machineCode", "nope"), null)));

        long motor = ((Number) lanes.get(0).get("motorId")).longValue();
        // Surplus 5 and goods 3 are set directly.
        jdbc.update("UPDATE parts_motor SET surplus = 5, goods = 3 WHERE id = ?", motor);
        assertEquals(0, code(post("/api/reset/partsMotorGoods", Map.of("id", motor), null)));
        Map<String, Object> row = jdbc.queryForMap("SELECT surplus, goods FROM parts_motor WHERE id = ?", motor);
        assertEquals(0, row.get("surplus"));
        // The reset empties the lane but keeps its goods.
        assertEquals(3, row.get("goods"));
        // The first lane belongs to the address 8 panel.
        assertEquals(((Number) panel.get("id")).longValue(), ((Number) lanes.get(0).get("controlPanelId")).longValue());
    }
}
