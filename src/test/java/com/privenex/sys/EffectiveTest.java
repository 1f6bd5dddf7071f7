package com.privenex.sys;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** How many minutes an unpaid order stays valid (seeded: status 0 reservations, status 1 other orders). */
class EffectiveTest extends SysAdminTestSupport {

    @Test
    void adminReadsAndSetsTheValidMinutes() throws Exception {
        String token = adminToken();
        Map<String, Object> list = get("/sys/effective/list?page=1&limit=10", token);
        assertTrue(totalCount(list) >= 2);
        // the status filter keeps apart the reservation row and the other-orders row
        List<Map<String, Object>> reservations = pageList(get("/sys/effective/list?status=0", token));
        assertFalse(reservations.isEmpty());
        assertTrue(reservations.stream().allMatch(e -> num(e.get("status")) == 0));
        assertTrue(pageList(get("/sys/effective/list?status=1", token)).stream().allMatch(e -> num(e.get("status")) == 1));

        String before = strOf("select effective_time from sys_effective where id = 2");
        jdbc.update("update sys_effective set time = '2000-01-01 00:00:00' where id = 2");
        try {
            assertEquals(0, code(post("/sys/effective/update", Map.of("id", 2, "effectiveTime", "45", "time", "2001-01-01 00:00:00"), token)));
            Map<String, Object> info = map(get("/sys/effective/info/2", token), "effective");
            assertEquals("45", info.get("effectiveTime"));
            assertEquals(1, num(info.get("status")));
            // the server sets the time, whatever the client sent
            assertTrue(intOf("select count(*) from sys_effective where id = 2 and time > now() - interval 1 minute") == 1);
        } finally {
            jdbc.update("update sys_effective set effective_time = ? where id = 2", before);
        }
    }
}
