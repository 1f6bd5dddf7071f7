/*
 * Exercises the account entry points over HTTP: mobile registration with password login, SMS-code
 * login, and WeChat mini-program login with a code that WECHAT.codeFor gives for an openid. Each
 * test makes fresh mobiles or openids so tests can share the database without colliding. The SMS
 * test moves sys_sms timestamps with JDBC to step past the resend wait and to expire a code.
 */
package com.privenex.appuser;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/** Register, password login, SMS login and WeChat mini-program login. */
class LoginTest extends AppUserTestSupport {

    @Test
    void registerMakesTheImUserAndThePasswordLogsIn() throws Exception {
        String mobile = randomMobile();
        Map<String, Object> login = register(mobile);
        assertEquals(0, code(login));
        assertNotNull(login.get("token"));
        // Registration uses the password secret; the assertion pins what IM.passwordOf reports to
        // the hex SHA-256 of it, not the plain text.
        assertEquals(DigestUtils.sha256Hex("secret"), IM.passwordOf(mobile));
        assertEquals(0, code(get("/api/user/userentity/byid/" + userId(login), (String) login.get("token"))));

        // A second registration of the same mobile is refused whatever password it carries.
        assertEquals("手机号已注册", post("/api/register", Map.of("mobile", mobile, "password", "x"), null).get("msg"));
        // A wrong password and an unknown mobile give the same message, so the reply does not tell
        // which one was wrong.
        assertEquals("手机号或密码错误", post("/api/login", Map.of("mobile", mobile, "password", "wrong"), null).get("msg"));
        assertEquals("手机号或密码错误", post("/api/login", Map.of("mobile", randomMobile(), "password", "secret"), null).get("msg"));
    }

    @Test
    void smsLoginTakesAValidCodeOnly() throws Exception {
        String mobile = randomMobile();
        long userId = userId(register(mobile));
        // The code is sent for biz login, so checking it under biz forget is refused with the
        // type-mismatch message.
        String code = smsCode(mobile, "login");

        assertEquals("当前消息类型不匹配", post("/api/smsLogin", Map.of("biz", "forget", "target", mobile, "code", code), null).get("msg"));
        assertEquals("验证码错误", post("/api/smsLogin", Map.of("biz", "login", "target", mobile, "code", "x" + code), null).get("msg"));
        String stranger = randomMobile();
        // A valid code for one mobile does not log in a mobile that has no account.
        assertEquals("当前手机号未注册，请注册", post("/api/smsLogin", Map.of("biz", "login", "target", stranger, "code", code), null).get("msg"));

        Map<String, Object> r = post("/api/smsLogin", Map.of("biz", "login", "target", mobile, "code", code), null);
        assertEquals(0, code(r));
        // SMS login returns the same user id that registration created.
        assertEquals(userId, userId(r));
        assertNotNull(r.get("token"));

        // Shifting create_time back a minute gets past the one-minute resend limit, so a second
        // code can be requested.
        jdbc.update("update sys_sms set create_time = create_time - interval 1 minute where target = ?", mobile);
        String expired = smsCode(mobile, "login");
        // end_date is then set into the past, expiring the new code while its value is still
        // correct.
        jdbc.update("update sys_sms set end_date = now() - interval 1 minute where target = ? and code = ?", mobile, expired);
        assertEquals("验证码已失效", post("/api/smsLogin", Map.of("biz", "login", "target", mobile, "code", expired), null).get("msg"));
    }

    @Test
    void miniProgramLoginCreatesANewUserAndFindsAKnownOne() throws Exception {
        String openid = "o" + randomMobile();
        // rowData is a JSON string inside the body; the first login copies its nickname and city
        // onto the new user row.
        Map<String, Object> body = Map.of("rowData", "{\"nickName\":\"小王\",\"gender\":1,\"city\":\"Hangzhou\"}", "signature", "sig");

        String code = WECHAT.codeFor(openid);
        Map<String, Object> first = post("/api/mini/programs/login", with(body, code), null);
        assertEquals(0, code(first));
        assertNotNull(first.get("token"));
        Map<String, Object> row = jdbc.queryForMap("select wx_nickname, wx_sex, wx_city from `user` where wx_openid = ?", openid);
        assertEquals("小王", row.get("wx_nickname"));
        assertEquals("Hangzhou", row.get("wx_city"));

        // A fresh code for the same openid finds the existing user instead of adding a second row,
        // as the count of 1 confirms.
        Map<String, Object> again = post("/api/mini/programs/login", with(body, WECHAT.codeFor(openid)), null);
        assertEquals(userId(first), userId(again));
        assertEquals(1, jdbc.queryForObject("select count(*) from `user` where wx_openid = ?", Integer.class, openid));

        // The first code has already served one login, so offering it again is refused.
        Map<String, Object> reused = post("/api/mini/programs/login", with(body, code), null);
        assertEquals("微信小程序登录校验失败，请重试", reused.get("msg"));
        // Missing rowData is named in the message.
        assertEquals("参数缺失【rowData】", post("/api/mini/programs/login", Map.of("code", "c", "signature", "s"), null).get("msg"));
    }

    /**
     * Copies the immutable Map.of body into a HashMap so the code can be added.
     */
    private static Map<String, Object> with(Map<String, Object> body, String code) {
        Map<String, Object> m = new java.util.HashMap<>(body);
        m.put("code", code);
        return m;
    }
}
