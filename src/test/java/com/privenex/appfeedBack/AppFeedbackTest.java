/*
 * Covers app users sending feedback with their app token, followed by admin list, update, info,
 * save and delete on the stored rows. Counts are filtered by a unique text, and failed submissions
 * are shown to store nothing.
 */
package com.privenex.appfeedBack;

import com.privenex.sys.SysAdminTestSupport;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Signed-in app users send feedback; admin manages it. */
class AppFeedbackTest extends SysAdminTestSupport {

    @Test
    void usersSendFeedbackAndAdminManagesIt() throws Exception {
        String app = appToken(randomMobile());
        String text = "反馈" + uniq();
        // userId comes from the body, so two posts under one token can be stored for users 42 and
        // 43.
        assertEquals(0, code(post("/api/appFeedBack/add", Map.of("userId", 42, "content", text), app)));
        assertEquals(0, code(post("/api/appFeedBack/add", Map.of("userId", 43, "content", text), app)));
        int id = intOf("select min(id) from app_feedback where content = ?", text);
        // creat_time is not sent, yet it is filled in on insert.
        assertEquals(1, intOf("select count(*) from app_feedback where id = ? and creat_time is not null", id));

        String token = adminToken();
        assertTrue(pageList(get("/appfeedback/list?page=1&limit=1000", token)).stream().filter(e -> text.equals(e.get("content"))).count() == 2);
        assertEquals(0, code(post("/appfeedback/update", Map.of("id", id, "content", text + "!"), token)));
        Map<String, Object> info = map(get("/appfeedback/info/" + id, token), "appFeedback");
        assertEquals(text + "!", info.get("content"));
        // Updating only the content keeps the stored userId of 42.
        assertEquals(42, num(info.get("userId")));
        assertEquals(0, code(post("/appfeedback/save", Map.of("userId", 1, "content", text), token)));
        assertEquals(0, code(post("/appfeedback/delete", new int[]{id}, token)));
        // The admin save adds a third row, and deleting one leaves two.
        assertEquals(2, intOf("select count(*) from app_feedback where content = ?", text));
    }

    @Test
    void feedbackNeedsATokenAndItsFields() throws Exception {
        String text = "反馈" + uniq();
        // Without a token any non-zero code is accepted, since the check may be made before the
        // endpoint's own validation.
        assertNotEquals(0, code(post("/api/appFeedBack/add", Map.of("userId", 1, "content", text), null)));
        String app = appToken(randomMobile());
        // Missing userId or missing content is each refused with 500.
        assertEquals(500, code(post("/api/appFeedBack/add", Map.of("content", text), app)));
        assertEquals(500, code(post("/api/appFeedBack/add", Map.of("userId", 1), app)));
        assertEquals(0, intOf("select count(*) from app_feedback where content = ?", text));
    }
}
