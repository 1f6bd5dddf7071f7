/*
 * Has admins publish app versions through /appversion. Apps then fetch the newest version for
 * their app type from /api/appVersion/getLast without a token. The main test backdates update_time
 * with SQL to pin which row counts as newest, then edits and deletes rows and checks that the
 * answer follows.
 */
package com.privenex.appVersion;

import com.privenex.sys.SysAdminTestSupport;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Admin manages app versions; apps ask for the newest of their type. */
class AppVersionTest extends SysAdminTestSupport {

    /**
     * The type string is unique per test, so type and version number identify exactly one row.
     */
    private int newVersion(String token, String type, String num) throws Exception {
        assertEquals(0, code(post("/appversion/save", Map.of("appType", type, "versionNum", num, "msg", "更新", "apkPath", "http://x/" + num + ".apk"), token)));
        return intOf("select id from app_version where app_type = ? and version_num = ?", type, num);
    }

    @Test
    void adminPublishesVersionsAndAppsGetTheNewestOfTheirType() throws Exception {
        String token = adminToken();
        String android = "android" + uniq(), ios = "ios" + uniq();
        int v1 = newVersion(token, android, "1.0.0");
        int v2 = newVersion(token, android, "1.1.0");
        newVersion(token, ios, "9.9.9");
        // the newest row stays newest even when an older one is back-dated
        jdbc.update("update app_version set update_time = now() - interval 1 day where id = ?", v1);

        // The iOS row saved between the Android ones is not returned, so getLast filters by
        // appType.
        Map<String, Object> last = map(post("/api/appVersion/getLast", Map.of("appType", android), null), "version");
        assertEquals("1.1.0", last.get("versionNum"));
        assertEquals("9.9.9", map(post("/api/appVersion/getLast", Map.of("appType", ios), null), "version").get("versionNum"));

        // saved a day and an hour ago: editing the older one leaves the one saved last the newest
        jdbc.update("update app_version set update_time = now() - interval 1 hour where id = ?", v2);
        // With v1 a day old and v2 an hour old, editing v1's message must not make 1.0.0 the
        // answer.
        assertEquals(0, code(post("/appversion/update", Map.of("id", v1, "msg", "修复"), token)));
        assertEquals("1.1.0", map(post("/api/appVersion/getLast", Map.of("appType", android), null), "version").get("versionNum"));
        assertEquals("修复", map(get("/appversion/info/" + v1, token), "appVersion").get("msg"));
        assertTrue(pageList(get("/appversion/list?page=1&limit=1000", token)).stream().anyMatch(e -> num(e.get("id")) == v2));

        assertEquals(0, code(post("/appversion/delete", new int[]{v2}, token)));
        // Once v2 is deleted, 1.0.0 is the only Android row left.
        assertEquals("1.0.0", map(post("/api/appVersion/getLast", Map.of("appType", android), null), "version").get("versionNum"));
    }

    @Test
    void getLastNeedsAKnownType() throws Exception {
        // A missing appType and a type with no rows are both refused with 500.
        assertEquals(500, code(post("/api/appVersion/getLast", Map.of("x", 1), null)));
        assertEquals(500, code(post("/api/appVersion/getLast", Map.of("appType", "none" + uniq()), null)));
    }
}
