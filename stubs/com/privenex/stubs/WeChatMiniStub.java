// Stands in for the WeChat mini-program login server (GET /sns/jscode2session, reached by
// Wechat2AutomatServiceImpl through the setting miniprogram.login-url): a code gives an openid and a session key once.
package com.privenex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * GET /sns/jscode2session?appid&secret&js_code&grant_type=authorization_code. A code that the client got for a
 * WeChat user (see {@link #codeFor(String)}) answers that user's openid; any other fresh code answers an openid
 * derived from the code. A code answers once: the second time it gives errcode 40163 "code been used".
 */
public class WeChatMiniStub {
    public static final int PORT = 18804;
    private static WeChatMiniStub instance;

    private final HttpServer server;
    private final Map<String, String> openidByCode = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final Map<String, String> sessionKeyByOpenid = new HashMap<>();

    private WeChatMiniStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/sns/jscode2session", this::handle);
        server.start();
    }

    public static synchronized WeChatMiniStub startOnce() {
        if (instance == null) {
            try {
                instance = new WeChatMiniStub();
            } catch (IOException e) {
                throw new IllegalStateException("WeChat mini-program stand-in cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("WeChat mini-program stand-in on http://127.0.0.1:" + PORT + "/sns/jscode2session");
    }

    /** Plays wx.login() on the phone of the WeChat user with this openid: a new one-time code. */
    public synchronized String codeFor(String openid) {
        String code = UUID.randomUUID().toString().replace("-", "");
        openidByCode.put(code, openid);
        return code;
    }

    /** The session key last given to the openid, or null. */
    public synchronized String sessionKeyOf(String openid) {
        return sessionKeyByOpenid.get(openid);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        String answer;
        String code = p.get("js_code");
        if (isBlank(p.get("appid")) || isBlank(p.get("secret"))) {
            answer = "{\"errcode\":40013,\"errmsg\":\"invalid appid\"}";
        } else if (!"authorization_code".equals(p.get("grant_type"))) {
            answer = "{\"errcode\":40002,\"errmsg\":\"invalid grant_type\"}";
        } else if (isBlank(code)) {
            answer = "{\"errcode\":40029,\"errmsg\":\"invalid code\"}";
        } else {
            synchronized (this) {
                if (!usedCodes.add(code)) {
                    answer = "{\"errcode\":40163,\"errmsg\":\"code been used\"}";
                } else {
                    String openid = openidByCode.remove(code);
                    if (openid == null) {
                        openid = "o" + hash(p.get("appid") + ":" + code).substring(0, 27);
                    }
                    String sessionKey = Base64.getEncoder().encodeToString(
                            hash(openid + ":" + UUID.randomUUID()).substring(0, 16).getBytes(StandardCharsets.US_ASCII));
                    sessionKeyByOpenid.put(openid, sessionKey);
                    answer = "{\"openid\":\"" + openid + "\",\"session_key\":\"" + sessionKey + "\"}";
                }
            }
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
