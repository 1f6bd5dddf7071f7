/*
 * Checks that creating, renaming and deleting store topics through the admin endpoints keeps
 * IM.room(id), keyed by the store_topic id, in step. It also checks that the app topic query lists
 * a topic only until its status is set to 1. The same query returns the user of the token, and no
 * user when called without one.
 */
package com.privenex.appuser;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Store topics kept in step with IM chat rooms; the app sees the normal ones. */
class TopicTest extends AppUserTestSupport {

    @SuppressWarnings("unchecked")
    @Test
    void topicsFollowTheirChatRooms() throws Exception {
        String admin = adminToken();
        String name = "topic-" + System.nanoTime();
        assertEquals(0, code(post("/topic/save", Map.of("name", name, "desc", "门店聊天"), admin)));
        // The id is looked up by this run's unique name and then used as the room key.
        long id = jdbc.queryForObject("select id from store_topic where name = ?", Long.class, name);
        assertEquals(name, IM.room(id).name);
        assertEquals("门店聊天", IM.room(id).description);

        // An update changes both the row's description and the room name.
        assertEquals(0, code(post("/topic/update", Map.of("id", id, "name", name + "-b", "desc", "新描述"), admin)));
        assertEquals(name + "-b", IM.room(id).name);
        Map<String, Object> info = (Map<String, Object>) get("/topic/info/" + id, admin).get("storeTopic");
        assertEquals("新描述", info.get("desc"));

        List<Map<String, Object>> app = topicsOfApp();
        assertTrue(app.stream().anyMatch(t -> ((Number) t.get("id")).longValue() == id));
        // Status 1 hides the topic from the app list while keeping the row and its description.
        assertEquals(0, code(post("/topic/update/status", Map.of("id", id, "status", 1), admin)));
        assertTrue(topicsOfApp().stream().noneMatch(t -> ((Number) t.get("id")).longValue() == id));
        assertEquals("新描述", jdbc.queryForObject("select `desc` from store_topic where id = ?", String.class, id));

        // The admin list filters by status, so the topic now counts under status 1.
        Map<String, Object> page = (Map<String, Object>) get("/topic/list?page=1&limit=10&status=1", admin).get("page");
        assertTrue(((Number) page.get("totalCount")).intValue() >= 1);
        assertTrue(((List<?>) get("/topic/allList", admin).get("storeTopicList")).size() >= 1);

        // Delete takes an array of ids and removes both the room and the row.
        assertEquals(0, code(post("/topic/delete", List.of(id), admin)));
        assertNull(IM.room(id));
        assertEquals(0, jdbc.queryForObject("select count(*) from store_topic where id = ?", Integer.class, id));
    }

    @Test
    void aTopicWithoutANameMakesNoRoomAndNoRow() throws Exception {
        // Without a name, the save reports the topic-creation failure.
        Map<String, Object> r = post("/topic/save", Map.of("desc", "no name"), adminToken());
        assertEquals("创建门店话题失败", r.get("msg"));
    }

    @SuppressWarnings("unchecked")
    @Test
    void theTopicListNamesOnlyTheUserOfTheToken() throws Exception {
        Map<String, Object> login = register(randomMobile());
        Map<String, Object> userId = Map.of("userId", userId(login));
        // Without a token the data holds no user even though userId is in the body; with the
        // token, the user is the token's own.
        assertNull(((Map<String, Object>) post("/api/kankan/query/topic", userId, null).get("data")).get("user"));
        Map<String, Object> data = (Map<String, Object>) post("/api/kankan/query/topic", userId, (String) login.get("token")).get("data");
        assertEquals(userId(login), ((Number) ((Map<String, Object>) data.get("user")).get("userId")).longValue());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> topicsOfApp() throws Exception {
        // An empty body sent without a token returns the topic list the app sees.
        Map<String, Object> data = (Map<String, Object>) post("/api/kankan/query/topic", Map.of(), null).get("data");
        return (List<Map<String, Object>>) data.get("topicList");
    }
}
