package com.privenex.store;

import com.privenex.WebTestBase;
import com.privenex.stubs.JPushStub;
import org.junit.jupiter.api.BeforeAll;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Stores for the store tests: created through /stoer/save (region 杭州 西湖区, seeded by the sysadmin part), with
 * the devices no endpoint creates (upper unit, serial server) installed in the table, as an installer would.
 */
abstract class StoreTestSupport extends WebTestBase {
    protected static JPushStub push;

    @BeforeAll
    static void startPush() {
        push = JPushStub.startOnce();
    }

    protected static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 10);
    }

    /** Saves a store through the admin endpoint and returns its row. */
    protected Map<String, Object> newStore(String token) throws Exception {
        String name = unique("门店");
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("province", 4);
        body.put("city", 41);
        body.put("county", 411);
        body.put("longitude", 120.15);
        body.put("latitude", 30.27);
        assertEquals(0, code(post("/stoer/save", body, token)));
        return jdbc.queryForMap("SELECT * FROM stoer WHERE name = ?", name);
    }

    /**
     * Installs an upper unit and a serial server (HUB) in the store, coded as the code service codes them
     * ("2" + the store's sequence + "01"/"02" + "0001"); returns {upperId, upperCode, hubId, hubCode}.
     */
    protected Map<String, Object> installDevices(Map<String, Object> store) {
        String storeId = String.valueOf(store.get("id"));
        String sequence = ((String) store.get("code")).substring(5);
        String upperCode = "2" + sequence + "010001";
        String hubCode = "2" + sequence + "020001";
        jdbc.update("INSERT INTO parts_upper (code, name, stoer) VALUES (?, '上位机', ?)", upperCode, storeId);
        long upperId = jdbc.queryForObject("SELECT id FROM parts_upper WHERE code = ?", Long.class, upperCode);
        jdbc.update("INSERT INTO parts_serial_server (code, name, stoer, upper) VALUES (?, 'HUB', ?, ?)", hubCode,
                storeId, String.valueOf(upperId));
        Map<String, Object> devices = new HashMap<>();
        devices.put("upperId", upperId);
        devices.put("upperCode", upperCode);
        devices.put("hubId", jdbc.queryForObject("SELECT id FROM parts_serial_server WHERE code = ?", Long.class, hubCode));
        devices.put("hubCode", hubCode);
        return devices;
    }

    /** Saves a control panel on the HUB through the admin endpoint; returns its row. */
    protected Map<String, Object> newPanel(String token, long hubId, int status, String address) throws Exception {
        String name = unique("货柜");
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("serivalServer", String.valueOf(hubId));
        body.put("status", status);
        body.put("address", address);
        body.put("port", "1");
        assertEquals(0, code(post("/partscontrolpanel/save", body, token)));
        return jdbc.queryForMap("SELECT * FROM parts_control_panel WHERE name = ?", name);
    }

    /** A product (erp table) with stock in the repository. */
    protected long newStockedProduct(long repositoryId, int stock) {
        String name = unique("商品");
        jdbc.update("INSERT INTO product (name) VALUES (?)", name);
        long productId = jdbc.queryForObject("SELECT id FROM product WHERE name = ?", Long.class, name);
        jdbc.update("INSERT INTO storehouse (repository_id, product_id, stock) VALUES (?, ?, ?)", repositoryId, productId, stock);
        return productId;
    }

    protected static long id(Map<String, Object> row, String key) {
        return ((Number) row.get(key)).longValue();
    }
}
