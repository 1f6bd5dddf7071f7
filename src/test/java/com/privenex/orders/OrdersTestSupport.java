/*
 * Shared fixtures for the order tests: rows for a store and its hardware, products, users and
 * coupons are inserted with JDBC, request bodies come from orderBody, and results are read back
 * from the order_form, user and parts_motor tables. The Alipay and WeChat Pay stubs are started
 * through static fields and shared by every subclass; a test marks a trade paid with
 * markAlipayPaid or markWXPayPaid and then lets the app find out. Random digit codes and a fresh
 * shop per test keep each test's rows apart, which is why orders are found by store with
 * lastOrder.
 */
package com.privenex.orders;

import com.privenex.WebTestBase;
import com.privenex.stubs.AlipayStub;
import com.privenex.stubs.WXPayStub;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.apache.shiro.crypto.hash.Sha256Hash;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

import java.sql.PreparedStatement;
import java.sql.Statement;

/**
 * Orders tests: the Alipay and WeChat Pay stand-ins run in this JVM. Stores, motors, products and
 * coupons of other areas are laid down as rows (nothing in the app creates coupons).
 */
abstract class OrdersTestSupport extends WebTestBase {
    /**
     * Static final fields shared by all order tests; trades are kept per out-trade number, so
     * tests read them with trade(orderNum).
     */
    static final AlipayStub ALIPAY = AlipayStub.startOnce();
    static final WXPayStub WXPAY = WXPayStub.startOnce();

    /**
     * newUser hashes this value into each user's pay_password, and tests send it as payPassword.
     */
    static final String PAY_PASSWORD = "654321";
    /** An Alipay buyer pay code and a WeChat Pay one, as the stand-ins accept them. */
    static final String ALI_CODE = "281234567890123456";
    static final String WX_CODE = "134567890123456789";

    /** A store with its upper unit and one motor (surplus 5, capacity 7) per price, each holding a new product. */
    static class Shop {
        long storeId;
        long upperId;
        /** The push alias of the store's upper unit: store code + upper code. */
        String alias;
        /**
         * Filled in step by step: index i of productIds and motorIds belongs to the i-th price
         * passed to newShop.
         */
        List<Long> productIds = new ArrayList<>();
        List<Long> motorIds = new ArrayList<>();
    }

    static class User {
        long id;
        String mobile;
        String token;
    }

    /**
     * Returns the given number of random decimal digits, leading zeros included; 0 digits gives an
     * empty string.
     */
    static String random(int digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            sb.append(ThreadLocalRandom.current().nextInt(10));
        }
        return sb.toString();
    }

    long insert(String sql, Object... args) {
        // Binds args to the placeholders in order, starting at index 1, and returns the single
        // generated key; getKey throws if the insert produces several.
        KeyHolder keys = new GeneratedKeyHolder();
        jdbc.update(con -> {
            PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, keys);
        return keys.getKey().longValue();
    }

    Shop newShop(String... prices) {
        Shop shop = new Shop();
        // The hierarchy is built top down: store, its upper unit, a serial server under both, then
        // two control panels under the server. Reference columns take ids as text, hence
        // String.valueOf.
        String code = storeCode();
        shop.storeId = insert("INSERT INTO stoer (code, name) VALUES (?, ?)", code, "店" + code);
        String upperCode = random(12);
        shop.alias = code + upperCode;
        shop.upperId = insert("INSERT INTO parts_upper (code, name, stoer) VALUES (?, '上位机', ?)", upperCode, String.valueOf(shop.storeId));
        long hub = insert("INSERT INTO parts_serial_server (code, name, stoer, upper) VALUES (?, 'HUB', ?, ?)",
                random(12), String.valueOf(shop.storeId), String.valueOf(shop.upperId));
        long panel = insert("INSERT INTO parts_control_panel (code, name, serival_server, status, address, port) VALUES (?, '货柜', ?, 0, '1', '1')",
                random(12), String.valueOf(hub));
        // This second panel, status 1, gets no motors; every motor below hangs on the first panel.
        insert("INSERT INTO parts_control_panel (code, name, serival_server, status, address, port) VALUES (?, '传送带', ?, 1, '2', '1')",
                random(12), String.valueOf(hub));
        long kind = insert("INSERT INTO product_classify (parent_id, name, is_hide) VALUES (0, ?, 0)", "类" + random(4));
        int num = 1;
        // One product per price, all in one new category, each in its own motor numbered 1, 2 and
        // so on, with capacity 7, surplus 5 and nothing frozen; [5,0] is the motor() starting
        // point the tests compare against.
        for (String price : prices) {
            long product = insert("INSERT INTO product (name, img, unit, child_classify) VALUES (?, 'p.png', '瓶', ?)", "商品" + random(6), kind);
            shop.productIds.add(product);
            shop.motorIds.add(insert("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, freeze, is_lock, price_new) VALUES (?, 7, ?, ?, 5, 0, 0, ?)",
                    num++, String.valueOf(panel), product, new BigDecimal(price)));
        }
        return shop;
    }

    /** A registered app user (password "secret") with this balance, DingDou and pay password PAY_PASSWORD. */
    User newUser(String balance, int dingDou) throws Exception {
        User user = new User();
        user.mobile = "137" + random(8);
        // appToken must leave a user row for this mobile, or the next query finds none and throws.
        // The pay password is hashed with SHA-256 salted by the user's stored password value.
        user.token = appToken(user.mobile);
        user.id = jdbc.queryForObject("SELECT user_id FROM `user` WHERE mobile = ?", Long.class, user.mobile);
        String password = jdbc.queryForObject("SELECT password FROM `user` WHERE user_id = ?", String.class, user.id);
        jdbc.update("UPDATE `user` SET balance = ?, ding_dou = ?, pay_password = ? WHERE user_id = ?",
                new BigDecimal(balance), dingDou, new Sha256Hash(PAY_PASSWORD, password).toHex(), user.id);
        return user;
    }

    /** A coupon template (type 0 whole, 1 products, 2 kinds) handed to the user; returns the coupon id. */
    long giveCoupon(long userId, String type, String includeData, String priceMin, String money) {
        // Valid from a day ago until ten days ahead and not stopped; the coupon id is returned
        // rather than the user_coupon row's, and tests find that row by coupon_id.
        long coupon = insert("INSERT INTO coupon (name, type, include_data, price_min, money, start_time, stop_time, is_stop) "
                        + "VALUES (?, ?, ?, ?, ?, NOW() - INTERVAL 1 DAY, NOW() + INTERVAL 10 DAY, 0)",
                "券" + random(4), type, includeData, new BigDecimal(priceMin), new BigDecimal(money));
        jdbc.update("INSERT INTO user_coupon (user_id, coupon_id, is_used) VALUES (?, ?, 0)", userId, coupon);
        return coupon;
    }

    /** The buyer paid this Alipay trade: test code alone sets a stand-in's trade paid. */
    static void markAlipayPaid(String outTradeNo) {
        // The trade must already exist, so the order has to be placed with Alipay first; otherwise
        // trade() yields nothing to mark.
        ALIPAY.trade(outTradeNo).status = "TRADE_SUCCESS";
    }

    /** The buyer paid this WeChat Pay trade; returns the payment notification, signed as WeChat Pay signs it. */
    static String markWXPayPaid(String outTradeNo) {
        // The trade is set SUCCESS before the notice is built; total_fee and cash_fee are copied
        // from the trade so the amount matches the order, and signedXml signs the map so the
        // callback accepts it.
        WXPayStub.Trade t = WXPAY.trade(outTradeNo);
        t.state = "SUCCESS";
        Map<String, String> n = new HashMap<>();
        n.put("return_code", "SUCCESS");
        n.put("result_code", "SUCCESS");
        n.put("appid", t.appid);
        n.put("mch_id", t.mchId);
        n.put("nonce_str", random(16));
        n.put("out_trade_no", t.outTradeNo);
        n.put("transaction_id", "42000" + random(12));
        n.put("total_fee", String.valueOf(t.totalFee));
        n.put("cash_fee", String.valueOf(t.totalFee));
        n.put("trade_type", t.tradeType);
        n.put("bank_type", "OTHERS");
        n.put("fee_type", "CNY");
        n.put("openid", "stub-openid");
        n.put("is_subscribe", "N");
        n.put("time_end", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
        return WXPAY.signedXml(n);
    }

    Map<String, Object> order(String orderNum) {
        // queryForMap throws when no order has this number.
        return jdbc.queryForMap("SELECT * FROM order_form WHERE order_num = ?", orderNum);
    }

    String state(String orderNum) {
        return (String) order(orderNum).get("order_state");
    }

    int[] motor(long motorId) {
        // Returns [surplus, freeze]: ordering moves items from the first into the second, and
        // cancelling or refunding moves them back.
        Map<String, Object> m = jdbc.queryForMap("SELECT surplus, freeze FROM parts_motor WHERE id = ?", motorId);
        return new int[]{((Number) m.get("surplus")).intValue(), ((Number) m.get("freeze")).intValue()};
    }

    BigDecimal balance(long userId) {
        return jdbc.queryForObject("SELECT balance FROM `user` WHERE user_id = ?", BigDecimal.class, userId);
    }

    int dingDou(long userId) {
        return jdbc.queryForObject("SELECT ding_dou FROM `user` WHERE user_id = ?", Integer.class, userId);
    }

    /** An order body for /api/orderForm/*: one line per product id and count. */
    Map<String, Object> orderBody(Shop shop, String orderType, String payType, String moneyTotal, String moneyPay, Object... productAndNum) {
        // Arguments come in pairs of product id and count; an odd number of them throws, and
        // Map.of rejects a null in either slot.
        List<Map<String, Object>> products = new ArrayList<>();
        for (int i = 0; i < productAndNum.length; i += 2) {
            products.add(Map.of("productId", productAndNum[i], "num", productAndNum[i + 1]));
        }
        Map<String, Object> body = new HashMap<>();
        body.put("orderType", orderType);
        body.put("payType", payType);
        body.put("storeId", shop.storeId);
        body.put("products", products);
        body.put("orderPaySource", 1);
        body.put("moneyTotal", moneyTotal);
        body.put("moneyPay", moneyPay);
        body.put("spbillCreateIp", "10.0.0.8");
        // Only machine-side types, STORE and RES, carry the upper unit's id.
        if ("STORE".equals(orderType) || "RES".equals(orderType)) {
            body.put("partsUpperId", shop.upperId);
        }
        return body;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> data(Map<String, Object> r) {
        // Unchecked cast of the response's data object; it returns null when the response has
        // none.
        return (Map<String, Object>) r.get("data");
    }

    /** The order number of the newest order of this store. */
    String lastOrder(Shop shop) {
        // store_id is stored as text, so the id is passed as a string; the highest id is the
        // newest order.
        return jdbc.queryForObject("SELECT order_num FROM order_form WHERE store_id = ? ORDER BY id DESC LIMIT 1", String.class,
                String.valueOf(shop.storeId));
    }
}
