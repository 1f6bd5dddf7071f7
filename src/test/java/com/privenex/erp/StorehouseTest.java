/*
 * Tests the stock rows behind the storehouse endpoints for two kinds of caller. The admin sees
 * every row and can page, edit, look rows up by warehouse or through a serial server's store, and
 * delete in batches. Another user sees only the rows of warehouses that have a store row created
 * by that user, and may not edit them without the update permission. Stock rows are made through
 * the HTTP stock helper, while stores and serial servers are inserted with jdbc.
 */
package com.privenex.erp;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** Stock rows: admin views and edits them; another user sees only the warehouses of the stores they created. */
class StorehouseTest extends ErpTestBase {

    @Test
    void adminViewsAndEditsStockRows() throws Exception {
        String token = adminToken();
        // The nanoTime suffix keeps names unique across runs.
        String n = "sh" + System.nanoTime();
        Integer repo = repository(n);
        Integer p1 = product(n + "-1"), p2 = product(n + "-2");
        Long row1 = stock(token, repo, p1, 7);
        Long row2 = stock(token, repo, p2, 3);

        // Stock is set to a new value, 7 to 9, not added to.
        assertEquals(0, code(post("/storehouse/update", Map.of("id", row1, "stock", 9), token)));
        Map<String, Object> info = (Map<String, Object>) get("/storehouse/info/" + row1, token).get("storehouse");
        assertEquals(9, info.get("stock"));
        assertEquals(p1, info.get("productId"));

        Map<String, Object> page = (Map<String, Object>) get("/storehouse/list?page=1&limit=1", token).get("page");
        assertEquals(1, ((List<?>) page.get("list")).size());
        // With a limit of 1, totalCount still counts every row in the table, since the admin sees
        // them all.
        assertEquals(jdbc.queryForObject("SELECT COUNT(*) FROM storehouse", Integer.class), page.get("totalCount"));
        assertTrue(((List<?>) get("/storehouse/allList", token).get("storeProductList")).size() >= 2);

        List<Map<String, Object>> products = (List<Map<String, Object>>) get("/storehouse/storehouseList/" + repo, token).get("storehouseProductList");
        // Products come back in creation order, each carrying its stock and warehouse.
        assertEquals(List.of(n + "-1", n + "-2"), products.stream().map(p -> p.get("name")).collect(Collectors.toList()));
        assertEquals(9, products.get(0).get("storehouseStock"));
        assertEquals(repo, products.get(0).get("repositoryId"));

        // the stock of a serial server's store
        jdbc.update("INSERT INTO stoer (code, name, repository_id) VALUES (?, ?, ?)", storeCode(), n, repo);
        Long store = jdbc.queryForObject("SELECT id FROM stoer WHERE name = ?", Long.class, n);
        // The stoer column holds the store id as text; the lookup goes from serial server to store
        // to warehouse and finds its 2 rows.
        jdbc.update("INSERT INTO parts_serial_server (code, name, stoer) VALUES (?, ?, ?)", n, n, store.toString());
        Long hub = jdbc.queryForObject("SELECT id FROM parts_serial_server WHERE code = ?", Long.class, n);
        List<Map<String, Object>> hubProducts = (List<Map<String, Object>>) get("/storehouse/productListBySerivalServer/" + hub, token).get("storehouseProductList");
        assertEquals(2, hubProducts.size());

        // Both rows go in one batch delete.
        assertEquals(0, code(post("/storehouse/delete", new Long[]{row1, row2}, token)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM storehouse WHERE repository_id = ?", Integer.class, repo));
    }

    @Test
    void otherUserSeesOnlyOwnWarehouses() throws Exception {
        String admin = adminToken();
        String n = "sv" + System.nanoTime();
        Integer own = repository(n + "own"), other = repository(n + "other");
        Integer p1 = product(n + "-1"), p2 = product(n + "-2");
        Long ownRow1 = stock(admin, own, p1, 1);
        Long ownRow2 = stock(admin, own, p2, 2);
        stock(admin, other, p1, 5);

        Long userId = userWithPerms(n, "storehouse:list");
        String token = login(n, "pw");

        // no store yet: nothing
        Map<String, Object> none = (Map<String, Object>) get("/storehouse/list?page=1&limit=10", token).get("page");
        // Without a store created by this user, nothing is visible.
        assertEquals(0, none.get("totalCount"));

        jdbc.update("INSERT INTO stoer (code, name, repository_id, create_user_id) VALUES (?, ?, ?, ?)", storeCode(), n, own, userId);
        Map<String, Object> page = (Map<String, Object>) get("/storehouse/list?page=1&limit=1", token).get("page");
        // Only the 2 rows of the user's own warehouse count; the row of 5 in the other warehouse
        // stays out.
        assertEquals(2, page.get("totalCount"));
        List<Map<String, Object>> all = (List<Map<String, Object>>) get("/storehouse/allList", token).get("storeProductList");
        // allList returns the newest row first.
        assertEquals(List.of(ownRow2.intValue(), ownRow1.intValue()), all.stream().map(r -> ((Number) r.get("id")).intValue()).collect(Collectors.toList()));

        // and no edits without the permission
        assertNotEquals(0, code(post("/storehouse/update", Map.of("id", ownRow1, "stock", 100), token)));
        // The refused update left the stock at 1.
        assertEquals(1, jdbc.queryForObject("SELECT stock FROM storehouse WHERE id = ?", Integer.class, ownRow1));
    }
}
