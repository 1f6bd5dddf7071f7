/*
 * Exercises favourites over HTTP. The app endpoints under /api/collection act on the userId in the
 * body and need an app token for that same user. The admin endpoints under /productcollection
 * save, list, update, read and delete raw rows. Each app test makes its own user, store and
 * products with the ShopFixtures helpers, so the rows it counts are its own. The admin test picks
 * a random user id instead and counts rows by it. Code 0 means success and 500 a refused request.
 */
package com.privenex.productCollection;

import com.privenex.sys.ShopFixtures;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Favourites, in the app and in the admin. */
class ProductCollectionTest extends ShopFixtures {

    @SuppressWarnings("unchecked")
    @Test
    void appUserKeepsFavourites() throws Exception {
        String mobile = randomMobile();
        String app = appToken(mobile);
        int user = intOf("select user_id from `user` where mobile = ?", mobile);
        String storeName = "店" + uniq();
        long store = newStore(storeName);
        long p1 = newProduct("品" + uniq()), p2 = newProduct("品" + uniq());
        // p1 and p2 go in for the same user and store. Adding p1 again is refused with 500 and a
        // message, so the same favourite cannot be stored twice.
        assertEquals(0, code(post("/api/collection/add", Map.of("userId", user, "storeId", store, "productId", p1), app)));
        assertEquals(0, code(post("/api/collection/add", Map.of("userId", user, "storeId", store, "productId", p2), app)));
        Map<String, Object> again = post("/api/collection/add", Map.of("userId", user, "storeId", store, "productId", p1), app);
        assertEquals(500, code(again));
        assertEquals("已经收藏过！", again.get("msg"));

        // With limit 1 the page holds one row, but totalCount still counts both favourites, so the
        // count covers all the user's rows and not just the page. Each row carries the store's
        // name and the product id under goods.
        Map<String, Object> page = map(post("/api/collection/list", Map.of("userId", user, "page", 1, "limit", 1), app), "data");
        assertEquals(2, num(page.get("totalCount")));
        List<Map<String, Object>> rows = (List<Map<String, Object>>) page.get("list");
        assertEquals(1, rows.size());
        assertEquals(storeName, rows.get(0).get("storeName"));
        assertNotNull(rows.get(0).get("goods"));

        // The first delete removes p1. The second finds nothing and returns 500, so deleting a
        // missing favourite is an error rather than a no-op.
        assertEquals(0, code(post("/api/collection/delete", Map.of("userId", user, "storeId", store, "productId", p1), app)));
        assertEquals(500, code(post("/api/collection/delete", Map.of("userId", user, "storeId", store, "productId", p1), app)));
        List<Map<String, Object>> left = (List<Map<String, Object>>) map(post("/api/collection/list", Map.of("userId", user, "page", 1, "limit", 10), app), "data").get("list");
        // goods is read through Number.longValue because JSON numbers may come back as Integer or
        // Long. Only p2 is left.
        assertEquals(List.of(p2), left.stream().map(e -> ((Number) e.get("goods")).longValue()).collect(java.util.stream.Collectors.toList()));
        // A token made for a fresh mobile belongs to a different user, so listing this user's
        // favourites with it is refused with the user-mismatch message.
        assertEquals("用户信息错误", post("/api/collection/list", Map.of("userId", user, "page", 1, "limit", 10), appToken(randomMobile())).get("msg"));
    }

    @Test
    void addAndDeleteNeedATokenAndTheirFields() throws Exception {
        String mobile = randomMobile();
        String app = appToken(mobile);
        int user = intOf("select user_id from `user` where mobile = ?", mobile);
        // With no token only a non-zero code is required, while the requests below that carry a
        // token but lack a field must get exactly 500.
        assertNotEquals(0, code(post("/api/collection/add", Map.of("userId", user, "storeId", 1, "productId", 1), null)));
        // Add is missing storeId, delete is missing productId and list is missing limit. The final
        // count shows none of these calls left a row behind.
        assertEquals(500, code(post("/api/collection/add", Map.of("userId", user, "productId", 1), app)));
        assertEquals(500, code(post("/api/collection/delete", Map.of("userId", user, "storeId", 1), app)));
        assertEquals(500, code(post("/api/collection/list", Map.of("userId", user, "page", 1), app)));
        assertEquals(0, intOf("select count(*) from product_collection where user_id = ?", user));
    }

    @Test
    void adminManagesFavourites() throws Exception {
        String token = adminToken();
        // Math.random() * 800000 gives 0 to 799999, so the user id falls in 100000 to 899999. No
        // user row is created for the admin endpoints.
        int user = 100000 + (int) (Math.random() * 800000);
        assertEquals(0, code(post("/productcollection/save", Map.of("userId", user, "storeId", "5", "productId", 7), token)));
        assertEquals(0, code(post("/productcollection/save", Map.of("userId", user, "storeId", "5", "productId", 8), token)));
        // min(id) picks the earlier of the two rows, the one saved with productId 7, given ids
        // that grow with each insert.
        int id = intOf("select min(id) from product_collection where user_id = ?", user);
        assertTrue(pageList(get("/productcollection/list?page=1&limit=1000", token)).stream().anyMatch(e -> num(e.get("id")) == id));
        // The update sends only id and the new productId. info then reports productId 9 under the
        // productCollection key.
        assertEquals(0, code(post("/productcollection/update", Map.of("id", id, "productId", 9), token)));
        assertEquals(9, num(map(get("/productcollection/info/" + id, token), "productCollection").get("productId")));
        // Delete takes a JSON array of ids. After one is removed the user still has one of its two
        // rows.
        assertEquals(0, code(post("/productcollection/delete", new int[]{id}, token)));
        assertEquals(1, intOf("select count(*) from product_collection where user_id = ?", user));
    }
}
