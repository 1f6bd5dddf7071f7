/*
 * Tests the admin master-data endpoints with an admin token. `namedCrud` runs one fixed
 * save/list/allList/info/update/delete sequence on record kinds that only need a name, and each
 * kind supplies its own table and response keys. Agreements add a duplicate-code refusal and the
 * app's read of the seeded register agreement. Warehouses add status switching through form
 * parameters and check that a disabled warehouse leaves the enabled list.
 */
package com.privenex.erp;

import com.privenex.WebTestBase;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Units, agreements, customer categories, suppliers, partners and warehouses, through the admin endpoints. */
class MasterDataTest extends WebTestBase {

    /** save twice, list, allList, info, update, delete on a named record kind. */
    void namedCrud(String token, String base, String table, String allKey, String infoKey) throws Exception {
        assertEquals(0, code(post(base + "/save", Map.of("name", "a"), token)), base);
        assertEquals(0, code(post(base + "/save", Map.of("name", "b"), token)), base);
        // MAX(id) is taken as the second save ("b"). The delete step later uses id − 1 as the
        // first save, so the two saves need consecutive ids.
        Integer id = jdbc.queryForObject("SELECT MAX(id) FROM " + table, Integer.class);
        Map<String, Object> page = (Map<String, Object>) get(base + "/list?page=1&limit=1", token).get("page");
        // With limit=1 the page holds one row, while the total still counts both saves and any
        // earlier rows.
        assertEquals(1, ((List<?>) page.get("list")).size(), base);
        assertTrue(((Number) page.get("totalCount")).intValue() >= 2, base);
        assertTrue(((List<?>) get(base + "/allList", token).get(allKey)).size() >= 2, base);
        // Info is read under a key that differs per kind; units use `productNorm`.
        assertEquals("b", ((Map<String, Object>) get(base + "/info/" + id, token).get(infoKey)).get("name"), base);
        assertEquals(0, code(post(base + "/update", Map.of("id", id, "name", "c"), token)), base);
        assertEquals("c", jdbc.queryForObject("SELECT name FROM " + table + " WHERE id = ?", String.class, id), base);
        // Delete takes a JSON array of ids and removes both rows in one call.
        assertEquals(0, code(post(base + "/delete", new Integer[]{id, id - 1}, token)), base);
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM " + table + " WHERE id IN (?,?)", Integer.class, id, id - 1), base);
    }

    @Test
    void units() throws Exception {
        // The list and info keys for each kind are passed in, because each controller names them
        // differently.
        namedCrud(adminToken(), "/product/unit", "product_unit", "productUnitEntityList", "productNorm");
    }

    @Test
    void customerCategoriesSuppliersPartners() throws Exception {
        String token = adminToken();
        namedCrud(token, "/custom/categray", "custom_categray", "customCategrayEntityList", "customCategray");
        namedCrud(token, "/erp/supplier", "erp_supplier", "erpSupplierEntityList", "erpSupplier");
        namedCrud(token, "/erp/partner", "partner", "partnerEntityList", "partner");
    }

    @Test
    void agreements() throws Exception {
        String token = adminToken();
        // A `System.nanoTime()` code keeps this agreement apart from the seeded ones.
        String code = "c" + System.nanoTime();
        assertEquals(0, code(post("/agreement/save", Map.of("code", code, "title", "t", "content", "text"), token)));
        // A second save with the same code is refused as duplicate information, and the count
        // below confirms that no second row was added.
        Map<String, Object> dup = post("/agreement/save", Map.of("code", code), token);
        assertEquals("信息重复", dup.get("msg"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM agreement WHERE code = ?", Integer.class, code));
        Integer id = jdbc.queryForObject("SELECT id FROM agreement WHERE code = ?", Integer.class, code);

        assertEquals(0, code(post("/agreement/update", Map.of("id", id, "code", code + "x"), token)));
        assertEquals(code + "x", ((Map<String, Object>) get("/agreement/info/" + id, token).get("agreement")).get("code"));
        Map<String, Object> page = (Map<String, Object>) get("/agreement/list?page=1&limit=100", token).get("page");
        // At least 2: this agreement plus the seeded register agreement.
        assertTrue(((Number) page.get("totalCount")).intValue() >= 2);
        assertTrue(((List<?>) get("/agreement/allList", token).get("AgreementEntityList")).size() >= 2);
        assertEquals(0, code(post("/agreement/delete", new Integer[]{id}, token)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM agreement WHERE id = ?", Integer.class, id));

        // the app reads the seeded register agreement, and only that one
        Map<String, Object> reg = post("/api/agreement/register", null, null);
        assertEquals(0, code(reg));
        assertEquals("register", ((Map<String, Object>) reg.get("agreement")).get("code"));
        assertNotNull(((Map<String, Object>) reg.get("agreement")).get("content"));
        // The deleted test code is not served through the app path, which only answers for
        // register.
        assertNotEquals(0, code(post("/api/agreement/" + code, null, null)));
    }

    @Test
    void warehouses() throws Exception {
        String token = adminToken();
        String n = "wh" + System.nanoTime();
        assertEquals(0, code(post("/erp/repository/save", Map.of("name", n + "a", "code", n), token)));
        // Both warehouses share a code; the save accepts that, and the two are told apart by name.
        assertEquals(0, code(post("/erp/repository/save", Map.of("name", n + "b", "code", n), token)));
        Integer a = jdbc.queryForObject("SELECT id FROM repository WHERE name = ?", Integer.class, n + "a");
        Integer b = jdbc.queryForObject("SELECT id FROM repository WHERE name = ?", Integer.class, n + "b");

        // turning one off keeps it out of the enabled list; any other text turns it on
        Map<String, Object> off = call(MockMvcRequestBuilders.post("/erp/repository/update/status").param("id", a.toString()).param("status", "禁用"), token);
        assertEquals(0, code(off));
        // The off text is stored as 0, and `allList` returns only enabled warehouses.
        assertEquals(0, ((Map<String, Object>) get("/erp/repository/info/" + a, token).get("repository")).get("status"));
        List<Map<String, Object>> enabled = (List<Map<String, Object>>) get("/erp/repository/allList", token).get("repositoryList");
        assertTrue(enabled.stream().noneMatch(r -> a.equals(r.get("id"))));
        assertTrue(enabled.stream().anyMatch(r -> b.equals(r.get("id"))));
        call(MockMvcRequestBuilders.post("/erp/repository/update/status").param("id", a.toString()).param("status", "启用"), token);
        assertEquals(1, jdbc.queryForObject("SELECT status FROM repository WHERE id = ?", Integer.class, a));
        // Leaving out `status` is refused with a missing-parameter message.
        Map<String, Object> missing = call(MockMvcRequestBuilders.post("/erp/repository/update/status").param("id", a.toString()), token);
        assertEquals("参数[effect]缺失", missing.get("msg"));

        assertEquals(0, code(post("/erp/repository/update", Map.of("id", b, "name", n + "c"), token)));
        assertEquals(n + "c", jdbc.queryForObject("SELECT name FROM repository WHERE id = ?", String.class, b));
        // Updating only the name leaves status at 1.
        assertEquals(1, jdbc.queryForObject("SELECT status FROM repository WHERE id = ?", Integer.class, b));
        Map<String, Object> page = (Map<String, Object>) get("/erp/repository/list?page=1&limit=1", token).get("page");
        assertEquals(1, ((List<?>) page.get("list")).size());
        assertEquals(0, code(post("/erp/repository/delete", new Integer[]{a, b}, token)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM repository WHERE id IN (?,?)", Integer.class, a, b));
    }
}
