/*
 * Drives order creation and payment end to end: app orders paid from the balance, by a coupon
 * alone, by an Alipay order string or by WeChat Pay; machine orders by QR code or buyer bar code;
 * and reservations paid at the machine. Each test builds a fresh shop and user, posts a body from
 * orderBody, then sets the pay stub's trade to paid and lets the order learn of it through a
 * WeChat notification, a status query or a background poll. Assertions read order state, balance,
 * DingDou, and motor surplus and freeze. One test calls paySuccess from two threads at once to
 * check a payment is applied a single time.
 */
package com.privenex.orders;

import com.privenex.modules.orderForm.service.OrderFormService;

import java.math.BigDecimal;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The app and the machine create and pay orders; payment results reach the order.
 */
class OrderPayTest extends OrdersTestSupport {
    /**
     * Injected so the concurrency test can call paySuccess directly, without HTTP or a signed
     * notification.
     */
    @Autowired
    OrderFormService orderFormService;

    @Test
    void appOrderPaidFromBalanceFreezesStockAndGivesDingDou() throws Exception {
        Shop shop = newShop("6.00", "4.00");
        User user = newUser("20.00", 0);
        // Two of the 6.00 product plus one of the 4.00 make 16.00; paying from a 20.00 balance
        // leaves 4.00, earns 16 DingDou and freezes 2 and 1 items, giving [3,2] and [4,1].
        Map<String, Object> body = orderBody(shop, "APP-RES", "0", "16.00", "16.00",
                shop.productIds.get(0), 2, shop.productIds.get(1), 1);
        body.put("userId", user.id);
        body.put("payPassword", PAY_PASSWORD);

        Map<String, Object> r = post("/api/orderForm/appSub", body, user.token);

        assertEquals(0, code(r), r.toString());
        String orderNum = (String) data(r).get("orderNum");
        // A paid order gets a six-character pickup code and an overdue time later than now.
        assertEquals(6, data(r).get("getCode").toString().length());
        Map<String, Object> order = order(orderNum);
        assertEquals("PAY", order.get("order_state"));
        assertTrue(((java.util.Date) order.get("overdue_time")).after(new java.util.Date()));
        assertEquals(0, new BigDecimal("4.00").compareTo(balance(user.id)));
        assertEquals(16, dingDou(user.id));
        assertArrayEquals(new int[]{3, 2}, motor(shop.motorIds.get(0)));
        assertArrayEquals(new int[]{4, 1}, motor(shop.motorIds.get(1)));
        // Order lines keep the store id as text; MAX reduces the two lines to one value to
        // compare.
        assertEquals(String.valueOf(shop.storeId),
                jdbc.queryForObject("SELECT MAX(store_id) FROM order_form_info WHERE order_form = ?", String.class, orderNum));
    }

    @Test
    void rulesRejectWrongPasswordShortBalanceUnreachedCouponAndWrongPrice() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("5.00", 0);
        Map<String, Object> body = orderBody(shop, "APP-RES", "0", "6.00", "6.00", shop.productIds.get(0), 1);
        body.put("userId", user.id);
        // The wrong pay password is reported first; with the right one, the 5.00 balance is short
        // of the 6.00 order.
        body.put("payPassword", "000000");
        assertEquals("用户支付密码错误", post("/api/orderForm/appSub", body, user.token).get("msg"));

        body.put("payPassword", PAY_PASSWORD);
        assertEquals("用户余额不足", post("/api/orderForm/appSub", body, user.token).get("msg"));

        // The coupon needs a 10.00 order and this one totals 6.00, so it is refused and the coupon
        // stays unused.
        long coupon = giveCoupon(user.id, "0", "", "10.00", "2.00");
        body.put("couponId", coupon);
        body.put("moneyPay", "4.00");
        assertEquals("订单金额未达到优惠券使用条件", post("/api/orderForm/appSub", body, user.token).get("msg"));
        assertEquals(0, jdbc.queryForObject("SELECT is_used FROM user_coupon WHERE coupon_id = ?", Integer.class, coupon));

        body.remove("couponId");
        // A total of 5.00 does not match the 6.00 price and gets the amount error; without a token
        // the request is refused before that, and none of these attempts touched the 5.00 balance.
        body.put("moneyTotal", "5.00");
        assertEquals("订单金额错误", post("/api/orderForm/appSub", body, user.token).get("msg"));
        assertEquals("token不能为空", post("/api/orderForm/appSub", body, null).get("msg"));
        assertEquals(0, new BigDecimal("5.00").compareTo(balance(user.id)));
    }

    @Test
    void appOrderByAlipayGetsOrderStringAndContinuesWithBalance() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("10.00", 0);
        // Pay type 2 needs no pay password: the order stays CREATE, and the returned Alipay string
        // carries its number until continue/pay switches to the balance, taking 10.00 to 4.00.
        Map<String, Object> body = orderBody(shop, "APP-RES", "2", "6.00", "6.00", shop.productIds.get(0), 1);
        body.put("userId", user.id);

        Map<String, Object> r = post("/api/orderForm/appSub", body, user.token);

        assertEquals(0, code(r), r.toString());
        String orderNum = lastOrder(shop);
        assertTrue(data(r).get("ali").toString().contains(orderNum));
        assertEquals("CREATE", state(orderNum));

        Map<String, Object> again = post("/api/orderForm/continue/pay", Map.of("orderNum", orderNum, "userId", user.id,
                "payType", "0", "payPassword", PAY_PASSWORD), user.token);
        assertEquals(0, code(again), again.toString());
        assertEquals("PAY", state(orderNum));
        assertEquals(0, new BigDecimal("4.00").compareTo(balance(user.id)));
    }

    @Test
    void appOrderFullyCoveredByACouponIsPaidWithoutPayment() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("0", 0);
        // Pay type 1 with moneyPay 0 and a 6.00 coupon on a 6.00 order: the order is PAY at once
        // with a pickup code, without any notification.
        Map<String, Object> body = orderBody(shop, "APP-RES", "1", "6.00", "0", shop.productIds.get(0), 1);
        body.put("userId", user.id);
        body.put("couponId", giveCoupon(user.id, "0", "", "6.00", "6.00"));

        Map<String, Object> r = post("/api/orderForm/appSub", body, user.token);

        assertEquals(0, code(r), r.toString());
        assertEquals(6, data(r).get("getCode").toString().length());
        assertEquals("PAY", state((String) data(r).get("orderNum")));
    }

    @Test
    void appAndMiniProgramWeChatOrdersArePaidByTheNotification() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("0", 0);
        Map<String, Object> body = orderBody(shop, "APP-RES", "1", "6.00", "6.00", shop.productIds.get(0), 1);
        body.put("userId", user.id);

        Map<String, Object> app = post("/api/orderForm/appSub", body, user.token);
        assertEquals(0, code(app), app.toString());
        // The app gets signed WeChat Pay parameters; the order stays unpaid until the notification
        // below.
        assertNotNull(((Map<?, ?>) data(app).get("wechat")).get("sign"));
        String orderNum = lastOrder(shop);

        String notice = markWXPayPaid(orderNum);
        // The notification pays the order and earns 6 DingDou for 6.00; changing total_fee from
        // 600, the 6.00 in hundredths, to 1 breaks the signature, so that notice is answered FAIL.
        assertTrue(wxNotify("/api/callback/wxPay/success", notice).contains("SUCCESS"));
        assertEquals("PAY", state(orderNum));
        assertEquals(6, dingDou(user.id));
        assertTrue(wxNotify("/api/callback/wxPay/success", notice).contains("SUCCESS"), "a repeated notice is answered");
        assertTrue(wxNotify("/api/callback/wxPay/success", notice.replace("<total_fee><![CDATA[600]]>", "<total_fee><![CDATA[1]]>"))
                .contains("FAIL"), "a changed notice fails the signature");

        // The mini-program endpoint also needs a token; its response carries a prepay_id package,
        // and the stub records the trade as JSAPI.
        assertEquals("token不能为空", post("/api/orderForm/miniProgramSub", body, null).get("msg"));
        Map<String, Object> mini = post("/api/orderForm/miniProgramSub", body, user.token);
        assertEquals(0, code(mini), mini.toString());
        assertTrue(((Map<?, ?>) data(mini).get("wechat")).get("package").toString().startsWith("prepay_id="));
        assertEquals("JSAPI", WXPAY.trade(lastOrder(shop)).tradeType);
    }

    @Test
    void twoPaymentNoticesAtOnceRunThePaymentStepsOnce() throws Exception {
        User user = newUser("0", 0);
        String orderNum = random(20);
        // The order is inserted directly in CREATE state with 12.00 to pay, so only paySuccess
        // acts on it and no stub trade is involved.
        jdbc.update("INSERT INTO order_form (order_num, `user`, order_state, order_type, money_total, money_pay, pay_type, store_id) "
                + "VALUES (?, ?, 'CREATE', 'APP-RES', 12.00, 12.00, '1', '1')", orderNum, String.valueOf(user.id));
        // The barrier releases both threads together so the two paySuccess calls overlap; a
        // refused call is swallowed, and PAY with 12 DingDou rather than 24 shows the paying steps
        // ran once.
        CyclicBarrier together = new CyclicBarrier(2);
        Runnable notice = () -> {
            try {
                together.await();
                orderFormService.paySuccess(orderNum);
            } catch (Exception e) {
                // the later notice may find the order paid already
            }
        };
        Thread first = new Thread(notice);
        Thread second = new Thread(notice);
        first.start();
        second.start();
        first.join();
        second.join();
        assertEquals("PAY", state(orderNum));
        assertEquals(12, dingDou(user.id));
    }

    @Test
    void machineQrOrdersArePaidWhenTheMachineQueriesTheStatus() throws Exception {
        Shop shop = newShop("3.00");
        // A STORE order needs no user or token; subMachine2 returns an Alipay QR URL and the order
        // stays wait_pay until its trade is marked paid, after which the status query itself
        // reports success and moves the order to PAY.
        Map<String, Object> body = orderBody(shop, "STORE", "2", "3.00", "3.00", shop.productIds.get(0), 1);
        body.put("authCode", ALI_CODE);

        Map<String, Object> ali = post("/api/orderForm/subMachine2", body, null);
        assertEquals(0, code(ali), ali.toString());
        assertTrue(ali.get("ali").toString().startsWith("https://qr.alipay.com/"));
        String orderNum = lastOrder(shop);
        assertEquals("wait_pay", orderStatus(orderNum));
        markAlipayPaid(orderNum);
        assertEquals("success", orderStatus(orderNum));
        assertEquals("PAY", state(orderNum));

        // The same body with pay type 1 yields a WeChat Pay URL; the notification markWXPayPaid
        // returns is not posted, so the status query alone confirms the payment.
        body.put("payType", "1");
        Map<String, Object> wx = post("/api/orderForm/subMachine2", body, null);
        assertTrue(wx.get("wechat").toString().startsWith("weixin://wxpay/"), wx.toString());
        String wxOrder = lastOrder(shop);
        markWXPayPaid(wxOrder);
        assertEquals("success", orderStatus(wxOrder));
        assertEquals("PAY", state(wxOrder));
    }

    @Test
    void machineBarCodeOrdersWaitForTheBuyerOrFailOnABadCode() throws Exception {
        Shop shop = newShop("3.00");
        Map<String, Object> body = orderBody(shop, "STORE", "2", "3.00", "3.00", shop.productIds.get(0), 1);
        User user = newUser("0", 500);
        // 100 DingDou with moneyPay still equal to the full 3.00 gives the amount error, and the
        // user keeps all 500 DingDou.
        Map<String, Object> withDingDou = new java.util.HashMap<>(body);
        withDingDou.putAll(Map.of("authCode", ALI_CODE, "userId", user.id, "dingDou", 100));
        assertEquals("订单金额错误", post("/api/orderForm/subMachine", withDingDou, null).get("msg"));
        assertEquals(500, dingDou(user.id), "a refused order uses no DingDou");

        body.put("authCode", "123");
        // A bad pay code is answered with the message "error", and the stub holds no trade under
        // the store's newest order number.
        Map<String, Object> bad = post("/api/orderForm/subMachine", body, null);
        assertEquals("error", bad.get("msg"));
        assertEquals(null, ALIPAY.trade(lastOrder(shop)), "a bad pay code makes no trade");

        body.put("authCode", ALI_CODE);
        Map<String, Object> ali = post("/api/orderForm/subMachine", body, null);
        assertEquals("wait_pay", data(ali).get("status"), ali.toString());
        String aliOrder = (String) data(ali).get("orderNum");
        // With a valid Alipay code the answer is wait_pay; once the trade is marked paid, the loop
        // waits up to 40 × 250 ms, about 10 s, for the server's background poll to set PAY.
        markAlipayPaid(aliOrder);
        for (int i = 0; i < 40 && !"PAY".equals(state(aliOrder)); i++) {
            Thread.sleep(250);
        }
        assertEquals("PAY", state(aliOrder), "the polling thread finds the payment");

        // With a WeChat Pay bar code the status query, not the poll, confirms the payment.
        body.put("payType", "1");
        body.put("authCode", WX_CODE);
        Map<String, Object> wx = post("/api/orderForm/subMachine", body, null);
        assertEquals("wait_pay", data(wx).get("status"), wx.toString());
        String wxOrder = (String) data(wx).get("orderNum");
        markWXPayPaid(wxOrder);
        assertEquals("success", orderStatus(wxOrder));
        assertEquals("PAY", state(wxOrder));
    }

    @Test
    void reservationIsLimitedAndPaidAtTheMachine() throws Exception {
        Shop shop = newShop("2.50");
        User user = newUser("0", 0);
        // A RES reservation is made without a token; the first two identical requests succeed and
        // the third is refused for exceeding the reservation limit.
        Map<String, Object> res = Map.of("orderType", "RES", "userId", user.id, "storeId", shop.storeId,
                "productId", shop.productIds.get(0));
        Map<String, Object> first = post("/api/orderForm/reserve", res, null);
        assertEquals(0, code(first), first.toString());
        String getCode = (String) data(first).get("getCode");
        String orderNum = lastOrder(shop);
        assertEquals("RES", order(orderNum).get("order_type"));
        assertEquals(0, code(post("/api/orderForm/reserve", res, null)));
        assertEquals("预约失败,超出最大预约次数", post("/api/orderForm/reserve", res, null).get("msg"));

        // Confirming with the pickup code from the first reservation returns its single reserved
        // product.
        Map<String, Object> again = post("/api/confirm/orderForm/reserve",
                Map.of("getCode", getCode, "storeId", shop.storeId, "userId", user.id), null);
        assertEquals(0, code(again), again.toString());
        assertEquals(1, ((java.util.List<?>) data(again).get("productList")).size());

        // Paying the reservation at the machine by Alipay bar code leaves it wait_pay and records
        // pay type 2 on the order.
        Map<String, Object> pay = post("/api/orderForm/reserve/pay", Map.of("orderNum", orderNum, "storeId", shop.storeId,
                "payType", "2", "authCode", ALI_CODE, "partsUpperId", shop.upperId, "moneyPay", "2.50"), null);
        assertEquals("wait_pay", data(pay).get("status"), pay.toString());
        assertEquals("2", order(orderNum).get("pay_type"));
    }

    String orderStatus(String orderNum) throws Exception {
        // The status query answers with orderPayStatus, such as wait_pay or success, and can move
        // the order to PAY as a side effect.
        Map<String, Object> r = post("/api/callback/query/orderStatus", Map.of("orderNum", orderNum), null);
        return (String) data(r).get("orderPayStatus");
    }

    String wxNotify(String url, String xml) throws Exception {
        // Posts raw XML as text/xml and returns the response text, which callers search for
        // SUCCESS or FAIL.
        return mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post(url).contentType(MediaType.TEXT_XML).content(xml)).andReturn().getResponse().getContentAsString();
    }
}
