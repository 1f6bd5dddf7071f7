// Stands in for the Aliyun SMS gateway (dysmsapi SendSms, reached by SmsUtils through the setting sms.gateway-url):
// it keeps every message it is sent so that a test or a try can read the code back.
package com.privenex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST / with the form parameters of SendSms (Action, PhoneNumbers, SignName, TemplateCode, TemplateParam,
 * AccessKeyId, Signature ...). Answers {"Code":"OK","BizId":...} when the request is complete, otherwise
 * {"Code":"isv.INVALID_PARAMETERS","Message":...}. Start it with {@code main} or {@link #startOnce()}.
 */
public class SmsStub {
    public static final int PORT = 18803;
    private static SmsStub instance;

    /** One message sent through the gateway. */
    public static class Message {
        public final String mobile;
        public final String signName;
        public final String templateParam;
        public final String code;

        Message(String mobile, String signName, String templateParam, String code) {
            this.mobile = mobile;
            this.signName = signName;
            this.templateParam = templateParam;
            this.code = code;
        }
    }

    private final HttpServer server;
    private final List<Message> messages = Collections.synchronizedList(new ArrayList<>());

    private SmsStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized SmsStub startOnce() {
        if (instance == null) {
            try {
                instance = new SmsStub();
            } catch (IOException e) {
                throw new IllegalStateException("SMS stand-in cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("SMS stand-in on http://127.0.0.1:" + PORT + "/");
    }

    /** Every message sent to the mobile, oldest first. */
    public List<Message> messagesTo(String mobile) {
        List<Message> found = new ArrayList<>();
        synchronized (messages) {
            for (Message m : messages) {
                if (m.mobile.equals(mobile)) {
                    found.add(m);
                }
            }
        }
        return found;
    }

    /** The code of the last message sent to the mobile, or null. */
    public String lastCode(String mobile) {
        List<Message> found = messagesTo(mobile);
        return found.isEmpty() ? null : found.get(found.size() - 1).code;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> p = parse(query == null ? body : query + "&" + body);
        String answer;
        String missing = null;
        // TemplateCode is not among the required keys here, though SendSms requires it. Signature
        // only has to be non-empty and is never verified.
        for (String key : new String[]{"AccessKeyId", "Signature", "PhoneNumbers", "SignName", "TemplateParam"}) {
            if (p.get(key) == null || p.get(key).isEmpty()) {
                missing = key;
                break;
            }
        }
        if (!"POST".equals(ex.getRequestMethod()) || !"SendSms".equals(p.get("Action"))) {
            answer = "{\"Code\":\"InvalidAction.NotFound\",\"Message\":\"Specified api is not found\"}";
        } else if (missing != null) {
            answer = "{\"Code\":\"isv.INVALID_PARAMETERS\",\"Message\":\"missing " + missing + "\"}";
        } else {
            Matcher m = Pattern.compile("\"code\"\\s*:\\s*\"([^\"]*)\"").matcher(p.get("TemplateParam"));
            String code = m.find() ? m.group(1) : null;
            for (String mobile : p.get("PhoneNumbers").split(",")) {
                // No text message is sent. Each number is only recorded, with the code read from
                // the code field of TemplateParam, or null, and the format and count of numbers
                // are not checked.
                messages.add(new Message(mobile.trim(), p.get("SignName"), p.get("TemplateParam"), code));
            }
            answer = "{\"Code\":\"OK\",\"Message\":\"OK\",\"BizId\":\"" + System.nanoTime()
                    + "\",\"RequestId\":\"" + UUID.randomUUID() + "\"}";
        }
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}
