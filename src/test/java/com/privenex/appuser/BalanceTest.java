/*
 * Registers a user and checks the credit history endpoints against credits written straight into
 * the database, since the credit endpoints refuse an app token. JDBC inserts two balance rows and
 * one DingDou row, and updates the user row to match, so the history totals and the stored balance
 * agree. It also checks that the pickup-code listing needs an order state.
 */
package com.privenex.appuser;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Balance and DingDou credits with their records, the histories and the pickup codes. */
class BalanceTest extends AppUserTestSupport {

    @SuppressWarnings("unchecked")
    @Test
    void creditsLeaveRecordsThatTheHistoriesList() throws Exception {
        Map<String, Object> login = register(randomMobile());
        String token = (String) login.get("token");
        long id = userId(login);

        // A new user starts with no DingDou records and zero ding_dou, the baseline for the counts
        // asserted later.
        Map<String, Object> empty = (Map<String, Object>) get("/api/user/find/userentity/DingDou?userId=" + id + "&page=1&limit=10", token).get("data");
        assertEquals(0, ((List<?>) empty.get("list")).size());
        assertEquals(0, ((Number) empty.get("ding_dou")).intValue());

        // no payment stands behind these credits: an app token credits nothing
        assertEquals(403, code(post("/api/user/update/user/balance", Map.of("userId", id, "balance", "12.50"), token)));
        assertEquals(403, code(get("/api/user/update/user/dingdou?userId=" + id + "&dingDou=5", token)));
        // Rows go in directly because the endpoints above refuse the token. The totals asserted
        // below (2 and 1) show that consumption_type 2 rows fill the balance history and type 1
        // rows fill the DingDou history.
        jdbc.update("insert into balance_record (user_id, consumption_type, detailed, operation_date, operation_count, state) values "
                + "(?, 2, '余额增加', now(), 12.50, 1), (?, 2, '余额增加', now(), 1, 1), (?, 1, '获得丁豆', now(), 5, 1)", id, id, id);
        // 12.50 + 1 = 13.50, so the user's balance agrees with the two balance rows inserted
        // above.
        jdbc.update("update `user` set balance = 13.50, ding_dou = 5 where user_id = ?", id);
        // The token of a different registered user is refused for this userId.
        assertEquals("用户信息错误", get("/api/user/find/userentity/balance?userId=" + id + "&page=1&limit=1",
                (String) register(randomMobile()).get("token")).get("msg"));

        Map<String, Object> balance = (Map<String, Object>) get("/api/user/find/userentity/balance?userId=" + id + "&page=1&limit=1", token).get("data");
        // limit=1 pages the two rows: totalCount still counts both while list holds only one.
        assertEquals(2, ((Number) balance.get("totalCount")).intValue());
        assertEquals(1, ((List<?>) balance.get("list")).size());
        // compareTo matches 13.50 and 13.5 whatever scale the JSON number comes back with.
        assertEquals(0, new java.math.BigDecimal("13.50").compareTo(new java.math.BigDecimal(balance.get("balance").toString())));

        Map<String, Object> dingDou = (Map<String, Object>) get("/api/user/find/userentity/DingDou?userId=" + id + "&page=1&limit=10", token).get("data");
        assertEquals(1, ((Number) dingDou.get("totalCount")).intValue());
        assertEquals(5, ((Number) dingDou.get("ding_dou")).intValue());

        Map<String, Object> codes = (Map<String, Object>) get("/api/user/find/orderFormEntity/getCode?userId=" + id + "&orderState=1&page=1&limit=10", token).get("data");
        assertEquals(0, ((Number) codes.get("totalCount")).intValue());
        // Leaving out orderState gives the missing-parameter message instead of an empty page.
        assertEquals("参数缺失", get("/api/user/find/orderFormEntity/getCode?userId=" + id + "&page=1&limit=10", token).get("msg"));
    }
}
