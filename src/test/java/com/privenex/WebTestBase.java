package com.privenex;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Tests go through HTTP (MockMvc, with the Shiro filter and the api interceptor) against the test database.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class WebTestBase {
    protected static final ObjectMapper JSON = new ObjectMapper();

    @Autowired
    protected MockMvc mvc;
    @Autowired
    protected JdbcTemplate jdbc;

    /** POSTs a JSON body (null for none) with the token, if any, in the token header; returns the R body. */
    protected Map<String, Object> post(String url, Object body, String token) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON);
        if (body != null) {
            request.content(JSON.writeValueAsString(body));
        }
        return call(request, token);
    }

    /** POSTs the same JSON body this many times at once, each on its own thread; returns the R bodies. */
    protected List<Map<String, Object>> postAtOnce(int times, String url, Object body, String token) throws Exception {
        List<Map<String, Object>> answers = Collections.synchronizedList(new ArrayList<>());
        List<Thread> posts = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            posts.add(new Thread(() -> {
                try {
                    answers.add(post(url, body, token));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
        posts.forEach(Thread::start);
        for (Thread t : posts) {
            t.join();
        }
        return answers;
    }

    /** GETs the url (query string included) with the token, if any; returns the R body. */
    protected Map<String, Object> get(String url, String token) throws Exception {
        return call(MockMvcRequestBuilders.get(url), token);
    }

    protected Map<String, Object> call(MockHttpServletRequestBuilder request, String token) throws Exception {
        if (token != null) {
            request.header("token", token);
        }
        String body = mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.readValue(body, new TypeReference<Map<String, Object>>() {});
    }

    /** The seeded super admin's token, got through the admin login. */
    protected String adminToken() throws Exception {
        return login("admin", "admin");
    }

    protected String login(String username, String password) throws Exception {
        return (String) post("/sys/login", Map.of("username", username, "password", password), null).get("token");
    }

    /** Registers the mobile if it is new, signs in through the app login and returns the token. */
    protected String appToken(String mobile) throws Exception {
        post("/api/register", Map.of("mobile", mobile, "password", "secret"), null);
        return (String) post("/api/login", Map.of("mobile", mobile, "password", "secret"), null).get("token");
    }

    /** A code for a store row that a test inserts itself: under ten characters, so the store-code sequence skips it. */
    protected static String storeCode() {
        return "t" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
    }

    protected static int code(Map<String, Object> r) {
        return ((Number) r.get("code")).intValue();
    }
}
