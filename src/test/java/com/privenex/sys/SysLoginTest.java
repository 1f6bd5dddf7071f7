/*
 * Covers admin sign-in and how the admin endpoints gate a request, using /appfeedback/list as the
 * probe. The answer's code field carries the outcome: 0 for success, 500 for a wrong password, 401
 * for a missing, unknown or expired token, and 403 for a valid token that lacks the permission.
 * One test builds a user, role and menu directly in the tables to show that permissions come from
 * role menus.
 */
package com.privenex.sys;

import com.privenex.WebTestBase;
import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;

import java.util.Map;
import java.util.UUID;

import static org.junit.jupiter.api.Assertions.*;

class SysLoginTest extends WebTestBase {

    @Test
    void adminLogsInAndWrongPasswordIsRefused() throws Exception {
        // Logs in as the seeded admin with password admin. The null token is passed because login
        // needs none.
        Map<String, Object> r = post("/sys/login", Map.of("username", "admin", "password", "admin"), null);
        assertEquals(0, code(r));
        assertNotNull(r.get("token"));
        assertTrue(((Number) r.get("expire")).intValue() > 0);

        Map<String, Object> wrong = post("/sys/login", Map.of("username", "admin", "password", "nope"), null);
        assertEquals(500, code(wrong));
        assertNull(wrong.get("token"));
    }

    @Test
    void adminEndpointNeedsTokenAndPermission() throws Exception {
        // A missing token and an unknown token both give 401, so identity is checked before
        // permissions.
        assertEquals(401, code(get("/appfeedback/list?page=1&limit=10", null)));
        assertEquals(401, code(get("/appfeedback/list?page=1&limit=10", "no-such-token")));

        Map<String, Object> r = get("/appfeedback/list?page=1&limit=10", adminToken());
        assertEquals(0, code(r));
        assertNotNull(r.get("page"));

        // viewer (seeded, no role) signs in but lacks appfeedback:list
        String viewer = login("viewer", "viewer");
        assertNotNull(viewer);
        assertEquals(403, code(get("/appfeedback/list?page=1&limit=10", viewer)));
    }

    /** A user that is not the super admin gets the perms of its roles' menus, comma-joined values split. */
    @Test
    void permissionsComeFromRoleMenus() throws Exception {
        String name = "u" + UUID.randomUUID().toString().substring(0, 8);
        // The stored password is the SHA-256 hex of the password followed by the salt, here "pw" +
        // "s" = "pws". Login with "pw" succeeds only if the server hashes the same way.
        jdbc.update("INSERT INTO sys_user (username, password, salt, status) VALUES (?, ?, 's', 1)",
                name, DigestUtils.sha256Hex("pw" + "s"));
        Long userId = jdbc.queryForObject("SELECT user_id FROM sys_user WHERE username = ?", Long.class, name);
        jdbc.update("INSERT INTO sys_role (role_name) VALUES (?)", name);
        Long roleId = jdbc.queryForObject("SELECT role_id FROM sys_role WHERE role_name = ?", Long.class, name);
        // A menu whose perms holds two comma-joined values. The user must receive each of them
        // separately for the list call to pass.
        jdbc.update("INSERT INTO sys_menu (parent_id, name, perms, type) VALUES (0, ?, 'appfeedback:info,appfeedback:list', 2)", name);
        Long menuId = jdbc.queryForObject("SELECT menu_id FROM sys_menu WHERE name = ?", Long.class, name);
        jdbc.update("INSERT INTO sys_user_role (user_id, role_id) VALUES (?, ?)", userId, roleId);
        jdbc.update("INSERT INTO sys_role_menu (role_id, menu_id) VALUES (?, ?)", roleId, menuId);

        String token = login(name, "pw");
        assertEquals(0, code(get("/appfeedback/list?page=1&limit=10", token)));
        // appfeedback:delete is not among the menu's perms, so the call is refused with 403
        // whatever ids are sent.
        assertEquals(403, code(post("/appfeedback/delete", new Integer[]{-1}, token)));
    }

    @Test
    void expiredAdminTokenIsRefused() throws Exception {
        String token = adminToken();
        // Sets the token's expiry one minute in the past, so the next request sees an expired
        // token.
        jdbc.update("UPDATE sys_user_token SET expire_time = NOW() - INTERVAL 1 MINUTE WHERE token = ?", token);
        assertEquals(401, code(get("/appfeedback/list?page=1&limit=10", token)));
    }
}
