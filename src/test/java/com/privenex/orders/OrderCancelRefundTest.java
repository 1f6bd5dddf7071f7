/*
 * Covers what follows once an order exists: cancelling gives back the coupon, DingDou and frozen
 * stock; refunding returns money through the way the order was actually paid; and users list their
 * orders or look one up by number. Orders are placed through appOrder, which always buys two of
 * the shop's first 6.00 product. They become paid from the balance, through a WeChat Pay
 * notification posted with notify, or through an Alipay trade marked paid and then queried. Checks
 * read the order_form, user and parts_motor rows and the pay stubs' trades, so both sides of each
 * payment are seen.
 */
package com.privenex.orders;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Cancel, refund and look up orders; a refund goes back through the channel that paid.
 */
class OrderCancelRefundTest extends OrdersTestSupport {

    /** An APP-RES order of two items of the shop's first product (6.00 each), by this pay type. */
    String appOrder(Shop shop, User user, String payType, Map<String, Object> extra) throws Exception {
        // moneyTotal is fixed at 12.00 and moneyPay defaults to 12.00 unless extra supplies one;
        // extra is also merged into the body afterwards, so its couponId, dingDou or other keys
        // override the defaults.
        Map<String, Object> body = orderBody(shop, "APP-RES", payType, "12.00", extra.getOrDefault("moneyPay", "12.00").toString(),
                shop.productIds.get(0), 2);
        body.put("userId", user.id);
        body.put("payPassword", PAY_PASSWORD);
        body.putAll(extra);
        Map<String, Object> r = post("/api/orderForm/appSub", body, user.token);
        assertEquals(0, code(r), r.toString());
        // The newest order of the store is returned instead of reading the response, which works
        // because every test builds its own shop.
        return lastOrder(shop);
    }

    @Test
    void cancelGivesBackCouponDingDouAndStock() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("0", 500);
        // The whole-order coupon (type 0) applies from 10.00 and takes off 2.00; the 7.00 to pay
        // is 12.00 less 2.00 less 3.00, the share the test expects the 300 DingDou to cover.
        long coupon = giveCoupon(user.id, "0", "", "10.00", "2.00");
        String orderNum = appOrder(shop, user, "2", Map.of("couponId", coupon, "dingDou", 300, "moneyPay", "7.00"));
        // The order is only created (Alipay, unpaid), yet 300 of the 500 DingDou are already
        // spent, the coupon is marked used and 2 items have moved from surplus to freeze: [5,0]
        // became [3,2].
        assertEquals(200, dingDou(user.id));
        assertEquals(1, jdbc.queryForObject("SELECT is_used FROM user_coupon WHERE coupon_id = ?", Integer.class, coupon));
        assertArrayEquals(new int[]{3, 2}, motor(shop.motorIds.get(0)));

        User other = newUser("0", 0);
        // Another user's id and token get the user-info error, so cancelling checks that the order
        // belongs to the caller.
        assertEquals("用户信息错误", post("/api/orderForm/cancel", Map.of("userId", other.id, "orderNum", orderNum), other.token).get("msg"));

        Map<String, Object> r = post("/api/orderForm/cancel", Map.of("userId", user.id, "orderNum", orderNum), user.token);

        assertEquals(0, code(r), r.toString());
        assertEquals("CANCEL", state(orderNum));
        assertEquals(500, dingDou(user.id));
        assertEquals(0, jdbc.queryForObject("SELECT is_used FROM user_coupon WHERE coupon_id = ?", Integer.class, coupon));
        // Cancelling moves the 2 frozen items back to surplus, [3,2] to [5,0]; a second cancel of
        // the now CANCEL order gets the order-state error.
        assertArrayEquals(new int[]{5, 0}, motor(shop.motorIds.get(0)));
        assertEquals("订单状态错误", post("/api/orderForm/cancel", Map.of("userId", user.id, "orderNum", orderNum), user.token).get("msg"));
    }

    @Test
    void refundGoesBackThroughBalanceWeChatOrAlipay() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("12.00", 0);
        String byBalance = appOrder(shop, user, "0", Map.of());
        // Paying 12.00 from the 12.00 balance leaves 0; the refund restores it to 12.00, unfreezes
        // the stock and marks the order REFUND, after which another refund is refused.
        assertEquals(0, balance(user.id).signum());

        Map<String, Object> r = post("/api/orderForm/refund", Map.of("orderNum", byBalance, "userId", user.id), user.token);

        assertEquals(0, code(r), r.toString());
        assertEquals("REFUND", state(byBalance));
        assertEquals(0, new BigDecimal("12.00").compareTo(balance(user.id)));
        assertArrayEquals(new int[]{5, 0}, motor(shop.motorIds.get(0)));
        assertEquals("订单状态错误", post("/api/orderForm/refund", Map.of("orderNum", byBalance, "userId", user.id), user.token).get("msg"));

        String byWeChat = appOrder(shop, user, "1", Map.of());
        // The WeChat order becomes PAY through the signed notification; the refund is recorded on
        // the stub's trade as 1200, the 12.00 order in hundredths, and the order reads REFUND once
        // the refund notice is answered with SUCCESS.
        notify("/api/callback/wxPay/success", markWXPayPaid(byWeChat));
        assertEquals("PAY", state(byWeChat));
        assertEquals(0, code(post("/api/orderForm/refund", Map.of("orderNum", byWeChat, "userId", user.id), user.token)));
        assertEquals("REFUND", WXPAY.trade(byWeChat).state);
        assertEquals(1200, WXPAY.trade(byWeChat).refundFee);
        assertTrue(notify("/api/callback/wxPay/refund", WXPAY.refundNotice(byWeChat)).contains("SUCCESS"));
        assertEquals("REFUND", state(byWeChat));

        // A one-item 6.00 machine order by Alipay bar code, sent without a token, becomes PAY when
        // the status query sees the trade paid; its refund reaches Alipay as the string "6.00".
        Map<String, Object> body = orderBody(shop, "STORE", "2", "6.00", "6.00", shop.productIds.get(0), 1);
        body.put("authCode", ALI_CODE);
        body.put("userId", user.id);
        post("/api/orderForm/subMachine2", body, null);
        String byAlipay = lastOrder(shop);
        markAlipayPaid(byAlipay);
        post("/api/callback/query/orderStatus", Map.of("orderNum", byAlipay), null);
        assertEquals("PAY", state(byAlipay));
        assertEquals(0, code(post("/api/orderForm/refund", Map.of("orderNum", byAlipay, "userId", user.id), user.token)));
        assertEquals("6.00", ALIPAY.trade(byAlipay).refundAmount);
        assertEquals("REFUND", state(byAlipay));

        // created for Alipay, then paid by balance through continue/pay: the refund goes back to the balance
        String continued = appOrder(shop, user, "2", Map.of());
        assertEquals(0, code(post("/api/orderForm/continue/pay", Map.of("orderNum", continued, "userId", user.id,
                "payType", "0", "payPassword", PAY_PASSWORD), user.token)));
        // Only the first order in this test used the balance and its refund restored it, so the
        // balance is 12.00 before this order and 0 after paying it.
        assertEquals(0, balance(user.id).signum());
        assertEquals(0, code(post("/api/orderForm/refund", Map.of("orderNum", continued, "userId", user.id), user.token)));
        assertEquals("REFUND", state(continued));
        assertEquals(0, new BigDecimal("12.00").compareTo(balance(user.id)));

        // created for Alipay, then paid by WeChat Pay through continue/pay: the refund goes back through WeChat Pay
        String switched = appOrder(shop, user, "2", Map.of());
        assertEquals(0, code(post("/api/orderForm/continue/pay", Map.of("orderNum", switched, "userId", user.id,
                "payType", "1", "spbillCreateIp", "10.0.0.8"), user.token)));
        // This notification can be signed because continue/pay with pay type 1 has created a
        // WeChat Pay trade for the order.
        notify("/api/callback/wxPay/success", markWXPayPaid(switched));
        assertEquals(0, code(post("/api/orderForm/refund", Map.of("orderNum", switched, "userId", user.id), user.token)));
        assertEquals("REFUND", WXPAY.trade(switched).state);
    }

    @Test
    void aRefundThePayServerRefusesOrThatRunsTwiceAtOnceGivesNothingMoreBack() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("12.00", 0);
        String byWeChat = appOrder(shop, user, "1", Map.of());
        notify("/api/callback/wxPay/success", markWXPayPaid(byWeChat));
        WXPAY.trade(byWeChat).state = "REFUND"; // refunded on the pay server's side already, so it refuses this refund

        // The refused refund answers code 500, and the order and its frozen stock, still [3,2],
        // are left as they were when paid.
        assertEquals(500, code(post("/api/orderForm/refund", Map.of("orderNum", byWeChat, "userId", user.id), user.token)));
        assertEquals("PAY", state(byWeChat), "no money went back, so the order stays paid");
        assertArrayEquals(new int[]{3, 2}, motor(shop.motorIds.get(0)));

        String byBalance = appOrder(shop, user, "0", Map.of());
        // Four simultaneous refunds of one balance-paid order must yield exactly one success, and
        // the balance must end at 12.00, not more; the WeChat order above never touched the
        // balance.
        List<Map<String, Object>> answers = postAtOnce(4, "/api/orderForm/refund", Map.of("orderNum", byBalance, "userId", user.id), user.token);
        assertEquals(1, answers.stream().filter(a -> code(a) == 0).count(), answers.toString());
        assertEquals(0, new BigDecimal("12.00").compareTo(balance(user.id)));
    }

    @Test
    void ordersAreLookedUpByUserAndNumber() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("0", 0);
        String first = appOrder(shop, user, "2", Map.of());
        String second = appOrder(shop, user, "2", Map.of());

        // Page 1 with limit 1 over the user's two orders gives totalCount 2 and a single row, the
        // second order placed, so the list is newest first.
        Map<String, Object> page = post("/api/orderForm/queryByUser", Map.of("userId", user.id, "page", 1, "limit", 1), user.token);

        assertEquals(0, code(page), page.toString());
        assertEquals(2, data(page).get("totalCount"));
        List<?> list = (List<?>) data(page).get("list");
        assertEquals(1, list.size());
        Map<?, ?> newest = (Map<?, ?>) list.get(0);
        assertEquals(second, newest.get("orderNum"));
        assertEquals(1, ((List<?>) newest.get("orderFormInfoVOList")).size(), "the order's lines come along");
        // String.valueOf compares productNum as text whether the JSON holds it as a number or a
        // string.
        assertEquals("2", String.valueOf(((Map<?, ?>) ((List<?>) newest.get("orderFormInfoVOList")).get(0)).get("productNum")));
        assertEquals("用户信息错误", post("/api/orderForm/queryByUser", Map.of("userId", user.id, "page", 1, "limit", 1),
                newUser("0", 0).token).get("msg"), "another user's orders and pickup codes stay hidden");

        // The lookup by number needs no token, and the unrelated userId 999 does not stop the
        // order being found.
        Map<String, Object> one = post("/api/orderForm/query/orderNum", Map.of("orderNum", first, "userId", 999), null);
        assertEquals(first, data(one).get("orderNum"), "extra keys do not filter");
        assertEquals("订单不存在", post("/api/orderForm/query/orderNum", Map.of("orderNum", "nope"), null).get("msg"));
    }

    /**
     * Posts a raw XML body as text/xml through MockMvc and returns the response text, which
     * callers search for SUCCESS or FAIL.
     */
    String notify(String url, String xml) throws Exception {
        return mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post(url)
                .contentType(MediaType.TEXT_XML).content(xml)).andReturn().getResponse().getContentAsString();
    }
}
