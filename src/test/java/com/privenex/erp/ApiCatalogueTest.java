/*
 * Checks the public app catalogue endpoints, called without a token, for a single store. It seeds,
 * over JDBC, a two-level category, two products placed in motors, and one product with no motor,
 * then builds the store → serial server → control panel → motor chain that links goods to the
 * store. It then checks catalogue paging, the initials search, single-goods and product-info
 * lookups, and the store's category tree, including the refusals for missing parameters and
 * unknown ids. Names carry a `uniq` prefix, so lookups by name find only this run's rows.
 */
package com.privenex.erp;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** The app's catalogue of a store (the goods in its motors) and its category tree. */
class ApiCatalogueTest extends ErpTestBase {

    @Test
    void storeCatalogueAndCategoryTree() throws Exception {
        String n = uniq("ac");
        jdbc.update("INSERT INTO product_classify (name, code) VALUES (?, 'ZZ')", n + "-top");
        // MAX(id) picks the newest row with this name if the name ever repeats.
        Integer top = jdbc.queryForObject("SELECT MAX(id) FROM product_classify WHERE name = ?", Integer.class, n + "-top");
        jdbc.update("INSERT INTO product_classify (parent_id, name, code) VALUES (?, ?, 'Z1')", top, n + "-child");
        Integer child = jdbc.queryForObject("SELECT MAX(id) FROM product_classify WHERE name = ?", Integer.class, n + "-child");
        // The top category id goes in as text and the child id as a number, matching how each
        // column is read back.
        jdbc.update("INSERT INTO product (name, classify, child_classify, initials, label1, search_key) VALUES (?, ?, ?, 'cola', 'fizzy', 'cola')", n + "-cola", top.toString(), child);
        jdbc.update("INSERT INTO product (name, classify, child_classify, initials, label1, search_key) VALUES (?, ?, ?, 'water', 'still', 'water')", n + "-water", top.toString(), child);
        Integer cola = jdbc.queryForObject("SELECT id FROM product WHERE name = ?", Integer.class, n + "-cola");
        Integer water = jdbc.queryForObject("SELECT id FROM product WHERE name = ?", Integer.class, n + "-water");
        // This product is in no motor, so it must stay out of the store's catalogue; that is why
        // the total below is 2, not 3.
        product(n + "-unsold");

        // store -> serial server -> control panel -> motors with goods
        jdbc.update("INSERT INTO stoer (code, name) VALUES (?, ?)", storeCode(), n + "-store");
        Long store = jdbc.queryForObject("SELECT id FROM stoer WHERE name = ?", Long.class, n + "-store");
        // Each link in the chain stores its parent's id as text.
        jdbc.update("INSERT INTO parts_serial_server (code, name, stoer) VALUES (?, ?, ?)", n, n, store.toString());
        Long hub = jdbc.queryForObject("SELECT id FROM parts_serial_server WHERE code = ?", Long.class, n);
        jdbc.update("INSERT INTO parts_control_panel (code, name, serival_server) VALUES (?, ?, ?)", n, n, hub.toString());
        Long panel = jdbc.queryForObject("SELECT id FROM parts_control_panel WHERE code = ?", Long.class, n);
        // Cola fills motors 1 and 2 (surplus 3 and 4) and water fills motor 3 (surplus 6), all on
        // the same panel.
        jdbc.update("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, price_new) VALUES (1, 10, ?, ?, 3, 2.50), (2, 10, ?, ?, 4, 2.50), (3, 10, ?, ?, 6, 1.00)",
                panel.toString(), cola, panel.toString(), cola, panel.toString(), water);

        Map<String, Object> r = post("/api/product/queryByStore", Map.of("storeId", store, "page", 1, "limit", 10), null);
        assertEquals(0, code(r), String.valueOf(r));
        Map<String, Object> page = (Map<String, Object>) r.get("data");
        // Three motors give two rows, because the catalogue has one row per goods item, not per
        // motor.
        assertEquals(2, page.get("totalCount"));
        List<Map<String, Object>> goods = (List<Map<String, Object>>) page.get("list");
        assertEquals(List.of(cola, water), goods.stream().map(g -> ((Number) g.get("goods")).intValue()).collect(Collectors.toList()));
        // Cola's surplus is summed over its motors: 3 + 4 = 7.
        assertEquals(7, ((Number) goods.get(0).get("surplus")).intValue());
        assertEquals(n + "-store", goods.get(0).get("storeName"));
        assertEquals("cola", goods.get(0).get("search_key"));
        // Without `page`, the endpoint refuses the request and names the missing parameter.
        assertEquals("参数(page)缺失！", post("/api/product/queryByStore", Map.of("storeId", store), null).get("msg"));

        Map<String, Object> list = (Map<String, Object>) post("/api/product/list", Map.of("store", store), null).get("page");
        assertEquals(2, list.get("totalCount"));
        assertEquals("参数(store)缺失！", post("/api/product/list", Map.of(), null).get("msg"));

        Map<String, Object> initials = (Map<String, Object>) post("/api/product/initials", Map.of("storeId", store, "page", 1, "limit", 10, "initials", "wa"), null).get("page");
        // Initials "wa" match only water's initials, so one row.
        assertEquals(1, initials.get("totalCount"));

        Map<String, Object> view = post("/api/viewStoer/goods", Map.of("storeId", store, "goods", water), null);
        assertEquals(0, code(view), String.valueOf(view));
        assertEquals(n + "-water", ((Map<String, Object>) view.get("data")).get("name"));

        Map<String, Object> info = post("/api/product/info", Map.of("storeId", store, "id", cola), null);
        assertEquals(0, code(info), String.valueOf(info));
        assertEquals(n + "-cola", ((Map<String, Object>) info.get("data")).get("name"));
        // An id that does not exist gets the lookup-failure message.
        assertEquals("获取商品信息失败", post("/api/product/info", Map.of("storeId", store, "id", -1), null).get("msg"));

        List<Map<String, Object>> tree = (List<Map<String, Object>>) post("/api/productClassify/getClassifyByStore", Map.of("storeId", store), null).get("data");
        assertEquals(1, tree.size());
        assertEquals(top, tree.get(0).get("id"));
        // The child category is nested under its parent in the `twos` list.
        assertEquals(child, ((List<Map<String, Object>>) tree.get(0).get("twos")).get(0).get("id"));
        // A store id that does not exist yields an empty tree, not an error.
        assertEquals(List.of(), post("/api/productClassify/getClassifyByStore", Map.of("storeId", -1), null).get("data"));
    }
}
