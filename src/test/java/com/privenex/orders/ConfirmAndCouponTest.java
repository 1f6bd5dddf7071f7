/*
 * Tests the app-side order check and coupon listing through HTTP. The confirm endpoint takes a
 * store and product quantities for a logged-in user. It returns only the coupons that fit those
 * products, along with the user's DingDou, balance and per-product stock. The notLogin variant
 * returns no coupons. The coupon query pages a user's coupons by status and labels what each one
 * applies to. Both endpoints refuse a token that belongs to someone other than the userId sent.
 */
package com.privenex.orders;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The app checks an order before paying; a user's coupons.
 */
class ConfirmAndCouponTest extends OrdersTestSupport {

    @Test
    void confirmOffersTheCouponsThatFitWithDingDouBalanceAndStock() throws Exception {
        // Products priced 6.00 and 4.00; the user holds a 12.50 balance and 300 DingDou.
        Shop shop = newShop("6.00", "4.00");
        User user = newUser("12.50", 300);
        long p1 = shop.productIds.get(0);
        long p2 = shop.productIds.get(1);
        // The second argument is the coupon type (0 whole order, 1 one product, 2 one category in
        // these tests), then the target id and two amounts.
        long whole = giveCoupon(user.id, "0", "", "10.00", "2.00");
        long forP2 = giveCoupon(user.id, "1", String.valueOf(p2), "5.00", "1.00");
        long forP1 = giveCoupon(user.id, "1", String.valueOf(p1), "5.00", "1.50");
        giveCoupon(user.id, "0", "", "50.00", "9.00");
        Map<String, Object> body = Map.of("userId", user.id, "storeId", shop.storeId,
                "productMapList", List.of(Map.of("productId", p1, "num", 1), Map.of("productId", p2, "num", 1)));

        Map<String, Object> r = post("/api/confirm/orderForm/confirm", body, user.token);

        assertEquals(0, code(r), r.toString());
        List<Object> coupons = ((List<?>) data(r).get("couponList")).stream()
                .map(c -> ((Number) ((Map<?, ?>) c).get("id")).longValue()).collect(Collectors.toList());
        // One of each makes 10.00. The 10.00 whole-order coupon fits and the 50.00 one does not.
        // The p1 coupon's 5.00 fits the 6.00 item, and the p2 coupon's 5.00 is above the 4.00
        // item.
        assertEquals(List.of(whole, forP1), coupons, "the product coupon of the 4.00 item stays out: " + forP2);
        assertEquals(300, data(r).get("dingDou"));
        assertEquals(12.5, ((Number) data(r).get("balance")).doubleValue());
        assertEquals(2, ((List<?>) data(r).get("productListStock")).size());
        assertTrue(data(r).containsKey("activitySales"));

        // Sent without a token or userId.
        Map<String, Object> notLogin = post("/api/confirm/orderForm/confirm/notLogin",
                Map.of("storeId", shop.storeId, "productMapList", body.get("productMapList")), null);
        assertEquals(0, code(notLogin), notLogin.toString());
        assertEquals(null, data(notLogin).get("couponList"));
        assertEquals("参数【userId】缺失！", post("/api/confirm/orderForm/confirm",
                Map.of("storeId", shop.storeId, "productMapList", List.of()), user.token).get("msg"));
        // The token of a different user is refused, even though the body is the same.
        assertEquals("用户信息错误", post("/api/confirm/orderForm/confirm", body, newUser("0", 0).token).get("msg"),
                "another user's balance, DingDou and coupons stay hidden");
    }

    @Test
    void userCouponsArePagedByStatus() throws Exception {
        User user = newUser("0", 0);
        // A category row for the type 2 coupon to point at.
        long kind = insert("INSERT INTO product_classify (parent_id, name, is_hide) VALUES (0, '饮料', 0)");
        long usable = giveCoupon(user.id, "2", String.valueOf(kind), "10.00", "2.00");
        long used = giveCoupon(user.id, "0", "", "20.00", "3.00");
        jdbc.update("UPDATE user_coupon SET is_used = 1 WHERE coupon_id = ?", used);
        long expired = giveCoupon(user.id, "0", "", "30.00", "4.00");
        jdbc.update("UPDATE coupon SET stop_time = NOW() - INTERVAL 1 HOUR WHERE id = ?", expired);

        // Each row holds a status, the one coupon expected under it, and the label its limitType
        // must show.
        for (Object[] c : new Object[][]{{0, usable, "饮料"}, {1, used, "全品类"}, {2, expired, "全品类"}}) {
            Map<String, Object> r = post("/api/coupon/queryByUser", Map.of("userId", user.id, "status", c[0], "page", 1, "limit", 10), user.token);
            assertEquals(0, code(r), r.toString());
            List<?> list = (List<?>) data(r).get("list");
            assertEquals(1, list.size(), "status " + c[0]);
            Map<?, ?> coupon = (Map<?, ?>) list.get(0);
            assertEquals(c[1], ((Number) coupon.get("id")).longValue());
            assertEquals(List.of(c[2]), coupon.get("limitType"));
        }
        // status is required.
        assertEquals("参数【status】缺失！", post("/api/coupon/queryByUser", Map.of("userId", user.id, "page", 1, "limit", 10), user.token).get("msg"));
        assertEquals("用户信息错误", post("/api/coupon/queryByUser",
                Map.of("userId", user.id, "status", 0, "page", 1, "limit", 10), newUser("0", 0).token).get("msg"));
    }
}
