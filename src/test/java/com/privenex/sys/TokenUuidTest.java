/*
 * Covers admin CRUD on the token_uuid table and the app side, where a signed-in app user binds a
 * machine screen's uuid to their token. Admin endpoints take JSON and use the token string as the
 * record key. The /api endpoints take the uuid as a form parameter and the app token as the
 * caller, set status 1 on binding, and move a user's binding when they scan a second screen.
 */
package com.privenex.sys;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Machine-login records; a signed-in app user binds a machine screen's QR code (uuid) to their token. */
class TokenUuidTest extends SysAdminTestSupport {

    /**
     * Sends the uuid as a request parameter rather than a JSON body, through call with the given
     * token.
     */
    private Map<String, Object> form(String url, String uuid, String token) throws Exception {
        return call(MockMvcRequestBuilders.post(url).param("uuid", uuid), token);
    }

    @Test
    void adminManagesMachineLoginRecords() throws Exception {
        String token = adminToken();
        String a = "t" + uniq(), b = "t" + uniq();
        assertEquals(0, code(post("/tokenuuid/save", Map.of("token", a, "uuid", "u" + a, "status", 1), token)));
        assertEquals(0, code(post("/tokenuuid/save", Map.of("token", b, "uuid", "u" + b, "status", 1), token)));
        assertTrue(pageList(get("/tokenuuid/list?page=1&limit=1000", token)).stream().anyMatch(e -> b.equals(e.get("token"))));

        // The record is addressed by its token. The unchanged uuid shows that fields not sent are
        // kept.
        assertEquals(0, code(post("/tokenuuid/update", Map.of("token", a, "status", 0), token)));
        Map<String, Object> info = map(get("/tokenuuid/info/" + a, token), "tokenUuid");
        assertEquals(0, num(info.get("status")));
        assertEquals("u" + a, info.get("uuid"));

        // Delete takes an array of token strings, not numeric ids.
        assertEquals(0, code(post("/tokenuuid/delete", new String[]{a, b}, token)));
        assertEquals(0, intOf("select count(*) from token_uuid where token in (?, ?)", a, b));
    }

    @Test
    void appUserBindsAndReleasesAScreen() throws Exception {
        // A random mobile number gives a fresh app user, so no earlier binding gets in the way.
        String token = appToken(randomMobile());
        String first = "qr" + uniq(), second = "qr" + uniq();
        assertEquals(0, code(form("/api/tokenuuid/save", first, token)));
        Map<String, Object> bound = map(get("/api/tokenuuid/info/" + first, token), "tokenUuid");
        assertEquals(token, bound.get("token"));
        assertEquals(1, num(bound.get("status")));

        // scanning another screen moves the user's binding there
        assertEquals(0, code(form("/api/tokenuuid/save", second, token)));
        // After the second scan, the first uuid no longer has a record for this user.
        assertNull(get("/api/tokenuuid/info/" + first, token).get("tokenUuid"));
        // The update on the bound uuid releases it, turning status 1 into 0.
        assertEquals(0, code(form("/api/tokenuuid/update", second, token)));
        assertEquals(0, num(map(get("/api/tokenuuid/info/" + second, token), "tokenUuid").get("status")));
    }

    @Test
    void bindingNeedsAValidAppToken() throws Exception {
        String uuid = "qr" + uniq();
        // Neither a missing nor an unknown app token succeeds, and the count check shows that no
        // row was stored.
        assertNotEquals(0, code(form("/api/tokenuuid/save", uuid, null)));
        assertNotEquals(0, code(form("/api/tokenuuid/save", uuid, "not-a-token")));
        assertEquals(0, intOf("select count(*) from token_uuid where uuid = ?", uuid));
    }
}
