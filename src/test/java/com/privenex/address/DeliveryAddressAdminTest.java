/*
 * Runs the delivery-address admin endpoints end to end under the admin token: two saves share one
 * unique recipient name, then list, update, info and delete follow. The stored rows are checked
 * with SQL.
 */
package com.privenex.address;

import com.privenex.sys.SysAdminTestSupport;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Admin manages delivery addresses. */
class DeliveryAddressAdminTest extends SysAdminTestSupport {

    @Test
    void adminManagesDeliveryAddresses() throws Exception {
        String token = adminToken();
        String name = "收件人" + uniq();
        // This first save sends no isDefaults, and the check below finds 0 stored for it.
        assertEquals(0, code(post("/deliveryaddress/save", Map.of("userId", 7, "name", name, "phone", "13800000000", "address", "南京西路1号",
                "building", "1号楼", "province", 2, "city", 21, "county", 211, "cityName", "上海市"), token)));
        // The second save omits phone and region fields, which shows they are optional.
        assertEquals(0, code(post("/deliveryaddress/save", Map.of("userId", 7, "name", name, "address", "陆家嘴2号", "building", "2号楼", "isDefaults", 1), token)));
        int id = intOf("select min(id) from delivery_address where name = ?", name);

        assertTrue(pageList(get("/deliveryaddress/list?page=1&limit=1000", token)).stream().filter(e -> name.equals(e.get("name"))).count() == 2);
        assertEquals(0, intOf("select is_defaults from delivery_address where id = ?", id));
        // Sending only the phone keeps cityName and address, as the info call confirms.
        assertEquals(0, code(post("/deliveryaddress/update", Map.of("id", id, "phone", "13900000000"), token)));
        Map<String, Object> info = map(get("/deliveryaddress/info/" + id, token), "deliveryAddress");
        assertEquals("13900000000", info.get("phone"));
        assertEquals("上海市", info.get("cityName"));
        assertEquals("南京西路1号", info.get("address"));

        assertEquals(0, code(post("/deliveryaddress/delete", new int[]{id}, token)));
        // Deleting the first address leaves only the second under this name.
        assertEquals(1, intOf("select count(*) from delivery_address where name = ?", name));
    }
}
