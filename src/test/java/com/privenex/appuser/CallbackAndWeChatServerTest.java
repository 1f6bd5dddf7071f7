/*
 * Checks two paths. The app login callback writes the device address onto the caller's own user
 * row only. The WeChat server endpoint, called without a token, echoes echostr back only when the
 * signature was made with the configured token.
 */
package com.privenex.appuser;

import com.ifp.wechat.service.SignService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The app records its login device; the WeChat official-account server check. */
class CallbackAndWeChatServerTest extends AppUserTestSupport {

    @Test
    void appLoginRecordsTheDevice() throws Exception {
        Map<String, Object> login = register(randomMobile());
        long id = userId(login);
        String token = (String) login.get("token");
        // equipmentAddress embeds the user id so the read-back cannot match another test's row.
        assertEquals(0, code(post("/api/callback/appLogin", Map.of("userId", id, "equipmentAddress", "reg-" + id), token)));
        assertEquals("reg-" + id, jdbc.queryForObject("select equipment_address from `user` where user_id = ?", String.class, id));
        assertEquals("设备地址为空", post("/api/callback/appLogin", Map.of("userId", id), token).get("msg"));
        String other = (String) register(randomMobile()).get("token");
        // The row is read again below to prove the refused call by another user's token changed
        // nothing.
        assertEquals("用户信息错误", post("/api/callback/appLogin", Map.of("userId", id, "equipmentAddress", "other"), other).get("msg"));
        assertEquals("reg-" + id, jdbc.queryForObject("select equipment_address from `user` where user_id = ?", String.class, id));
    }

    /**
     * Bound from the test context's wechat.token property and used to build a signature the
     * endpoint should accept.
     */
    @Value("${wechat.token}")
    String token;

    @Test
    void weChatServerEchoesOnlyForAValidSignature() throws Exception {
        // the program hands the wechat.token setting to the signature check when it starts
        String signature = SignService.sign(token, "1700000000", "n1");
        assertEquals("hello", echo(signature));
        // A changed signature yields an empty body rather than an error.
        assertEquals("", echo("bad" + signature));
    }

    /**
     * Sends the four query parameters of the WeChat check, with the same timestamp and nonce that
     * were signed, and returns the raw response body.
     */
    private String echo(String signature) throws Exception {
        return mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/api/weChatServer").param("signature", signature).param("timestamp", "1700000000")
                .param("nonce", "n1").param("echostr", "hello")).andReturn().getResponse().getContentAsString();
    }
}
