/*
 * Tests SMS codes through the app endpoints, the admin endpoints and the sys_sms log. smsCode and
 * SMS.lastCode fetch the codes that SMS captured. create_time in sys_sms is moved back a minute to
 * pass the one-minute resend limit. One test swaps the CLOUD_SMS_CONFIG_KEY setting and restores
 * it in finally, because every test sends through that shared sys_config row.
 */
package com.privenex.appuser;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** SMS codes through the app and the admin, the SMS log and the provider settings. */
class SmsTest extends AppUserTestSupport {

    @Test
    void appSendsAndChecksCodes() throws Exception {
        String mobile = randomMobile();
        String first = smsCode(mobile, "register");
        // The first captured message to this mobile carries the expected sign name.
        assertEquals("示例商店", SMS.messagesTo(mobile).get(0).signName);
        // A second send for the same target within a minute is refused.
        assertEquals("发送过于频繁，请一分钟后再试", post("/api/sms/send", Map.of("biz", "register", "target", mobile), null).get("msg"));
        jdbc.update("update sys_sms set create_time = create_time - interval 1 minute where target = ?", mobile);
        String second = smsCode(mobile, "register");
        // Sending a new code sets the earlier one's status to 1, the same value a checked code
        // gets below.
        assertEquals(1, jdbc.queryForObject("select status from sys_sms where target = ? and code = ? order by id limit 1",
                Integer.class, mobile, first));

        // A code only checks under the biz it was sent for.
        assertEquals("验证码错误", post("/api/sms/valid", Map.of("biz", "login", "target", mobile, "code", second), null).get("msg"));
        assertEquals(0, code(post("/api/sms/valid", Map.of("biz", "register", "target", mobile, "code", second), null)));
        assertEquals(1, jdbc.queryForObject("select status from sys_sms where target = ? and code = ? order by id desc limit 1",
                Integer.class, mobile, second));
        // biz forget requires a registered mobile, and checking a register code does not create an
        // account.
        assertEquals("当前手机号未注册，请注册",
                post("/api/sms/valid", Map.of("biz", "forget", "target", mobile, "code", second), null).get("msg"));
        // Without target the send is refused.
        assertEquals("手机号不能为空", post("/api/sms/send", Map.of("biz", "login"), null).get("msg"));
    }

    @Test
    void aCodeGuessedWrongFiveTimesNoLongerHolds() throws Exception {
        String mobile = randomMobile();
        String code = smsCode(mobile, "login");
        // After five wrong guesses, the right code is refused too.
        for (int i = 0; i < 5; i++) {
            assertEquals("验证码错误", post("/api/sms/valid", Map.of("biz", "login", "target", mobile, "code", "x" + i), null).get("msg"));
        }
        assertEquals("验证码错误", post("/api/sms/valid", Map.of("biz", "login", "target", mobile, "code", code), null).get("msg"));
    }

    @Test
    void sendingFailsWhileTheProviderIsNotConfigured() throws Exception {
        String saved = jdbc.queryForObject("select param_value from sys_config where param_key = 'CLOUD_SMS_CONFIG_KEY'", String.class);
        try {
            // A config with only type 1 leaves the provider unusable, so the send fails with code
            // 500.
            jdbc.update("update sys_config set param_value = '{\"type\":1}' where param_key = 'CLOUD_SMS_CONFIG_KEY'");
            Map<String, Object> r = post("/api/sms/send", Map.of("biz", "login", "target", randomMobile()), null);
            assertEquals(500, code(r));
        } finally {
            // Restores the saved value even if the assertion fails, since other tests send through
            // the same config.
            jdbc.update("update sys_config set param_value = ? where param_key = 'CLOUD_SMS_CONFIG_KEY'", saved);
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    void adminSendsChecksAndKeepsTheLog() throws Exception {
        // configureSms runs first so the admin send has a provider and the config read below
        // returns stub-ak.
        configureSms();
        String admin = adminToken();
        String mobile = randomMobile();
        assertEquals(0, code(post("/sys/sms/send", Map.of("biz", "login", "target", mobile), admin)));
        String code = SMS.lastCode(mobile);
        assertEquals(0, code(post("/sys/sms/valid", Map.of("biz", "login", "target", mobile, "code", code), admin)));
        assertEquals("验证码错误", post("/sys/sms/valid", Map.of("biz", "login", "target", mobile, "code", "000000x"), admin).get("msg"));

        Map<String, Object> config = (Map<String, Object>) get("/sys/sms/config", admin).get("config");
        assertEquals("stub-ak", config.get("alidayuAccessKey"));

        // A manually saved row for the same target makes the page hold two rows; list.get(0) is
        // this saved row, the later of the two.
        assertEquals(0, code(post("/sys/sms/save", Map.of("biz", "login", "target", mobile, "code", "123456", "status", 0), admin)));
        Map<String, Object> page = (Map<String, Object>) get("/sys/sms/list?page=1&limit=5&target=" + mobile, admin).get("page");
        List<Map<String, Object>> list = (List<Map<String, Object>>) page.get("list");
        assertEquals(2, ((Number) page.get("totalCount")).intValue());
        Number id = (Number) list.get(0).get("id");
        assertEquals("123456", list.get(0).get("code"));

        // Setting status to 1 leaves code untouched, as the info read shows.
        assertEquals(0, code(post("/sys/sms/update", Map.of("id", id, "status", 1), admin)));
        Map<String, Object> info = (Map<String, Object>) get("/sys/sms/info/" + id, admin).get("sysSms");
        assertEquals(1, ((Number) info.get("status")).intValue());
        assertEquals("123456", info.get("code"));

        // The delete endpoint takes a JSON array of ids.
        assertEquals(0, code(post("/sys/sms/delete", List.of(id), admin)));
        assertTrue(jdbc.queryForList("select id from sys_sms where id = ?", id).isEmpty());
    }
}
