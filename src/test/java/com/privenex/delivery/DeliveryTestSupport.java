/*
 * Gives the delivery tests random test data, inserts that return their ids, user lookup by mobile,
 * page-list unpacking and a polling wait, all on WebTestBase's jdbc.
 */
package com.privenex.delivery;

import com.privenex.WebTestBase;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** Helpers shared by the delivery-area tests. */
abstract class DeliveryTestSupport extends WebTestBase {

    /**
     * "137" plus eight zero-padded digits, so 42 gives 13700000042 and every result has 11 digits.
     */
    static String randomMobile() {
        return "137" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
    }

    /**
     * The nanoTime in base 36 followed by a number below 1000, to keep names and codes apart
     * between calls.
     */
    static String unique() {
        return Long.toString(System.nanoTime(), 36) + ThreadLocalRandom.current().nextInt(1000);
    }

    /** Runs the INSERT and returns the generated id. */
    long insert(String sql, Object... args) {
        // Asks the driver for generated keys; getKey expects a single key, the new row's id.
        org.springframework.jdbc.support.GeneratedKeyHolder keys = new org.springframework.jdbc.support.GeneratedKeyHolder();
        jdbc.update(con -> {
            java.sql.PreparedStatement ps = con.prepareStatement(sql, java.sql.Statement.RETURN_GENERATED_KEYS);
            for (int i = 0; i < args.length; i++) {
                // JDBC parameter indexes start at 1.
                ps.setObject(i + 1, args[i]);
            }
            return ps;
        }, keys);
        return keys.getKey().longValue();
    }

    long userId(String mobile) {
        return jdbc.queryForObject("SELECT user_id FROM `user` WHERE mobile = ?", Long.class, mobile);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> pageList(Map<String, Object> r) {
        return (List<Map<String, Object>>) ((Map<String, Object>) r.get("page")).get("list");
    }

    /**
     * Polls every 200 ms for up to 15 s; a last check runs after the deadline, so a condition met
     * at the very end still passes and one never met fails with the given text.
     */
    static void waitFor(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(200);
        }
        assertTrue(condition.getAsBoolean(), "timed out waiting for " + what);
    }
}
