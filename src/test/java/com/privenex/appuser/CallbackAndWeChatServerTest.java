package com.privenex.appuser;

import com.ifp.wechat.service.SignService;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Job 9: the app records its login device. Job 10: the WeChat official-account server check. */
class CallbackAndWeChatServerTest extends AppUserTestSupport {

    @Test
    void appLoginRecordsTheDevice() throws Exception {
        long id = userId(register(randomMobile()));
        assertEquals(0, code(post("/api/callback/appLogin", Map.of("userId", id, "equipmentAddress", "reg-" + id), null)));
        assertEquals("reg-" + id, jdbc.queryForObject("select equipment_address from `user` where user_id = ?", String.class, id));
        assertEquals("设备地址为空", post("/api/callback/appLogin", Map.of("userId", id), null).get("msg"));
    }

    @Test
    void weChatServerEchoesOnlyForAValidSignature() throws Exception {
        SignService.setToken("wx-test-token");
        String signature = SignService.sign("wx-test-token", "1700000000", "n1");
        assertEquals("hello", echo(signature));
        assertEquals("", echo("bad" + signature));
    }

    private String echo(String signature) throws Exception {
        return mvc.perform(org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get("/api/weChatServer").param("signature", signature).param("timestamp", "1700000000")
                .param("nonce", "n1").param("echostr", "hello")).andReturn().getResponse().getContentAsString();
    }
}
