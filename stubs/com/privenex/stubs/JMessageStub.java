// Stands in for the JMessage (JPush IM) REST server used by the served jmessage-client through JImUtils
// (setting jmessage.api-host): it keeps IM users with their passwords and chat rooms.
package com.privenex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Requests the SDK makes (Basic auth appKey:masterSecret):
 * POST /v1/users [{username,password}] (201, one answer per user; an existing user gets error 899001);
 * PUT /v1/users/{username}/password {new_password} (204; 404 error 899002 for an unknown user);
 * POST /v1/chatroom {owner_username,name,description} (201 {chatroom_id});
 * PUT /v1/chatroom/{id} {owner_username,name,description} and DELETE /v1/chatroom/{id} (204; 404 error 899056
 * for an unknown room).
 */
public class JMessageStub {
    public static final int PORT = 18802;
    private static JMessageStub instance;

    /** A kept chat room. */
    public static class Room {
        public final long id;
        public volatile String owner;
        public volatile String name;
        public volatile String description;

        Room(long id, String owner, String name, String description) {
            this.id = id;
            this.owner = owner;
            this.name = name;
            this.description = description;
        }
    }

    private final HttpServer server;
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<Long, Room> rooms = new LinkedHashMap<>();
    private final AtomicLong nextRoomId = new AtomicLong(10000 + System.currentTimeMillis() % 100000 * 100);

    private JMessageStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/v1/", this::handle);
        server.start();
    }

    public static synchronized JMessageStub startOnce() {
        if (instance == null) {
            try {
                instance = new JMessageStub();
            } catch (IOException e) {
                throw new IllegalStateException("JMessage stand-in cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("JMessage stand-in on http://127.0.0.1:" + PORT + "/v1/");
    }

    /** The IM password of the user, or null when the user is not registered. */
    public synchronized String passwordOf(String username) {
        return passwords.get(username);
    }

    /** The chat room, or null when there is none with that id. */
    public synchronized Room room(long id) {
        return rooms.get(id);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
        String method = ex.getRequestMethod();
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Any Basic credentials that contain a colon pass, and appKey and masterSecret are never
        // compared, whereas JMessage answers 401 when they do not match a registered app.
        if (auth == null || !auth.startsWith("Basic ")
                || !new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).contains(":")) {
            send(ex, 401, error(899008, "basic auth failed"));
            return;
        }
        Matcher m;
        synchronized (this) {
            if (path.equals("/v1/users") && method.equals("POST")) {
                StringBuilder out = new StringBuilder("[");
                // objects matches only innermost braces, so a user object that holds a nested
                // object loses its outer members and comes back with error 899003 for lacking a
                // username, whereas JMessage reads the full JSON.
                for (Map<String, String> user : objects(body)) {
                    String name = user.get("username");
                    if (out.length() > 1) {
                        out.append(',');
                    }
                    if (name == null || user.get("password") == null) {
                        out.append("{\"username\":").append(quote(name))
                                .append(",\"error\":{\"code\":899003,\"message\":\"username or password invalid\"}}");
                    } else if (passwords.containsKey(name)) {
                        out.append("{\"username\":").append(quote(name))
                                .append(",\"error\":{\"code\":899001,\"message\":\"user exist\"}}");
                    } else {
                        passwords.put(name, user.get("password"));
                        out.append("{\"username\":").append(quote(name)).append('}');
                    }
                }
                send(ex, 201, out.append(']').toString());
            } else if ((m = Pattern.compile("/v1/users/([^/]+)/password").matcher(path)).matches() && method.equals("PUT")) {
                String name = m.group(1);
                String password = objects(body).isEmpty() ? null : objects(body).get(0).get("new_password");
                if (!passwords.containsKey(name)) {
                    send(ex, 404, error(899002, "user not exist"));
                } else if (password == null) {
                    send(ex, 400, error(899003, "new_password invalid"));
                } else {
                    passwords.put(name, password);
                    send(ex, 204, null);
                }
            } else if (path.equals("/v1/chatroom") && method.equals("POST")) {
                Map<String, String> p = objects(body).isEmpty() ? new LinkedHashMap<>() : objects(body).get(0);
                if (p.get("owner_username") == null || p.get("name") == null) {
                    send(ex, 400, error(899003, "owner_username and name are required"));
                } else {
                    long id = nextRoomId.incrementAndGet();
                    rooms.put(id, new Room(id, p.get("owner_username"), p.get("name"), p.get("description")));
                    send(ex, 201, "{\"chatroom_id\":" + id + "}");
                }
            } else if ((m = Pattern.compile("/v1/chatroom/(\\d+)").matcher(path)).matches()
                    && (method.equals("PUT") || method.equals("DELETE"))) {
                Room room = rooms.get(Long.parseLong(m.group(1)));
                if (room == null) {
                    send(ex, 404, error(899056, "chat room not exist"));
                } else if (method.equals("DELETE")) {
                    rooms.remove(room.id);
                    send(ex, 204, null);
                } else {
                    Map<String, String> p = objects(body).isEmpty() ? new LinkedHashMap<>() : objects(body).get(0);
                    if (p.get("owner_username") != null) {
                        room.owner = p.get("owner_username");
                    }
                    if (p.get("name") != null) {
                        room.name = p.get("name");
                    }
                    if (p.get("description") != null) {
                        room.description = p.get("description");
                    }
                    send(ex, 204, null);
                }
            } else {
                send(ex, 404, error(899000, "no such api: " + method + " " + path));
            }
        }
    }

    private static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + quote(message) + "}}";
    }

    private static String quote(String s) {
        if (s == null) {
            return "null";
        }
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** The flat string/number members of each JSON object in the body (an object or an array of objects). */
    private static List<Map<String, String>> objects(String json) {
        List<Map<String, String>> list = new ArrayList<>();
        Matcher obj = Pattern.compile("\\{([^{}]*)}").matcher(json);
        Pattern member = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[-0-9.]+|true|false|null)");
        while (obj.find()) {
            Map<String, String> map = new LinkedHashMap<>();
            Matcher mm = member.matcher(obj.group(1));
            while (mm.find()) {
                String value = mm.group(3) != null ? unescape(mm.group(3)) : ("null".equals(mm.group(2)) ? null : mm.group(2));
                map.put(unescape(mm.group(1)), value);
            }
            list.add(map);
        }
        return list;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n == 'u' && i + 4 < s.length()) {
                    out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    out.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
