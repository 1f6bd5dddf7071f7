/*
 * Drives the store content endpoints over HTTP and checks the results both through later calls and
 * by reading the tables with jdbc. Admin endpoints (save, update, info, list, allList, delete) are
 * called with an admin token for activity classifies, machine warnings, classify banners, hot
 * searches and store sales. App endpoints under /api are then called without a token to read what
 * the admin set up. Some tests write rows straight into the database, such as finished orders,
 * activities, board rows and a closed hot search. Each test makes its own store or uniquely named
 * rows, so the filters on list match only its own data.
 */
package com.privenex.store;

import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Store content managed by the admin and read by the app and the host screen. */
class StoreContentTest extends StoreTestSupport {

    /**
     * Unwraps a paged admin answer, whose rows sit under page.list. The casts are unchecked, so an
     * answer without a page map fails here with a NullPointerException or ClassCastException
     * rather than in an assertion.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> pageList(String url, String token) throws Exception {
        return (List<Map<String, Object>>) ((Map<String, Object>) get(url, token).get("page")).get("list");
    }

    @Test
    @SuppressWarnings("unchecked")
    void adminManagesActivityClassifiesAndMachineWarnings() throws Exception {
        String token = adminToken();
        // Two unique names are saved so that allList below holds at least two rows, while the name
        // filter on list matches exactly one.
        String a = unique("分类");
        String b = unique("分类");
        assertEquals(0, code(post("/activity/classify/save", Map.of("name", a), token)));
        assertEquals(0, code(post("/activity/classify/save", Map.of("name", b), token)));
        // The id is not taken from the save answer; it is read back from activity_classify by the
        // unique name.
        Long idA = jdbc.queryForObject("SELECT id FROM activity_classify WHERE name = ?", Long.class, a);
        assertEquals(1, pageList("/activity/classify/list?name=" + a, token).size());
        assertTrue(((List<?>) get("/activity/classify/allList", token).get("list")).size() >= 2);
        assertEquals(0, code(post("/activity/classify/update", Map.of("id", idA, "name", a + "改"), token)));
        assertEquals(a + "改", ((Map<String, Object>) get("/activity/classify/info/" + idA, token).get("activityClassify")).get("name"));
        // Delete endpoints take a JSON array of ids as the body, not a map.
        assertEquals(0, code(post("/activity/classify/delete", new Object[]{idA}, token)));
        // A count of zero shows the row is gone from the table after the delete.
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM activity_classify WHERE id = ?", Integer.class, idA));

        String machine = unique("M");
        // The first warning carries a happenedTime and the second leaves it out; both must save
        // with code 0.
        assertEquals(0, code(post("/machinewarning/save", Map.of("machineNo", machine, "machineId", 7, "warningStr", "卡货", "happenedTime", "2026-01-02 03:04:05"), token)));
        assertEquals(0, code(post("/machinewarning/save", Map.of("machineNo", machine, "machineId", 7, "warningStr", "缺货"), token)));
        List<Map<String, Object>> warnings = pageList("/machinewarning/list?machineNo=" + machine, token);
        assertEquals(2, warnings.size());
        // The second row in list order is edited and deleted; which of the two warnings that is
        // depends on how the list orders them.
        Object wid = warnings.get(1).get("id");
        assertEquals(0, code(post("/machinewarning/update", Map.of("id", wid, "warningStr", "已处理"), token)));
        assertEquals("已处理", ((Map<String, Object>) get("/machinewarning/info/" + wid, token).get("machineWarning")).get("warningStr"));
        assertEquals(0, code(post("/machinewarning/delete", new Object[]{wid}, token)));
        // Only the other warning remains under this machine number.
        assertEquals(1, pageList("/machinewarning/list?machineNo=" + machine, token).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void classifyBannersAndHotSearchesReachTheApp() throws Exception {
        String token = adminToken();
        long store = id(newStore(token), "id");
        // Banner a.png is saved with status 0 and b.png with status 1, both for classify 5.
        assertEquals(0, code(post("/store_classify_banner/save", Map.of("storeId", store, "classifyId", 5, "status", 0, "imgUrl", "a.png"), token)));
        assertEquals(0, code(post("/store_classify_banner/save", Map.of("storeId", store, "classifyId", 5, "status", 1, "imgUrl", "b.png"), token)));
        List<Map<String, Object>> banners = pageList("/store_classify_banner/list?storeId=" + store, token);
        assertEquals(2, banners.size());
        // The app gets only a.png back, so a banner with status 0 is shown and one with status 1
        // is not.
        List<Map<String, Object>> shown = (List<Map<String, Object>>) post("/api/store/queryClassifyBanner/store", Map.of("storeId", store, "classifyId", 5), null).get("list");
        assertEquals(List.of("a.png"), shown.stream().map(m -> m.get("imgUrl")).collect(java.util.stream.Collectors.toList()));
        Object closed = banners.stream().filter(m -> "b.png".equals(m.get("imgUrl"))).findFirst().orElseThrow().get("id");
        assertEquals(0, code(post("/store_classify_banner/update", Map.of("id", closed, "status", 0), token)));
        assertEquals(0, ((Map<String, Object>) get("/store_classify_banner/info/" + closed, token).get("storeClassifyBanner")).get("status"));
        assertEquals(0, code(post("/store_classify_banner/delete", new Object[]{closed}, token)));
        // Without classifyId the app banner query answers 500.
        assertEquals(500, code(post("/api/store/queryClassifyBanner/store", Map.of("storeId", store), null)));

        // at most five open hot searches per store; an open one may be edited, a sixth is refused
        for (int i = 1; i <= 5; i++) {
            assertEquals(0, code(post("/store/hotSearch/save", Map.of("storeId", store, "status", 0, "keyword", "词" + i), token)));
        }
        Map<String, Object> sixth = post("/store/hotSearch/save", Map.of("storeId", store, "status", 0, "keyword", "词6"), token);
        assertEquals("超出门店热门搜索数量限制", sixth.get("msg"));
        // The first listed entry is closed and renamed, which is allowed while five are open; the
        // app then sees four open.
        Object first = pageList("/store/hotSearch/list?storeId=" + store, token).get(0).get("id");
        assertEquals(0, code(post("/store/hotSearch/update", Map.of("id", first, "storeId", store, "status", 1, "keyword", "改"), token)));
        assertEquals("改", ((Map<String, Object>) get("/store/hotSearch/info/" + first, token).get("storeHotSearch")).get("keyword"));
        List<Map<String, Object>> open = (List<Map<String, Object>>) post("/api/store/queryHotSearch/store", Map.of("storeId", store), null).get("list");
        assertEquals(4, open.size());
        // allList spans every store, so only a lower bound of five can be checked.
        assertTrue(((List<?>) get("/store/hotSearch/allList", token).get("list")).size() >= 5);
        assertEquals(0, code(post("/store/hotSearch/delete", new Object[]{first}, token)));
        // Deleting the closed entry leaves the four open ones.
        assertEquals(4, pageList("/store/hotSearch/list?storeId=" + store, token).size());
        // with four open, a closed entry may be opened; with five open, a closed one may be edited but not opened, and a new closed one saved
        assertEquals(0, code(post("/store/hotSearch/save", Map.of("storeId", store, "status", 1, "keyword", "关"), token)));
        // get(0) is taken to be the closed entry saved just before; opening it brings the store
        // back to five open.
        Object reopened = pageList("/store/hotSearch/list?storeId=" + store, token).get(0).get("id");
        assertEquals(0, code(post("/store/hotSearch/update", Map.of("id", reopened, "storeId", store, "status", 0, "keyword", "开"), token)));
        // A closed row is written straight into store_hot_search, giving five open entries and one
        // closed.
        jdbc.update("INSERT INTO store_hot_search (store_id, status, keyword) VALUES (?, 1, '关')", store);
        Object another = pageList("/store/hotSearch/list?storeId=" + store, token).get(0).get("id");
        // Opening it would make six open, so the update is refused with the limit message.
        assertEquals("超出门店热门搜索数量限制", post("/store/hotSearch/update", Map.of("id", another, "storeId", store, "status", 0), token).get("msg"));
        assertEquals(0, code(post("/store/hotSearch/update", Map.of("id", another, "storeId", store, "status", 1, "keyword", "改"), token)));
        assertEquals(0, code(post("/store/hotSearch/save", Map.of("storeId", store, "status", 1, "keyword", "新"), token)));
        // Through all of this the app sees exactly five open entries.
        assertEquals(5, ((List<?>) post("/api/store/queryHotSearch/store", Map.of("storeId", store), null).get("list")).size());
    }

    @Test
    @SuppressWarnings("unchecked")
    void storeSalesAddTheSetVolumeToTheSoldOne() throws Exception {
        String token = adminToken();
        long store = id(newStore(token), "id");
        // The same map is posted twice: a store may hold one sales row per product, so the second
        // save is refused.
        Map<String, Object> sales = Map.of("storeId", store, "productId", 77, "salesVolume", 10);
        assertEquals(0, code(post("/store/sales/save", sales, token)));
        assertEquals("门店商品信息重复", post("/store/sales/save", sales, token).get("msg"));
        Object id = pageList("/store/sales/list?storeId=" + store, token).get(0).get("id");
        // Updating a row while keeping its own store and product pair is not taken as a duplicate.
        assertEquals(0, code(post("/store/sales/update", Map.of("id", id, "storeId", store, "productId", 77, "salesVolume", 12), token)));
        assertEquals(0, code(post("/store/sales/save", Map.of("storeId", store, "productId", 78, "salesVolume", 1), token)));
        Object other = pageList("/store/sales/list?storeId=" + store + "&productId=78", token).get(0).get("id");
        // Moving the product 78 row onto product 77 collides with the first row and is refused, so
        // that row keeps a volume of 12.
        assertEquals("门店商品信息重复", post("/store/sales/update", Map.of("id", other, "storeId", store, "productId", 77, "salesVolume", 1), token).get("msg"));
        assertEquals(12, ((Map<String, Object>) get("/store/sales/info/" + id, token).get("storeSales")).get("salesVolume"));

        String orderNum = unique("SO");
        // A finished order and its line are written directly, with store_id stored as text; the
        // line sells 3 of product 77.
        jdbc.update("INSERT INTO order_form (order_num, store_id, order_state) VALUES (?, ?, 'FINISH')", orderNum, String.valueOf(store));
        jdbc.update("INSERT INTO order_form_info (order_form, product_id, product_num, store_id) VALUES (?, 77, '3', ?)", orderNum, String.valueOf(store));
        Map<String, Object> sum = (Map<String, Object>) post("/store/sales/query/saleSum", Map.of("storeId", store, "productId", 77), token).get("storeSales");
        // saleSum is the 3 sold in finished orders, and sumSalesVolume adds the set volume to it:
        // 12 + 3 = 15.
        assertEquals(3, sum.get("saleSum"));
        assertEquals(15, sum.get("sumSalesVolume"));
        // Without productId the sum query answers 500.
        assertEquals(500, code(post("/store/sales/query/saleSum", Map.of("storeId", store), token)));
        assertEquals(0, code(post("/store/sales/delete", new Object[]{id, other}, token)));
        assertTrue(pageList("/store/sales/list?storeId=" + store, token).isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    void appFindsStoresAndTheirContent() throws Exception {
        String token = adminToken();
        Map<String, Object> store = newStore(token);
        long storeId = id(store, "id");
        // Latitude and longitude as the app sends them; the maps below copy them and add paging or
        // a city.
        Map<String, Object> near = new HashMap<>(Map.of("lat", 30.27, "lng", 120.15));

        Map<String, Object> cities = (Map<String, Object>) post("/api/store/city", Map.of("page", 1, "limit", 50), null).get("data");
        List<Map<String, Object>> groups = (List<Map<String, Object>>) cities.get("list");
        // Cities come grouped by initial, and the H group must list 杭州市 under the key city_name.
        Map<String, Object> h = groups.stream().filter(g -> "H".equals(g.get("cityInitial"))).findFirst().orElseThrow();
        assertTrue(((List<Map<String, Object>>) h.get("data")).stream().anyMatch(c -> "杭州市".equals(c.get("city_name"))));
        // Without limit the city call answers 500.
        assertEquals(500, code(post("/api/store/city", Map.of("page", 1), null)));

        Map<String, Object> query = new HashMap<>(near);
        query.put("page", 1);
        query.put("limit", 1000);
        List<Map<String, Object>> found = (List<Map<String, Object>>) ((Map<String, Object>) post("/api/store/query", query, null).get("data")).get("list");
        // Each found entry wraps its store under the key store; the new store must be among them.
        assertTrue(found.stream().anyMatch(m -> ((Number) ((Map<String, Object>) m.get("store")).get("id")).longValue() == storeId));
        Map<String, Object> nearbyAnswer = post("/api/store/getStoreNearby", near, null);
        List<Map<String, Object>> nearby = (List<Map<String, Object>>) nearbyAnswer.get("data");
        assertFalse(nearby.isEmpty());
        // Without lng the nearby call answers 500.
        assertEquals(500, code(post("/api/store/getStoreNearby", Map.of("lat", 30.27), null)));
        // every store, each with its distance, though the call sends no page; a caller that sends a limit keeps its paging
        for (int i = 0; i < 11; i++) {
            // Eleven stores are inserted with only a code and a name, so they carry no
            // coordinates.
            jdbc.update("INSERT INTO stoer (code, name) VALUES (?, ?)", storeCode(), unique("门店"));
        }
        // stores at one spot, or without coordinates, are all listed
        newStore(token);
        nearbyAnswer = post("/api/store/getStoreNearby", near, null);
        // size equals the number of stores returned, because the call sends no paging.
        assertEquals(nearbyAnswer.get("size"), ((List<?>) nearbyAnswer.get("data")).size());
        Map<String, Object> page = (Map<String, Object>) post("/api/store/query", query, null).get("data");
        // The query call keeps its paging: it returns totalCount rows, capped at its limit of
        // 1000.
        assertEquals(Math.min(1000, (Integer) page.get("totalCount")), ((List<?>) page.get("list")).size());
        Map<String, Object> all = post("/api/store/getStoreAll", near, null);
        List<Map<String, Object>> stores = (List<Map<String, Object>>) all.get("stores");
        // getStoreAll returns as many stores as the stoer table holds, and each one has a
        // distance, including those inserted without coordinates.
        assertEquals(jdbc.queryForObject("SELECT count(*) FROM stoer", Integer.class), ((Number) all.get("size")).intValue());
        assertEquals(((Number) all.get("size")).intValue(), stores.size());
        assertTrue(stores.stream().allMatch(m -> m.get("distance") != null));
        // The admin store list honours a limit of 2.
        assertEquals(2, pageList("/stoer/list?page=1&limit=2", token).size());
        Map<String, Object> byCity = new HashMap<>(near);
        // The city goes as the numeric code 330100; the store made by newStore is expected among
        // that city's stores.
        byCity.put("city", 330100);
        List<Map<String, Object>> inCity = (List<Map<String, Object>>) post("/api/store/getStore/city", byCity, null).get("stores");
        assertTrue(inCity.stream().anyMatch(m -> ((Number) ((Map<String, Object>) m.get("store")).get("id")).longValue() == storeId));

        // Four activities for the store: A1 twice with status 0, A2 once with status 0, and A3
        // with status 1.
        jdbc.update("INSERT INTO activity (activity_code, store_id, status, type) VALUES ('A1', ?, 0, 0), ('A1', ?, 0, 1), ('A2', ?, 0, 0), ('A3', ?, 1, 0)", storeId, storeId, storeId, storeId);
        Map<String, Object> activities = (Map<String, Object>) post("/api/store/queryActivity/store", Map.of("storeId", storeId), null).get("data");
        // The answer is keyed by activity code; A1 holds both its rows, and A3, whose only row has
        // status 1, is left out.
        assertEquals(2, ((List<?>) activities.get("A1")).size());
        assertNull(activities.get("A3"));

        // Board rows by type and status: one open type 0, two open type 2, a closed type 1, and an
        // open row with no type.
        jdbc.update("INSERT INTO parts_upper_activity (type, status, store_id) VALUES (0, 0, ?), (2, 0, ?), (2, 0, ?), (1, 1, ?), (NULL, 0, ?)",
                storeId, storeId, storeId, storeId, storeId);
        Map<String, Object> board = (Map<String, Object>) post("/api/upper/query/activity", Map.of("storeId", storeId), null).get("data");
        // header holds the type 0 row and bottom the two type 2 rows; middle is absent because its
        // only row is closed.
        assertEquals(1, ((List<?>) board.get("header")).size());
        assertEquals(2, ((List<?>) board.get("bottom")).size());
        assertNull(board.get("middle"));
        jdbc.update("INSERT INTO parts_upper_message (status, store_id) VALUES (0, ?), (1, ?)", storeId, storeId);
        // Only the message with status 0 is returned.
        assertEquals(1, ((List<?>) post("/api/upper/query/message", Map.of("storeId", storeId), null).get("data")).size());
        // An empty body, with no storeId, answers 500.
        assertEquals(500, code(post("/api/upper/query/message", Map.of(), null)));
        assertEquals(0, code(post("/api/store/query/info/store", Map.of("storeId", storeId), null)));
    }
}
