/*
 * Covers franchise applications, sent by the public without a token either as a JSON POST or as a
 * JSONP GET. It then checks the admin CRUD endpoints on the saved rows. Validation tests confirm
 * that refused submissions store nothing.
 */
package com.privenex.affiliate;

import com.privenex.sys.SysAdminTestSupport;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The public submits franchise applications (JSON and JSONP); admin manages them. */
class AffiliateTest extends SysAdminTestSupport {

    /**
     * JSONP is not JSON, so this bypasses call() and returns the raw response text for string
     * checks.
     */
    private String webPart(String name, String phone, String callback) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get("/api/affiliate/webPart").param("name", name).param("phone", phone)
                .param("email", "a@b.c").param("content", "想加盟").param("callback", callback))
                .andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void publicSubmitsApplicationsAndAdminManagesThem() throws Exception {
        String name = "加盟" + uniq();
        assertEquals(0, code(post("/api/affiliate/part", Map.of("name", name, "phone", "13700000000", "content", "上海加盟"), null)));
        String jsonp = webPart(name, "13600000000", "jQuery123_cb");
        // The JSONP reply wraps the usual JSON result in a call to the given callback name.
        assertTrue(jsonp.startsWith("jQuery123_cb({") && jsonp.endsWith("})"), jsonp);
        assertTrue(jsonp.contains("\"code\":0"), jsonp);
        // One row from each route, both under the same name.
        assertEquals(2, intOf("select count(*) from affiliate where name = ?", name));
        int id = intOf("select min(id) from affiliate where name = ?", name);

        String token = adminToken();
        assertTrue(pageList(get("/affiliate/list?page=1&limit=1000", token)).stream().filter(e -> name.equals(e.get("name"))).count() == 2);
        assertEquals(0, code(post("/affiliate/update", Map.of("id", id, "email", "new@x.y"), token)));
        Map<String, Object> info = map(get("/affiliate/info/" + id, token), "affiliate");
        assertEquals("new@x.y", info.get("email"));
        assertEquals("13700000000", info.get("phone"));
        // The admin save adds a third row, and deleting one brings the count back to 2.
        assertEquals(0, code(post("/affiliate/save", Map.of("name", name, "phone", "1"), token)));
        assertEquals(0, code(post("/affiliate/delete", new int[]{id}, token)));
        assertEquals(2, intOf("select count(*) from affiliate where name = ?", name));
    }

    @Test
    void applicationsNeedNameAndPhone() throws Exception {
        String name = "加盟" + uniq();
        // A missing name and a blank phone are both refused with code 500.
        assertEquals(500, code(post("/api/affiliate/part", Map.of("phone", "13700000000"), null)));
        assertEquals(500, code(post("/api/affiliate/part", Map.of("name", name, "phone", ""), null)));
        // A refused JSONP submission still comes back wrapped, carrying code 500.
        String jsonp = webPart(name, "", "cb");
        assertTrue(jsonp.startsWith("cb(") && jsonp.contains("\"code\":500"), jsonp);
        // the callback name keeps only identifier characters
        assertTrue(webPart(name, "1", "x<script>").startsWith("xscript("));
        // Only the "1" phone submission passed validation, so it is the sole stored row.
        assertEquals(1, intOf("select count(*) from affiliate where name = ?", name));
    }
}
