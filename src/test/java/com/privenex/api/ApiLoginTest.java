/*
 * Tests app registration, login and token checks through the public /api endpoints, asserting
 * stored state with SQL. It also confirms that a protected endpoint refuses a missing, replaced or
 * expired token.
 */
package com.privenex.api;

import com.privenex.WebTestBase;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

class ApiLoginTest extends WebTestBase {

    /**
     * 10000000 plus a value in [0, 89999998] always has eight digits, giving an 11-character
     * number starting with 139.
     */
    private static String mobile() {
        return "139" + (10000000 + ThreadLocalRandom.current().nextInt(89999999));
    }

    @Test
    void registerLoginAndPostFeedback() throws Exception {
        String mobile = mobile();
        assertEquals(0, code(post("/api/register", Map.of("mobile", mobile, "password", "secret"), null)));
        // The stored password is the SHA-256 hex digest of the plain text.
        assertEquals(DigestUtils.sha256Hex("secret"),
                jdbc.queryForObject("SELECT password FROM `user` WHERE mobile = ?", String.class, mobile));

        Map<String, Object> login = post("/api/login", Map.of("mobile", mobile, "password", "secret"), null);
        assertEquals(0, code(login));
        String token = (String) login.get("token");
        assertNotNull(token);
        assertTrue(((Number) login.get("expire")).intValue() > 0);
        Number userId = (Number) login.get("userId");

        String content = "feedback " + mobile;
        Map<String, Object> body = Map.of("userId", userId, "content", content);
        // Without the token header the same request is refused with 500, and only the authorised
        // retry is stored.
        assertEquals(500, code(post("/api/appFeedBack/add", body, null)));
        assertEquals(0, code(post("/api/appFeedBack/add", body, token)));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM app_feedback WHERE user_id = ? AND content = ?",
                Integer.class, userId, content));
    }

    @Test
    void duplicateMobileUnknownMobileAndWrongPasswordAreRefused() throws Exception {
        String mobile = mobile();
        assertNotNull(appToken(mobile));
        // Registering a taken mobile is refused and adds no second user row.
        assertEquals(500, code(post("/api/register", Map.of("mobile", mobile, "password", "other"), null)));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM `user` WHERE mobile = ?", Integer.class, mobile));

        Map<String, Object> wrong = post("/api/login", Map.of("mobile", mobile, "password", "other"), null);
        assertEquals(500, code(wrong));
        assertNull(wrong.get("token"));
        // A freshly generated mobile, never registered, is refused too.
        assertEquals(500, code(post("/api/login", Map.of("mobile", mobile(), "password", "secret"), null)));
    }

    @Test
    void expiredOrReplacedTokenIsRefused() throws Exception {
        String mobile = mobile();
        String first = appToken(mobile);
        // A second login replaces the first token, so the first is refused below.
        String second = (String) post("/api/login", Map.of("mobile", mobile, "password", "secret"), null).get("token");
        Map<String, Object> body = Map.of("userId", 1, "content", "x");
        assertEquals(500, code(post("/api/appFeedBack/add", body, first)));

        // Backdating expiry by one minute makes the otherwise valid second token fail as well.
        jdbc.update("UPDATE token SET expire_time = NOW() - INTERVAL 1 MINUTE WHERE token = ?", second);
        assertEquals(500, code(post("/api/appFeedBack/add", body, second)));
    }
}
