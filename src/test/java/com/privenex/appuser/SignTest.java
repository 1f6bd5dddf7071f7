/*
 * Checks the daily sign-in: the first call of a day adds one DingDou and a balance_record row, and
 * a second call the same day is refused. The sign row's streak counters are driven by rewinding
 * lately_date with JDBC instead of waiting for real days.
 */
package com.privenex.appuser;

import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Daily sign-in, once a day for one DingDou, with its streak and records. */
class SignTest extends AppUserTestSupport {

    @Test
    void signInOnceADayForOneDingDou() throws Exception {
        Map<String, Object> login = register(randomMobile());
        String token = (String) login.get("token");
        long id = userId(login);

        // A successful sign-in reply carries the reward text under dingdou rather than msg.
        assertEquals("丁豆+1", post("/api/update/sign/" + id, null, token).get("dingdou"));
        assertEquals("今日已签到，请不要重复签到", post("/api/update/sign/" + id, null, token).get("msg"));
        assertEquals(1, jdbc.queryForObject("select ding_dou from `user` where user_id = ?", Integer.class, id));
        // The record's detailed text is matched by its prefix.
        assertEquals(1, jdbc.queryForObject("select count(*) from balance_record where user_id = ? and detailed like '签到%'", Integer.class, id));

        String today = LocalDate.now().toString();
        assertEquals(0, code(post("/api/find/signRecord", Map.of("userId", id, "signDate", today), token)));
        // A date with no sign-in returns the no-record message.
        assertEquals("没有签到记录", post("/api/find/signRecord", Map.of("userId", id, "signDate", "2001-01-01"), token).get("msg"));
    }

    @Test
    void theStreakGrowsOnNextDaysAndRestartsAfterAGap() throws Exception {
        Map<String, Object> login = register(randomMobile());
        String token = (String) login.get("token");
        long id = userId(login);
        post("/api/update/sign/" + id, null, token);

        // Moving the last sign-in to yesterday makes today's sign-in continue the streak.
        jdbc.update("update sign set lately_date = now() - interval 1 day where user_id = ?", id);
        assertEquals(0, code(post("/api/update/sign/" + id, null, token)));
        assertEquals(Map.of("continuity_sign_day", 2, "sign_day_sum", 2), streak(id));

        // A three-day gap resets continuity_sign_day to 1 while sign_day_sum still grows to 3, and
        // the three sign-ins give three DingDou in all.
        jdbc.update("update sign set lately_date = now() - interval 3 day where user_id = ?", id);
        assertEquals(0, code(post("/api/update/sign/" + id, null, token)));
        assertEquals(Map.of("continuity_sign_day", 1, "sign_day_sum", 3), streak(id));
        assertEquals(3, jdbc.queryForObject("select ding_dou from `user` where user_id = ?", Integer.class, id));
    }

    private Map<String, Object> streak(long userId) {
        return jdbc.queryForMap("select continuity_sign_day, sign_day_sum from sign where user_id = ?", userId);
    }
}
