/*
 * Covers hot products. The admin endpoints under /producthot pick products for a store, each with
 * a sort value. The app endpoints under /api/find read those picks back with the store price and a
 * favourite flag. The main test seeds a store, two products and a price for one of them. It checks
 * the admin list, info and update, then reads through the app before and after a delete. The
 * second test only checks that missing fields are refused.
 */
package com.privenex.productHot;

import com.privenex.sys.ShopFixtures;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** Admin picks a store's hot products; the app reads them. */
class ProductHotTest extends ShopFixtures {

    @SuppressWarnings("unchecked")
    @Test
    void adminPicksHotProductsAndTheAppShowsThem() throws Exception {
        String token = adminToken();
        String storeName = "店" + uniq(), nameA = "品" + uniq(), nameB = "品" + uniq();
        long store = newStore(storeName);
        long a = newProduct(nameA), b = newProduct(nameB);
        sellAt(store, a, "6.50");
        // a is saved with sort 2 and b with sort 1. The admin list below returns b before a, so it
        // orders by ascending sort.
        assertEquals(0, code(post("/producthot/save", Map.of("storeId", store, "productId", a, "sort", 2), token)));
        assertEquals(0, code(post("/producthot/save", Map.of("storeId", store, "productId", b, "sort", 1), token)));
        int hotA = intOf("select id from product_hot where store_id = ? and product_id = ?", store, a);

        Map<String, Object> list = get("/producthot/list?page=1&limit=1000&storeId=" + store, token);
        assertEquals(2, totalCount(list));
        assertEquals(List.of(nameB, nameA), pageList(list).stream().map(e -> e.get("productName")).collect(Collectors.toList()));
        assertEquals(storeName, pageList(list).get(0).get("storeName"));
        // view/list returns the store's hot products under the product key, both of them here.
        assertEquals(2, ((List<?>) get("/producthot/view/list?storeId=" + store, token).get("product")).size());

        Map<String, Object> info = map(get("/producthot/info/" + hotA, token), "producthot");
        assertEquals(nameA, info.get("productName"));
        info.put("sort", 0);   // the admin form sends back what info gave, with its edits
        // The update stores sort 0 for hotA. With a at 0 and b at 1, the app list below now puts a
        // first.
        assertEquals(0, code(post("/producthot/update", info, token)));
        assertEquals(0, intOf("select sort from product_hot where id = ?", hotA));

        // the app: hot products of the store, with the store price, favourites marked
        String mobile = randomMobile();
        String app = appToken(mobile);
        int user = intOf("select user_id from `user` where mobile = ?", mobile);
        assertEquals(0, code(post("/api/collection/add", Map.of("userId", user, "storeId", store, "productId", b), app)));
        // The app read needs no token. userId only decides which entries are marked as favourites.
        List<Map<String, Object>> hot = (List<Map<String, Object>>) post("/api/find/productHot", Map.of("storeId", store, "userId", user), null).get("data");
        assertEquals(List.of(a, b), hot.stream().map(e -> ((Number) e.get("goods")).longValue()).collect(Collectors.toList()));
        // The 6.5 comes from sellAt(store, a, "6.50") and is returned as price_new.
        assertEquals(6.5, ((Number) hot.get(0).get("price_new")).doubleValue());
        // Only b was favourited by this user, which gives 0 for a and 1 for b in the list's order.
        assertEquals(List.of(0, 1), hot.stream().map(e -> num(e.get("isCollection"))).collect(Collectors.toList()));

        // Page 2 with limit 1 is the second row by sort, which is b. totalCount still counts both.
        Map<String, Object> page = map(post("/api/find/productHotByStoreId", Map.of("storeId", store, "page", 2, "limit", 1), null), "data");
        assertEquals(2, num(page.get("totalCount")));
        assertEquals(b, ((Number) ((List<Map<String, Object>>) page.get("list")).get(0).get("goods")).longValue());
        assertEquals(2, ((List<?>) post("/api/find/productHot/details", Map.of("storeId", store), null).get("data")).size());

        assertEquals(0, code(post("/producthot/delete", new int[]{hotA}, token)));
        // After hotA is deleted, only b's entry is left for the store.
        assertEquals(1, ((List<?>) post("/api/find/productHot", Map.of("storeId", store), null).get("data")).size());
    }

    @Test
    void theAppMustNameTheStore() throws Exception {
        // Each call lacks a field it needs: storeId, limit and storeId. Each one gets 500.
        assertEquals(500, code(post("/api/find/productHot", Map.of("userId", 1), null)));
        assertEquals(500, code(post("/api/find/productHotByStoreId", Map.of("storeId", 1, "page", 1), null)));
        assertEquals(500, code(post("/api/find/productHot/details", Map.of(), null)));
    }
}
