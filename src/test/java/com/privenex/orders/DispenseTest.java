/*
 * Tests how the vending machine dispenses paid orders, using a push stub that records messages per
 * machine alias. A machine order is placed without a token and marked paid by Alipay, and the
 * order status query then moves it to PAY. Send-out pushes the order to the machine. The machine's
 * out callback then finishes it and clears the lane's freeze, or records a failure that leaves it
 * paid. Lane state is read through motor() as surplus and frozen count. Other tests cover balance
 * reservations, pickup codes, and lane choice across control panels.
 */
package com.privenex.orders;

import java.util.Map;

import com.privenex.stubs.JPushStub;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Dispensing at the machine.
 */
class DispenseTest extends OrdersTestSupport {
    /**
     * Started once and shared by every test in the class; messages are looked up by the shop's
     * alias.
     */
    static final JPushStub PUSH = JPushStub.startOnce();

    /** A STORE order of the shop's first product, paid by Alipay QR code and synced by the machine. */
    String paidMachineOrder(Shop shop, int num) throws Exception {
        // A STORE order at 3.00 each with payType "2", overwritten below with totals for the
        // requested count.
        Map<String, Object> body = orderBody(shop, "STORE", "2", "3.00", "3.00", shop.productIds.get(0), num);
        // Totals scale with the count: 2 items give "6.00".
        body.put("moneyTotal", String.valueOf(3 * num) + ".00");
        body.put("moneyPay", String.valueOf(3 * num) + ".00");
        body.put("authCode", ALI_CODE);
        Map<String, Object> r = post("/api/orderForm/subMachine2", body, null);
        assertEquals(0, code(r), r.toString());
        String orderNum = lastOrder(shop);
        // Marking the payment done alone is not enough; the status query is what moves the order
        // to PAY.
        markAlipayPaid(orderNum);
        post("/api/callback/query/orderStatus", Map.of("orderNum", orderNum), null);
        assertEquals("PAY", state(orderNum));
        return orderNum;
    }

    @Test
    void paidOrderIsPushedToTheMachineWhichReportsItOut() throws Exception {
        Shop shop = newShop("3.00");
        String orderNum = paidMachineOrder(shop, 2);
        Map<String, Object> send = post("/api/callback/send/out", Map.of("orderNum", orderNum, "storeId", shop.storeId), null);

        assertEquals("SUCCESS", data(send).get("result_code"), send.toString());
        // The push to the shop's machine carries the order number.
        assertTrue(PUSH.messagesTo(shop.alias).get(0).toString().contains(orderNum));
        Map<String, Object> pull = post("/api/product/cabinetShipment", Map.of("orderNum", orderNum, "storeId", shop.storeId), null);
        // MSG_FINISHED is the expected answer here; the assertion message is what shows when the
        // pushed message is still pending.
        assertEquals("MSG_FINISHED", data(pull).get("error_code"), "the pushed message is still pending: " + pull);

        Map<String, Object> out = post("/api/callback/order/out", Map.of("orderNum", orderNum, "status", 0), null);
        assertEquals(0, code(out), out.toString());
        assertEquals("FINISH", state(orderNum));
        // After two items go out, the lane reads 3 left and nothing frozen.
        assertArrayEquals(new int[]{3, 0}, motor(shop.motorIds.get(0)), "the frozen items leave the motor");
        assertEquals("0", String.valueOf(order(orderNum).get("pickup_status")));
        // A second out report is refused because the order is already FINISH.
        assertEquals("订单状态错误", post("/api/callback/order/out", Map.of("orderNum", orderNum, "status", 0), null).get("msg"));
    }

    @Test
    void aFrozenMotorOffTheMotorPanelsLeavesItsShareToTheNext() throws Exception {
        Shop shop = newShop("3.00");
        long lane = shop.motorIds.get(0);
        String panel = jdbc.queryForObject("SELECT control_panel FROM parts_motor WHERE id = ?", String.class, lane);
        // The conveyor is the other panel on the same serial server with status 1.
        String conveyor = jdbc.queryForObject("SELECT c.id FROM parts_control_panel c JOIN parts_control_panel p ON p.serival_server = c.serival_server"
                + " WHERE p.id = ? AND c.status = 1", String.class, panel);
        // the first lane of the product, holding one, sits on the conveyor panel; a second lane on the motor panel
        jdbc.update("UPDATE parts_motor SET surplus = 1, control_panel = ? WHERE id = ?", conveyor, lane);
        // The second lane sits on the original motor panel with surplus 5 and freeze 0.
        long second = insert("INSERT INTO parts_motor (num, capacity, control_panel, goods, surplus, freeze, is_lock, price_new) VALUES (2, 7, ?, ?, 5, 0, 0, 3)",
                panel, shop.productIds.get(0));
        // The first order takes the lone item on lane one, so the second lands on the second lane:
        // {4, 1}.
        paidMachineOrder(shop, 1);
        String orderNum = paidMachineOrder(shop, 1);
        assertArrayEquals(new int[]{4, 1}, motor(second));

        // the order frozen on the second lane is dispensed from it, though the first lane is frozen too
        post("/api/callback/send/out", Map.of("orderNum", orderNum, "storeId", shop.storeId), null);
        String pushed = PUSH.messagesTo(shop.alias).get(0).getJSONArray("data").toString();
        // The push names the second lane, the one this order froze.
        assertTrue(pushed.contains("\"motorId\":" + second), pushed);
    }

    @Test
    void reservationPaidByBalanceAtTheMachineIsDispensed() throws Exception {
        Shop shop = newShop("2.50");
        User user = newUser("5.00", 0);
        Map<String, Object> res = post("/api/orderForm/reserve", Map.of("orderType", "RES", "userId", user.id,
                "storeId", shop.storeId, "productId", shop.productIds.get(0)), null);
        assertEquals(0, code(res), res.toString());
        String orderNum = lastOrder(shop);
        // Puts an unexpired upperPay code in place so the balance payment can be confirmed with
        // it.
        jdbc.update("INSERT INTO sys_sms (biz, target, code, status, end_date) VALUES ('upperPay', ?, '2468', 0, NOW() + INTERVAL 5 MINUTE)", user.mobile);
        Map<String, Object> pay = post("/api/orderForm/reserve/pay", Map.of("orderNum", orderNum, "storeId", shop.storeId, "userId", user.id,
                "orderType", "RES", "payType", "0", "smsCode", "2468", "partsUpperId", shop.upperId, "moneyPay", "2.50"), null);
        // payType "0" pays the 2.50 from the 5.00 balance.
        assertEquals(0, code(pay), pay.toString());
        assertEquals("PAY", state(orderNum));

        Map<String, Object> send = post("/api/callback/send/out", Map.of("orderNum", orderNum, "storeId", shop.storeId), null);
        assertEquals("SUCCESS", data(send).get("result_code"), send.toString());
        assertTrue(PUSH.messagesTo(shop.alias).get(0).toString().contains(orderNum));
    }

    @Test
    void pickupCodeFindsTheOrderAndAFailedDispenseIsRecorded() throws Exception {
        Shop shop = newShop("6.00");
        User user = newUser("6.00", 0);
        // The 6.00 price equals the balance, and the pay password is what lets appSub pay it.
        Map<String, Object> body = orderBody(shop, "APP-RES", "0", "6.00", "6.00", shop.productIds.get(0), 1);
        body.put("userId", user.id);
        body.put("payPassword", PAY_PASSWORD);
        Map<String, Object> paid = post("/api/orderForm/appSub", body, user.token);
        String orderNum = (String) data(paid).get("orderNum");

        // The pickup code returned by appSub finds the order.
        Map<String, Object> byCode = post("/api/product/getcode", Map.of("getCode", data(paid).get("getCode")), null);
        assertEquals("SUCCESS", data(byCode).get("result_code"), byCode.toString());
        assertEquals("取货码错误", post("/api/product/getcode", Map.of("getCode", "x"), null).get("msg"));

        // Status 1 records the loss count against the order and leaves it PAY.
        Map<String, Object> failed = post("/api/callback/order/out", Map.of("orderNum", orderNum, "status", 1, "loseCount", 1), null);
        assertEquals(0, code(failed), failed.toString());
        assertEquals(1, jdbc.queryForObject("SELECT lose_count FROM order_form_return WHERE order_num = ?", Integer.class, orderNum));
        assertEquals("PAY", state(orderNum));

        Map<String, Object> thaw = post("/api/product/delete/freeze",
                Map.of("id", String.valueOf(shop.motorIds.get(0)), "succCount", "1", "orderNum", orderNum), null);
        assertEquals(0, code(thaw), thaw.toString());
        // Thawing with one success leaves the lane at 4 with nothing frozen.
        assertArrayEquals(new int[]{4, 0}, motor(shop.motorIds.get(0)));

        assertEquals(0, code(post("/api/callback/order/print", Map.of("orderNum", orderNum, "printStatus", "1"), null)));
        assertEquals(1, ((Number) order(orderNum).get("print_status")).intValue());
        // Only a known print status is accepted; 7 is refused.
        assertEquals("回执单状态错误", post("/api/callback/order/print", Map.of("orderNum", orderNum, "printStatus", "7"), null).get("msg"));
    }
}
