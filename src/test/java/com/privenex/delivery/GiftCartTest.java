/*
 * Drives the admin gift-card batch endpoints and the app's exchange endpoint, and checks rows
 * through jdbc. A batch is made for a virtual product worth 50.00, and its cards get serial
 * numbers in product_gift_cart_info. sell() marks a card as bought so that it can be exchanged.
 * Exchange adds the card's value to the balance, sets the card to status 2, saves a message and
 * pushes it. The second test checks each refusal and that parallel exchanges of one card pay out
 * once.
 */
package com.privenex.delivery;

import com.privenex.stubs.JPushStub;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Gift-card batches and their card numbers; a user redeems a sold card into balance. */
class GiftCartTest extends DeliveryTestSupport {
    /**
     * Started when the class loads, so pushes made during an exchange are recorded.
     */
    static final JPushStub PUSH = JPushStub.startOnce();

    /** A virtual product worth 50 yuan; returns its product id. */
    private long virtualProduct(String name) {
        // The name must be unique, because the id is read back by name.
        jdbc.update("INSERT INTO product (name, unit, is_virtual) VALUES (?, '张', 1)", name);
        long productId = jdbc.queryForObject("SELECT id FROM product WHERE name = ?", Long.class, name);
        jdbc.update("INSERT INTO product_virtual (product_id, money, use_rule) VALUES (?, 50.00, '全场通用')", productId);
        return productId;
    }

    private List<String> cards(long batchId) {
        // The serial numbers of one batch, in creation order.
        return jdbc.queryForList("SELECT serial_number FROM product_gift_cart_info WHERE product_card_id = ? ORDER BY id", String.class, batchId);
    }

    /** What the missing sale would write: the card is paid by a buyer (test code only). */
    private void sell(String serial, long buyer) {
        // Status 1 with a pay time and a buyer is the sold state that exchange accepts.
        jdbc.update("UPDATE product_gift_cart_info SET card_status = 1, pay_time = NOW(), pay_user = ? WHERE serial_number = ?", buyer, serial);
    }

    @Test
    void adminCreatesABatchAndAUserRedeemsASoldCard() throws Exception {
        String admin = adminToken();
        String name = "礼品卡" + unique();
        long productId = virtualProduct(name);
        // Save creates the cards before it answers; MAX(id) picks the batch this call made for the
        // product.
        assertEquals(0, code(post("/giftCart/save", Map.of("productVirtualId", productId, "count", 3), admin)));
        long batchId = jdbc.queryForObject("SELECT MAX(id) FROM product_gift_cart WHERE product_virtual_id = ?", Long.class, productId);
        assertEquals(3, cards(batchId).size(), "the cards exist when save answers");
        // The three serial numbers are all different.
        assertEquals(3, cards(batchId).stream().distinct().count());

        List<Map<String, Object>> list = pageList(get("/giftCart/list?productVirtualId=" + productId, admin));
        assertEquals(name, list.get(0).get("name"));
        // The list joins each batch with its product: the name, the 50.00 value and the creating
        // admin's name.
        assertEquals(50.0, ((Number) list.get(0).get("money")).doubleValue());
        assertEquals("admin", list.get(0).get("createUserName"));
        assertEquals(3, ((Map<?, ?>) get("/giftCart/info/" + batchId, admin).get("productGiftCart")).get("count"));
        // approveStatus 1 is written through to the row.
        assertEquals(0, code(post("/giftCart/update", Map.of("id", batchId, "productVirtualId", productId, "approveStatus", 1), admin)));
        assertEquals(1, jdbc.queryForObject("SELECT approve_status FROM product_gift_cart WHERE id = ?", Integer.class, batchId));

        String mobile = randomMobile();
        String token = appToken(mobile);
        long userId = userId(mobile);
        String card = cards(batchId).get(0);
        sell(card, userId);
        // The card is worth 50.00 and the returned balance is 50.0, so the fresh user's balance
        // went from 0 to 50.
        Map<String, Object> r = post("/api/giftCart/exchange", Map.of("serialNumber", card, "userId", userId), token);
        assertEquals(0, code(r));
        assertEquals(50.0, ((Number) ((Map<?, ?>) r.get("data")).get("balance")).doubleValue());
        assertEquals(0, new BigDecimal("50.00").compareTo(jdbc.queryForObject("SELECT balance FROM `user` WHERE user_id = ?", BigDecimal.class, userId)));
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM product_gift_cart_info WHERE serial_number = ?", card);
        // Status 2 marks the card as used, and the redeeming user is recorded.
        assertEquals(2, row.get("card_status"));
        assertEquals(userId, ((Number) row.get("exchange_user")).longValue());
        List<?> messages = (List<?>) ((Map<?, ?>) post("/api/user/query/message", Map.of("userId", userId, "page", 1, "limit", 10), token).get("data")).get("list");
        // The message shows the amount as 50.0, the way a double prints.
        assertTrue(messages.toString().contains("兑换成功，充值金额：50.0元"));
        assertTrue(PUSH.pushesTo(String.valueOf(userId)).toString().contains("兑换成功，充值金额：50.0元"));

        // Delete takes a bare array of batch ids.
        assertEquals(0, code(post("/giftCart/delete", new long[]{batchId}, admin)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM product_gift_cart WHERE id = ?", Integer.class, batchId));
    }

    @Test
    void unknownUnsoldUsedOrHalfSoldCardsAreRefused() throws Exception {
        String admin = adminToken();
        long productId = virtualProduct("礼品卡" + unique());
        // 101 is over the limit of 100 cards per save.
        assertEquals("礼品卡每次最多生成100张", post("/giftCart/save", Map.of("productVirtualId", productId, "count", 101), admin).get("msg"));
        assertEquals(0, code(post("/giftCart/save", Map.of("productVirtualId", productId, "count", 3), admin)));
        long batchId = jdbc.queryForObject("SELECT MAX(id) FROM product_gift_cart WHERE product_virtual_id = ?", Long.class, productId);
        List<String> cards = cards(batchId);
        assertEquals(3, cards.size());

        String mobile = randomMobile();
        String token = appToken(mobile);
        long userId = userId(mobile);
        assertEquals("礼品卡不存在", post("/api/giftCart/exchange", Map.of("serialNumber", "NO" + unique(), "userId", userId), token).get("msg"));
        // Card 0 still has the status it was created with, so it is refused as being in the wrong
        // state.
        assertEquals("礼品卡状态错误", post("/api/giftCart/exchange", Map.of("serialNumber", cards.get(0), "userId", userId), token).get("msg"));
        jdbc.update("UPDATE product_gift_cart_info SET card_status = 1 WHERE serial_number = ?", cards.get(1));
        // Status 1 without a buyer or pay time is refused with a different message.
        assertEquals("礼品卡信息错误", post("/api/giftCart/exchange", Map.of("serialNumber", cards.get(1), "userId", userId), token).get("msg"));
        sell(cards.get(2), userId);
        // Without a token the exchange fails even for a sold card, which leaves the card unused
        // for the next step.
        assertNotEquals(0, code(post("/api/giftCart/exchange", Map.of("serialNumber", cards.get(2), "userId", userId), null)));
        // the same card sent four times at once is exchanged once
        List<Map<String, Object>> answers = postAtOnce(4, "/api/giftCart/exchange", Map.of("serialNumber", cards.get(2), "userId", userId), token);
        assertEquals(1, answers.stream().filter(a -> code(a) == 0).count(), answers.toString());
        // The card is now used, so a further try is refused, and the balance is still 50.00, paid
        // once.
        assertEquals("礼品卡状态错误", post("/api/giftCart/exchange", Map.of("serialNumber", cards.get(2), "userId", userId), token).get("msg"));
        assertEquals(0, new BigDecimal("50.00").compareTo(jdbc.queryForObject("SELECT balance FROM `user` WHERE user_id = ?", BigDecimal.class, userId)));
    }
}
