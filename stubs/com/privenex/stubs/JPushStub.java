// Stands in for the JPush push API (api.jpush.cn, POST /v3/push), which the jpush-client SDK calls to send
// notifications and custom messages to apps and to the store machines (audience alias = store code + upper code).
package com.privenex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class JPushStub {
    public static final int PORT = 18801;
    private static JPushStub instance;

    private final HttpServer server;
    /** every accepted push: appKey, msgId, sendno, platform, alias, tag, all, notification, message, extras, payload */
    private final List<Map<String, Object>> pushes = new CopyOnWriteArrayList<>();
    private long msgSeq = 1000;

    private JPushStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/v3/push", this::handle);
        server.start();
    }

    public static synchronized JPushStub startOnce() {
        if (instance == null) {
            try {
                instance = new JPushStub();
            } catch (IOException e) {
                throw new IllegalStateException("JPush stand-in cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("JPush stand-in on http://127.0.0.1:" + PORT);
    }

    /** Every push accepted so far, oldest first. */
    public List<Map<String, Object>> pushes() {
        return new ArrayList<>(pushes);
    }

    /** The pushes whose audience names this alias, oldest first. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> pushesTo(String alias) {
        return pushes.stream().filter(p -> ((List<String>) p.get("alias")).contains(alias)).collect(Collectors.toList());
    }

    /** The custom-message contents (msg_content) sent to this alias, parsed as JSON objects, oldest first. */
    public List<JSONObject> messagesTo(String alias) {
        return pushesTo(alias).stream().filter(p -> p.get("message") != null)
                .map(p -> JSON.parseObject(((JSONObject) p.get("message")).getString("msg_content")))
                .collect(Collectors.toList());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, 405, error(1000, "only POST is served"));
                return;
            }
            // Any app key is accepted as long as the header is Basic base64 of key:secret with
            // both parts non-empty. The secret is never compared, whereas JPush answers 1004 to a
            // wrong pair.
            String appKey = appKey(ex.getRequestHeaders().getFirst("Authorization"));
            if (appKey == null) {
                reply(ex, 401, error(1004, "Authen failed"));
                return;
            }
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject payload;
            try {
                payload = JSON.parseObject(body);
            } catch (RuntimeException e) {
                payload = null;
            }
            // Only the presence of these fields is checked here. Platform names, audience forms
            // and field values are not validated as the live API validates them.
            if (payload == null || payload.get("platform") == null || payload.get("audience") == null
                    || (payload.get("notification") == null && payload.get("message") == null)) {
                reply(ex, 400, error(1003, "Parameter value is invalid: platform, audience and notification or message are required"));
                return;
            }
            reply(ex, 200, accept(appKey, payload));
        } catch (RuntimeException e) {
            reply(ex, 500, error(1000, String.valueOf(e.getMessage())));
        }
    }

    private synchronized String accept(String appKey, JSONObject payload) {
        JSONObject options = payload.getJSONObject("options");
        int sendno = options == null ? 0 : options.getIntValue("sendno");
        long msgId = ++msgSeq;
        Map<String, Object> push = new LinkedHashMap<>();
        push.put("appKey", appKey);
        push.put("msgId", msgId);
        push.put("sendno", sendno);
        push.put("platform", payload.get("platform"));
        Object audience = payload.get("audience");
        boolean all = "all".equals(audience);
        JSONObject aud = audience instanceof JSONObject ? (JSONObject) audience : new JSONObject();
        push.put("all", all);
        push.put("alias", strings(aud.getJSONArray("alias")));
        push.put("tag", strings(aud.getJSONArray("tag")));
        push.put("notification", payload.getJSONObject("notification"));
        JSONObject message = payload.getJSONObject("message");
        push.put("message", message);
        Map<String, Object> extras = new LinkedHashMap<>();
        if (message != null && message.getJSONObject("extras") != null) {
            extras.putAll(message.getJSONObject("extras"));
        }
        JSONObject notification = payload.getJSONObject("notification");
        if (notification != null) {
            for (String platform : new String[]{"android", "ios"}) {
                JSONObject n = notification.getJSONObject(platform);
                if (n != null && n.getJSONObject("extras") != null) {
                    extras.putAll(n.getJSONObject("extras"));
                }
            }
        }
        push.put("extras", extras);
        push.put("payload", payload);
        // The push is only recorded for pushes, pushesTo and messagesTo, and nothing reaches any
        // device. No audience is looked up, so an alias with no registered device still gets 200,
        // whereas JPush rejects an audience that matches no device.
        pushes.add(push);
        JSONObject answer = new JSONObject(new LinkedHashMap<>());
        answer.put("sendno", String.valueOf(sendno));
        answer.put("msg_id", String.valueOf(msgId));
        return answer.toJSONString();
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    /** The app key of a "Basic base64(appKey:masterSecret)" header, or null when the header is not of that form. */
    private static String appKey(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon > 0 && colon < pair.length() - 1 ? pair.substring(0, colon) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String error(int code, String message) {
        JSONObject err = new JSONObject();
        err.put("code", code);
        err.put("message", message);
        JSONObject answer = new JSONObject();
        answer.put("error", err);
        return answer.toJSONString();
    }

    private static void reply(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
