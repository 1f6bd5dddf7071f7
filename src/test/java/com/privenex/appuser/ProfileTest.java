/*
 * Covers the profile endpoints for a logged-in app user. Name, avatar and sex changes are read
 * back through the by-id summary, and a mobile change is confirmed by a code sent to the new
 * number. When a WeChat-only account binds a mobile that a registered account already holds, the
 * openid, balance and DingDou move onto the registered row and the WeChat row is deleted. The
 * message inbox test checks which messages a user sees. withCode gets a fresh mini-program login
 * code for each login.
 */
package com.privenex.appuser;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Profile summary and changes, mobile checks, WeChat mobile bind and merge, customer service. */
class ProfileTest extends AppUserTestSupport {

    @SuppressWarnings("unchecked")
    @Test
    void userReadsAndChangesTheProfile() throws Exception {
        String mobile = randomMobile();
        Map<String, Object> login = register(mobile);
        String token = (String) login.get("token");
        long id = userId(login);

        assertEquals(0, code(post("/api/user/update/userentity/userName", Map.of("userId", id, "userName", "阿明"), token)));
        // Eleven characters is one over the ten-character limit the message states.
        assertEquals("昵称太长，请在10个字符以内",
                post("/api/user/update/userentity/userName", Map.of("userId", id, "userName", "12345678901"), token).get("msg"));
        assertEquals(0, code(post("/api/user/update/userentity/wxHeadimgurl", Map.of("userId", id, "wxHeadimgurl", "http://img/a.png"), token)));
        assertEquals(0, code(post("/api/user/update/userentity/sex", Map.of("userId", id, "wxSex", 2), token)));

        // The by-id reply carries the user object with a shoppingCartCount beside it; a new user
        // has an empty cart.
        Map<String, Object> r = get("/api/user/userentity/byid/" + id, token);
        Map<String, Object> user = (Map<String, Object>) r.get("user");
        assertEquals("阿明", user.get("userName"));
        assertEquals("http://img/a.png", user.get("wxHeadimgurl"));
        assertEquals(2, ((Number) user.get("wxSex")).intValue());
        assertEquals(0, ((Number) r.get("shoppingCartCount")).intValue());
        // This user's token cannot read the summary of another user's id.
        assertEquals("用户信息错误", get("/api/user/userentity/byid/" + userId(register(randomMobile())), token).get("msg"));
        // Without a token the request fails on the token check.
        assertEquals("token不能为空", get("/api/user/userentity/byid/" + id, null).get("msg"));

        // checkMobile needs no token: a registered mobile is refused and an unused one passes.
        assertEquals("手机号已注册", post("/api/user/checkMobile", Map.of("mobile", mobile), null).get("msg"));
        assertEquals(0, code(post("/api/user/checkMobile", Map.of("mobile", randomMobile()), null)));
        assertEquals("000-00000000", ((Map<String, Object>) get("/api/user/customer/service", null).get("data")).get("phone"));
    }

    @Test
    void mobileChangeNeedsTheOldMobileAndACodeSentToTheNewOne() throws Exception {
        String mobile = randomMobile();
        Map<String, Object> login = register(mobile);
        String token = (String) login.get("token");
        long id = userId(login);
        String newMobile = randomMobile();
        // The code is sent to the new mobile under biz MODIFY_PHONE.
        String code = smsCode(newMobile, "MODIFY_PHONE");

        // Passing the new number as mobile fails, since mobile must equal the account's current
        // number.
        assertEquals("当前手机号码不正确", post("/api/user/update/userentity/mobile",
                Map.of("userId", id, "mobile", newMobile, "newMobile", newMobile, "smsCode", code), token).get("msg"));
        assertEquals("验证码错误", post("/api/user/update/userentity/mobile",
                Map.of("userId", id, "mobile", mobile, "newMobile", newMobile, "smsCode", code + "1"), token).get("msg"));
        assertEquals(0, code(post("/api/user/update/userentity/mobile",
                Map.of("userId", id, "mobile", mobile, "newMobile", newMobile, "smsCode", code), token)));
        // The account now logs in with the new mobile and the unchanged password secret.
        assertEquals(0, code(post("/api/login", Map.of("mobile", newMobile, "password", "secret"), null)));
    }

    @Test
    void wechatUserBindsAFreeMobileOrIsMergedIntoTheRegisteredOne() throws Exception {
        Map<String, Object> body = Map.of("rowData", "{\"nickName\":\"wx\"}", "signature", "s");
        String openid = "o" + randomMobile();
        Map<String, Object> wx = post("/api/mini/programs/login", withCode(body, openid), null);
        long wxId = userId(wx);

        String free = randomMobile();
        // A mobile that no account holds is simply written onto the WeChat user's row.
        assertEquals(0, code(post("/api/user/update/userentity/wxmobile", Map.of("userId", wxId, "mobile", free), (String) wx.get("token"))));
        assertEquals(free, jdbc.queryForObject("select mobile from `user` where user_id = ?", String.class, wxId));

        String openid2 = "o" + randomMobile();
        Map<String, Object> wxLogin2 = post("/api/mini/programs/login", withCode(body, openid2), null);
        long wx2 = userId(wxLogin2);
        // Both rows get a balance and DingDou so the merge can be checked: 5 + 2 = 7 and 3 + 1 =
        // 4.
        jdbc.update("update `user` set balance = 5, ding_dou = 3 where user_id = ?", wx2);
        String mobile = randomMobile();
        long registered = userId(register(mobile));
        jdbc.update("update `user` set balance = 2, ding_dou = 1 where user_id = ?", registered);

        // The first WeChat user's token cannot bind a mobile for wx2.
        assertEquals("用户信息错误", post("/api/user/update/userentity/wxmobile", Map.of("userId", wx2, "mobile", mobile), (String) wx.get("token")).get("msg"));
        // This mobile belongs to registered, so the bind merges wx2 into that account instead of
        // writing the mobile onto wx2.
        assertEquals(0, code(post("/api/user/update/userentity/wxmobile", Map.of("userId", wx2, "mobile", mobile), (String) wxLogin2.get("token"))));
        Map<String, Object> merged = jdbc.queryForMap("select wx_openid, balance, ding_dou from `user` where user_id = ?", registered);
        assertEquals(openid2, merged.get("wx_openid"));
        assertEquals(0, new java.math.BigDecimal("7").compareTo((java.math.BigDecimal) merged.get("balance")));
        assertEquals(4, ((Number) merged.get("ding_dou")).intValue());
        // wx2's own row no longer exists after the merge.
        assertEquals(0, jdbc.queryForObject("select count(*) from `user` where user_id = ?", Integer.class, wx2));
    }

    @SuppressWarnings("unchecked")
    @Test
    void inboxHoldsMessagesToAllSinceSignUpAndToTheUser() throws Exception {
        Map<String, Object> login = register(randomMobile());
        long id = userId(login);
        // A nanosecond mark picks this test's messages out of the shared message table.
        String mark = "m" + System.nanoTime();
        // Four messages are inserted: a broadcast (msg_way 2) from before sign-up, a broadcast a
        // second in the future, one with alias 1,<id> and one with alias 0. Only the second and
        // third should reach this user.
        jdbc.update("insert into message (title, msg_way, alias, create_time) values (?, 2, null, now() - interval 1 day)", mark + "-old");
        jdbc.update("insert into message (title, msg_way, alias, create_time) values (?, 2, null, now() + interval 1 second)", mark + "-all");
        jdbc.update("insert into message (title, msg_way, alias, create_time) values (?, 0, ?, now())", mark + "-one", "1," + id);
        jdbc.update("insert into message (title, msg_way, alias, create_time) values (?, 0, '0', now())", mark + "-other");

        Map<String, Object> data = (Map<String, Object>) post("/api/user/query/message",
                Map.of("userId", id, "page", 1, "limit", 50), (String) login.get("token")).get("data");
        List<String> titles = ((List<Map<String, Object>>) data.get("list")).stream()
                .map(m -> (String) m.get("title")).filter(t -> t != null && t.startsWith(mark)).collect(Collectors.toList());
        // The list equality also fixes the order: -all, stamped a second later, comes before -one.
        assertEquals(List.of(mark + "-all", mark + "-one"), titles);
    }

    /**
     * Copies body and adds a code that WECHAT.codeFor gives for the openid, so each login gets its
     * own code.
     */
    private static Map<String, Object> withCode(Map<String, Object> body, String openid) {
        Map<String, Object> m = new java.util.HashMap<>(body);
        m.put("code", WECHAT.codeFor(openid));
        return m;
    }
}
