/*
 * Helpers the erp tests use to seed warehouses, products, stock rows and permissioned admin users,
 * built on the `jdbc`, `post` and `code` members of `WebTestBase`. Most helpers insert rows
 * directly and read the new id back by name, so callers pass unique names, usually made with
 * `uniq`.
 */
package com.privenex.erp;

import com.privenex.WebTestBase;
import org.apache.commons.codec.digest.DigestUtils;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Set-up helpers shared by the erp tests: warehouses, products, stock rows and admin users with chosen permissions. */
abstract class ErpTestBase extends WebTestBase {

    static String uniq(String prefix) {
        // A `System.nanoTime()` suffix keeps names apart between tests and runs.
        return prefix + System.nanoTime();
    }

    Integer repository(String name) {
        // The name is used as the code as well, and the status is 1.
        jdbc.update("INSERT INTO repository (name, code, status) VALUES (?, ?, 1)", name, name);
        // If the same name was inserted before, MAX(id) returns the newest of those rows.
        return jdbc.queryForObject("SELECT MAX(id) FROM repository WHERE name = ?", Integer.class, name);
    }

    Integer product(String name) {
        // Every product made here has classify "1" and is not virtual.
        jdbc.update("INSERT INTO product (name, classify, is_virtual) VALUES (?, '1', 0)", name);
        return jdbc.queryForObject("SELECT MAX(id) FROM product WHERE name = ?", Integer.class, name);
    }

    /** Saves a stock row through the admin endpoint and returns its id. */
    Long stock(String token, Integer repositoryId, Integer productId, int stock) throws Exception {
        Map<String, Object> row = Map.of("repositoryId", repositoryId, "repositoryName", "r" + repositoryId,
                "productId", productId, "productName", "p" + productId, "stock", stock);
        // The row is saved through the admin endpoint rather than by insert, so the endpoint's
        // save logic runs.
        assertEquals(0, code(post("/storehouse/save", row, token)));
        // `queryForObject` throws unless exactly one stock row exists for this repository and
        // product pair.
        return jdbc.queryForObject("SELECT id FROM storehouse WHERE repository_id = ? AND product_id = ?", Long.class, repositoryId, productId);
    }

    Integer stockOf(Integer repositoryId, Integer productId) {
        // IFNULL(MAX(...), -1) returns -1 when there is no row, so callers can assert that stock
        // is absent without an exception.
        return jdbc.queryForObject("SELECT IFNULL(MAX(stock), -1) FROM storehouse WHERE repository_id = ? AND product_id = ?",
                Integer.class, repositoryId, productId);
    }

    /** A new admin user in department 1 whose one role holds the given permissions; returns the user id. */
    Long userWithPerms(String username, String... perms) {
        // Each user gets a fresh salt; the stored password is the SHA-256 hex of "pw" followed by
        // that salt.
        String salt = "s" + Long.toHexString(System.nanoTime());
        jdbc.update("INSERT INTO sys_user (username, password, salt, status, dept_id, create_time) VALUES (?, ?, ?, 1, 1, NOW())",
                username, DigestUtils.sha256Hex("pw" + salt), salt);
        Long userId = jdbc.queryForObject("SELECT user_id FROM sys_user WHERE username = ?", Long.class, username);
        // The role is named after the user, and it is looked up by that name, so the username has
        // to be unique.
        jdbc.update("INSERT INTO sys_role (role_name, dept_id, create_time) VALUES (?, 1, NOW())", username);
        Long roleId = jdbc.queryForObject("SELECT role_id FROM sys_role WHERE role_name = ?", Long.class, username);
        jdbc.update("INSERT INTO sys_user_role (user_id, role_id) VALUES (?, ?)", userId, roleId);
        for (String perm : perms) {
            // INSERT ... SELECT grants every menu whose `perms` equals the string; a permission
            // with no menu inserts nothing and raises no error.
            jdbc.update("INSERT INTO sys_role_menu (role_id, menu_id) SELECT ?, menu_id FROM sys_menu WHERE perms = ?", roleId, perm);
        }
        return userId;
    }
}
