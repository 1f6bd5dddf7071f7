/*
 * Covers the shopping cart. The app endpoints under /api/shoppingCart keep a user's lines grouped
 * by store. The service's updates method sets the numbers of several saved lines in one call. The
 * admin endpoints under /shoppingcart manage raw rows. The private helpers build a cart line as
 * the app sends it, read the grouped cart back, and sum one user's quantities in one store
 * straight from the database. The app test checks its results both through the query endpoint and
 * through that SQL sum.
 */
package com.privenex.shoppingCart;

import com.privenex.modules.shoppingCart.entity.ShoppingCartEntity;
import com.privenex.modules.shoppingCart.service.ShoppingCartService;
import com.privenex.sys.ShopFixtures;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The app's cart (grouped by store) and the admin's cart records. */
class ShoppingCartTest extends ShopFixtures {

    /**
     * Injected so one test can call updates directly, without going through HTTP.
     */
    @Autowired
    private ShoppingCartService shoppingCartService;

    /**
     * One cart line in the app's request shape: goods is the product id and num the quantity.
     */
    private static Map<String, Object> line(long goods, int num) {
        return Map.of("goods", goods, "num", num);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> cart(int user, String app) throws Exception {
        // The query endpoint answers with store groups under list. Each group holds storeId,
        // storeName and its own list of lines.
        return (List<Map<String, Object>>) post("/api/shoppingCart/query", Map.of("userId", user), app).get("list");
    }

    private int nums(int user, long store) {
        // The store id is bound as a string, matching the String store ids the entity takes.
        // coalesce turns a store with no lines into 0 instead of null.
        return intOf("select coalesce(sum(num), 0) from shopping_cart where user_id = ? and store_id = ?", user, String.valueOf(store));
    }

    @SuppressWarnings("unchecked")
    @Test
    void appUserKeepsACartPerStore() throws Exception {
        // 10000000 plus 0 to 89999998 gives an eight-digit tail, so the mobile has eleven digits
        // and starts with 136.
        String mobile = "136" + (10000000 + (int) (Math.random() * 89999999));
        String app = appToken(mobile);
        int user = intOf("select user_id from `user` where mobile = ?", mobile);
        String nameS = "店" + uniq();
        long s = newStore(nameS), t = newStore("店" + uniq());
        long a = newProduct("品" + uniq()), b = newProduct("品" + uniq());
        sellAt(s, a, "4.20");
        // One update fills two stores at once. Store s gets a times 2 and b times 1, and store t
        // gets a times 3.
        assertEquals(0, code(post("/api/shoppingCart/update", Map.of("userId", user,
                "list", List.of(Map.of("storeId", s, "list", List.of(line(a, 2), line(b, 1))), Map.of("storeId", t, "list", List.of(line(a, 3))))), app)));

        List<Map<String, Object>> groups = cart(user, app);
        assertEquals(2, groups.size());
        // storeId is compared as text on both sides, so the match holds whether the JSON gives it
        // as a number or a string.
        Map<String, Object> groupS = groups.stream().filter(g -> String.valueOf(s).equals(g.get("storeId").toString())).findFirst().orElseThrow();
        assertEquals(nameS, groupS.get("storeName"));
        List<Map<String, Object>> lines = (List<Map<String, Object>>) groupS.get("list");
        assertEquals(2, lines.size());
        Map<String, Object> lineA = lines.stream().filter(e -> ((Number) e.get("goods")).longValue() == a).findFirst().orElseThrow();
        assertEquals(2, num(lineA.get("num")));
        // The 4.20 set with sellAt for store s comes back on line a as price_new 4.2.
        assertEquals(4.2, ((Number) lineA.get("price_new")).doubleValue());

        // an update replaces the lines of the stores it names, and leaves the other stores alone
        assertEquals(0, code(post("/api/shoppingCart/update", Map.of("userId", user, "list", List.of(Map.of("storeId", s, "list", List.of(line(b, 5))))), app)));
        // Store s now holds only b times 5, so its sum is 5. Store t was not named in this update
        // and keeps its 3.
        assertEquals(5, nums(user, s));
        assertEquals(3, nums(user, t));
        // without a list it empties the cart
        assertEquals(0, code(post("/api/shoppingCart/update", Map.of("userId", user), app)));
        assertTrue(cart(user, app).isEmpty());
        // A query without userId, and an update with a list but no userId, are each refused with
        // 500.
        assertEquals(500, code(post("/api/shoppingCart/query", Map.of(), app)));
        assertEquals(500, code(post("/api/shoppingCart/update", Map.of("list", List.of()), app)));
        // another user's token neither reads nor changes the cart
        String other = appToken("136" + (10000000 + (int) (Math.random() * 89999999)));
        assertEquals("用户信息错误", post("/api/shoppingCart/update", Map.of("userId", user, "list", List.of(Map.of("storeId", s, "list", List.of(line(a, 9))))), other).get("msg"));
        assertEquals("用户信息错误", post("/api/shoppingCart/query", Map.of("userId", user), other).get("msg"));
    }

    @Test
    void ordersSetTheNumbersOfSeveralLinesAtOnce() {
        // As in the other tests, the user id falls in 100000 to 899999 and needs no user row.
        int user = 100000 + (int) (Math.random() * 800000);
        ShoppingCartEntity x = new ShoppingCartEntity(), y = new ShoppingCartEntity();
        for (ShoppingCartEntity e : List.of(x, y)) {
            e.setUserId(user);
            e.setStoreId("1");
            e.setProductId(1);
            e.setNum(1);
            // Both rows have user, store "1", product 1 and num 1. The same two objects, once
            // saved, are edited and passed to updates.
            shoppingCartService.save(e);
        }
        x.setNum(7);
        y.setNum(9);
        // The sum 7 + 9 = 16 shows that both rows took their new num in the one call.
        shoppingCartService.updates(List.of(x, y));
        assertEquals(16, nums(user, 1));
    }

    @Test
    void adminManagesCartRecords() throws Exception {
        String token = adminToken();
        int user = 100000 + (int) (Math.random() * 800000);
        // The admin save takes storeId as the string "3"; it names a store id and is not a
        // quantity.
        assertEquals(0, code(post("/shoppingcart/save", Map.of("userId", user, "storeId", "3", "productId", 4, "num", 1), token)));
        assertEquals(0, code(post("/shoppingcart/save", Map.of("userId", user, "storeId", "3", "productId", 5, "num", 2), token)));
        // min(id) is the earlier row, the one with productId 4 and num 1, given ids that grow with
        // each insert.
        int id = intOf("select min(id) from shopping_cart where user_id = ?", user);
        assertTrue(pageList(get("/shoppingcart/list?page=1&limit=1000", token)).stream().anyMatch(e -> num(e.get("id")) == id));
        // Only id and num are sent. info then shows num 6 under the shoppingCart key.
        assertEquals(0, code(post("/shoppingcart/update", Map.of("id", id, "num", 6), token)));
        assertEquals(6, num(map(get("/shoppingcart/info/" + id, token), "shoppingCart").get("num")));
        // Delete takes an array of ids. One of the user's two rows remains.
        assertEquals(0, code(post("/shoppingcart/delete", new int[]{id}, token)));
        assertEquals(1, intOf("select count(*) from shopping_cart where user_id = ?", user));
    }
}
