/*
 * Runs the app's address book, the Dada fee and city queries, delivery order placement and the
 * Dada status callbacks against DadaStub and JPushStub servers, which are started before the
 * tests. Addresses are added through the API and read back with jdbc. The order test pays from
 * balance, checks what the stub received, then feeds the stub's signed status changes to the
 * callback endpoint. After each callback it checks order_state, the dada_order row, the user's
 * messages and the pushes. A last order to an address outside Dada's cities checks that no order
 * is saved and no balance is taken.
 */
package com.privenex.delivery;

import com.privenex.stubs.DadaStub;
import com.privenex.stubs.JPushStub;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/** Dada delivery, the app's address book, and the messages the status callback leaves. */
class DadaDeliveryTest extends DeliveryTestSupport {
    /**
     * Shared by every test in the class and set in stubs() before any test runs.
     */
    static DadaStub dada;
    static JPushStub push;

    @BeforeAll
    static void stubs() {
        dada = DadaStub.startOnce();
        push = JPushStub.startOnce();
    }

    /**
     * Builds an add or update body in Shanghai's Huangpu district; city is the region code the
     * server maps to a Dada city code, and lat varies so each address gets its own location.
     */
    private Map<String, Object> address(long userId, String address, String city, double lat) {
        Map<String, Object> a = new HashMap<>();
        a.put("userId", userId);
        a.put("address", address);
        a.put("building", "1号楼");
        a.put("province", 310000);
        a.put("city", city);
        a.put("county", 310101);
        a.put("phone", "13900000000");
        a.put("name", "张三");
        a.put("receiverLat", lat);
        a.put("receiverLng", 121.4737);
        a.put("provinceName", "上海市");
        a.put("cityName", "上海市");
        a.put("countyName", "黄浦区");
        return a;
    }

    /**
     * Finds the row by user and street, which unique() keeps to a single match.
     */
    private int addressId(long userId, String address) {
        return jdbc.queryForObject("SELECT id FROM delivery_address WHERE user_id = ? AND address = ?", Integer.class, userId, address);
    }

    @Test
    void addressBookFindsTheDadaCityCodeAndKeepsOneDefault() throws Exception {
        String mobile = randomMobile();
        String token = appToken(mobile);
        long userId = userId(mobile);
        String home = "南京东路" + unique();
        String office = "人民大道" + unique();

        // Two addresses in city 310100, with home added first.
        assertEquals(0, code(post("/api/address/add", address(userId, home, "310100", 31.2304), token)));
        assertEquals(0, code(post("/api/address/add", address(userId, office, "310100", 31.2404), token)));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM delivery_address WHERE id = ?", addressId(userId, home));
        // The Dada city code is filled from city 310100, and the province and county names are
        // stored as sent.
        assertEquals("021", row.get("city_code"));
        assertEquals("上海市", row.get("province_name"));
        assertEquals("黄浦区", row.get("county_name"));

        int officeId = addressId(userId, office);
        // Once office is made the default, getDefault returns it and getByUser lists it first,
        // although home was added first.
        assertEquals(0, code(post("/api/address/setDefault", Map.of("userId", userId, "id", officeId), token)));
        Map<String, Object> def = post("/api/address/getDefault", Map.of("userId", userId), token);
        assertEquals(officeId, ((Map<?, ?>) def.get("data")).get("id"));
        List<?> byUser = (List<?>) post("/api/address/getByUser", Map.of("userId", userId), token).get("data");
        assertEquals(officeId, ((Map<?, ?>) byUser.get(0)).get("id"));
        // This endpoint is a GET that reads a JSON body, so the request is built with MockMvc
        // directly and the raw UTF-8 text is searched for both streets.
        String all = mvc.perform(MockMvcRequestBuilders.get("/api/address/getAddressByUser").header("token", token)
                .contentType(MediaType.APPLICATION_JSON).content("{\"userId\":" + userId + "}"))
                .andReturn().getResponse().getContentAsString(java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(all.contains(home) && all.contains(office));

        // Update needs the row id in the body; the changed name shows which row was written.
        Map<String, Object> update = address(userId, home, "310100", 31.25);
        update.put("id", addressId(userId, home));
        update.put("name", "李四");
        assertEquals(0, code(post("/api/address/update", update, token)));
        assertEquals("李四", jdbc.queryForObject("SELECT name FROM delivery_address WHERE id = ?", String.class, addressId(userId, home)));
        // Without city the update still passes and city_code stays 021.
        update.remove("city");
        update.put("name", "王五");
        assertEquals(0, code(post("/api/address/update", update, token)), "the city may stay as it is");
        assertEquals("王五", jdbc.queryForObject("SELECT name FROM delivery_address WHERE id = ?", String.class, addressId(userId, home)));
        assertEquals("021", jdbc.queryForObject("SELECT city_code FROM delivery_address WHERE id = ?", String.class, addressId(userId, home)));

        // A userId that does not own the row is refused, and the row stays until its owner deletes
        // it.
        assertEquals("用户信息不符", post("/api/address/delete", Map.of("userId", userId + 1, "id", officeId), token).get("msg"));
        assertEquals(0, code(post("/api/address/delete", Map.of("userId", userId, "id", officeId), token)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM delivery_address WHERE id = ?", Integer.class, officeId));
    }

    @Test
    void addressIsRefusedWhenRepeatedOrOutsideDadaCitiesOrWithoutToken() throws Exception {
        String mobile = randomMobile();
        String token = appToken(mobile);
        long userId = userId(mobile);
        String street = "淮海路" + unique();
        // The first add passes; the same street and city sent again is refused as a repeat.
        assertEquals(0, code(post("/api/address/add", address(userId, street, "310100", 31.2), token)));
        assertEquals("用户收货地址信息重复", post("/api/address/add", address(userId, street, "310100", 31.2), token).get("msg"));
        // 深圳 is in the region table but not in Dada's city list
        assertEquals("当前城市暂不支持外卖订单", post("/api/address/add", address(userId, "深南大道" + unique(), "440300", 22.5), token).get("msg"));
        // Without a token the add fails with a non-zero code.
        assertNotEquals(0, code(post("/api/address/add", address(userId, "无令牌" + unique(), "310100", 31.2), null)));
    }

    @Test
    void paidDeliveryOrderGoesToDadaAndItsCallbacksMoveTheOrderAndTellTheUser() throws Exception {
        String mobile = randomMobile();
        String token = appToken(mobile);
        long userId = userId(mobile);
        String street = "西藏中路" + unique();
        assertEquals(0, code(post("/api/address/add", address(userId, street, "310100", 31.2704), token)));
        int addressId = addressId(userId, street);

        // The city and cancel-reason lists are served without a token.
        assertTrue(get("/api/dada/query/city", null).get("data").toString().contains("上海"));
        assertTrue(get("/api/dada/query/cancel", null).get("data").toString().contains("顾客取消订单"));
        // 4.4 km from the city centre: 5 yuan for 3 km, 1.5 for each of the 2 started km more
        Map<?, ?> fee = (Map<?, ?>) post("/api/dada/query/fee", Map.of("addressId", addressId, "code", "11047059"), null).get("data");
        assertEquals(8.0, ((Number) ((Map<?, ?>) fee.get("result")).get("fee")).doubleValue());

        // a store with one motor of a 6-yuan product, and a user with balance and pay password
        long storeId = insert("INSERT INTO stoer (code, name) VALUES (?, '达达门店')", storeCode());
        long upper = insert("INSERT INTO parts_upper (code, name, stoer) VALUES (?, '上位机', ?)", "U" + unique(), String.valueOf(storeId));
        long hub = insert("INSERT INTO parts_serial_server (code, name, stoer, upper) VALUES (?, 'HUB', ?, ?)", "H" + unique(), String.valueOf(storeId), String.valueOf(upper));
        long panel = insert("INSERT INTO parts_control_panel (code, name, serival_server, status, address, port) VALUES (?, '货柜', ?, 0, '1', '1')", "P" + unique(), String.valueOf(hub));
        long productId = insert("INSERT INTO product (name, img, unit) VALUES (?, 'p.png', '瓶')", "外卖商品" + unique());
        insert("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, freeze, is_lock, price_new) VALUES (1, 7, ?, ?, 5, 0, 0, 6.00)", String.valueOf(panel), productId);
        String password = jdbc.queryForObject("SELECT password FROM `user` WHERE user_id = ?", String.class, userId);
        // The pay password is hashed as in the other tests, and the balance starts at 100.
        jdbc.update("UPDATE `user` SET balance = 100, pay_password = ? WHERE user_id = ?", new Sha256Hash("654321", password).toHex(), userId);

        Map<String, Object> body = new HashMap<>();
        // APP-DADA with payType 0 pays from balance; moneyPay 17.00 is the 12.00 for goods plus
        // the 5.00 freightPay.
        body.put("orderType", "APP-DADA");
        body.put("payType", "0");
        body.put("storeId", storeId);
        body.put("products", List.of(Map.of("productId", productId, "num", 2)));
        body.put("orderPaySource", 1);
        body.put("moneyTotal", "12.00");
        body.put("moneyPay", "17.00");
        body.put("freightPay", "5.00");
        body.put("addressId", addressId);
        body.put("userId", userId);
        body.put("payPassword", "654321");
        body.put("spbillCreateIp", "10.0.0.8");
        Map<String, Object> created = post("/api/orderForm/appSub", body, token);
        assertEquals(0, code(created), created.toString());
        String orderNum = (String) ((Map<?, ?>) created.get("data")).get("orderNum");
        // A paid order waits in PAY until the courier callbacks move it on.
        assertEquals("PAY", orderState(orderNum));

        // The stub keeps each addOrder body by origin id; the receiver and city code come from the
        // saved address, and cargo_price is the goods total of 2 × 6.00.
        Map<String, Object> sent = dada.order(orderNum);
        assertNotNull(sent);
        assertEquals("021", sent.get("city_code"));
        assertEquals("张三", sent.get("receiver_name"));
        assertEquals("http://127.0.0.1:8080/api/dada/callback", sent.get("callback"));
        assertEquals(12.0, ((Number) sent.get("cargo_price")).doubleValue());
        // sending again through the endpoint reaches Dada, which refuses the same order twice, and the refusal comes back
        assertEquals("达达发单失败:订单已存在", post("/api/dada/add", Map.of("orderNum", orderNum), token).get("msg"));
        // Another user's token is refused before any call to Dada, so only the first send and the
        // repeat reach addOrder, as the count checks.
        assertEquals("用户信息错误", post("/api/dada/add", Map.of("orderNum", orderNum), appToken(randomMobile())).get("msg"));
        assertEquals(2, dada.requests("/api/order/addOrder").stream()
                .filter(r -> orderNum.equals(((Map<?, ?>) r.get("body")).get("origin_id"))).count());

        // waiting for a courier: only the delivery row changes
        callback(dada.changeStatus(orderNum, 1));
        assertEquals("PAY", orderState(orderNum));
        assertEquals(1, jdbc.queryForObject("SELECT order_status FROM dada_order WHERE origin_id = ?", Integer.class, orderNum));
        // a callback without Dada's signature changes nothing
        callback(Map.of("client_id", "1", "order_id", orderNum, "order_status", 3, "update_time", 1, "signature", "0"));
        assertEquals("PAY", orderState(orderNum));
        // Status 2 moves the order to TAKING and stores the courier's details in dada_order.
        callback(dada.changeStatus(orderNum, 2));
        assertEquals("TAKING", orderState(orderNum));
        Map<String, Object> delivery = jdbc.queryForMap("SELECT * FROM dada_order WHERE origin_id = ?", orderNum);
        assertEquals(2, delivery.get("order_status"));
        assertNotNull(delivery.get("dm_name"));

        // Status 3 and then status 4 move the order to SONG and then FINISH.
        callback(dada.changeStatus(orderNum, 3));
        assertEquals("SONG", orderState(orderNum));
        callback(dada.changeStatus(orderNum, 4));
        assertEquals("FINISH", orderState(orderNum));

        // Across the four callbacks exactly one saved message has this text, and the same text is
        // pushed to the user.
        Map<String, Object> messages = post("/api/user/query/message", Map.of("userId", userId, "page", 1, "limit", 10), token);
        assertEquals(0, code(messages));
        List<?> list = (List<?>) ((Map<?, ?>) messages.get("data")).get("list");
        assertEquals(1, list.stream().filter(m -> "您的订单正在快马加鞭赶来".equals(((Map<?, ?>) m).get("content"))).count());
        assertTrue(push.pushesTo(String.valueOf(userId)).toString().contains("您的订单正在快马加鞭赶来"));

        // an order to a saved address in a city that Dada does not serve: Dada refuses it, so nothing is paid
        long far = insert("INSERT INTO delivery_address (user_id, name, phone, address, receiver_lat, receiver_lng, city_code) VALUES (?, '张三', '13900000000', ?, 22.54, 114.06, '0755')",
                userId, "深南大道" + unique());
        body.put("addressId", far);
        // Dada's refusal comes back as the message, no order_form row stays for the address, and
        // the balance remains 83.00, that is 100 − 17.00 from the first order.
        assertEquals("达达发单失败:城市不支持: 0755", post("/api/orderForm/appSub", body, token).get("msg"));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM order_form WHERE address_id = ?", Integer.class, far));
        assertEquals(0, new java.math.BigDecimal("83.00").compareTo(jdbc.queryForObject("SELECT balance FROM `user` WHERE user_id = ?", java.math.BigDecimal.class, userId)));
    }

    /**
     * Posts the body as JSON to the callback endpoint; the signed bodies from dada.changeStatus
     * and the unsigned one all go through here, and each must get an empty 200.
     */
    private void callback(Map<String, Object> body) throws Exception {
        org.springframework.mock.web.MockHttpServletResponse response = mvc.perform(MockMvcRequestBuilders.post("/api/dada/callback")
                .contentType(MediaType.APPLICATION_JSON).content(JSON.writeValueAsString(body))).andReturn().getResponse();
        assertEquals(200, response.getStatus());
        assertEquals("", response.getContentAsString(), "the callback answers nothing unless it failed");
    }

    /**
     * Reads order_state; queryForObject throws if the order number is unknown.
     */
    private String orderState(String orderNum) {
        return jdbc.queryForObject("SELECT order_state FROM order_form WHERE order_num = ?", String.class, orderNum);
    }
}
