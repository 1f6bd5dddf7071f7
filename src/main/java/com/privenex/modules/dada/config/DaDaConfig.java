/*
 * Holds Dada open-platform settings in static fields that Spring fills through @Value setters on
 * this component, and offers static helpers to build a signed request and POST it. The static
 * methods read the fields directly, so a call made before the bean exists sees the built-in
 * defaults, with empty credentials. getMap wraps the business parameters as a JSON string body,
 * adds the common fields and a timestamp in seconds, then signs the map. sendPost sends a prepared
 * JSON string and returns the response text.
 */
package com.privenex.modules.dada.config;

import com.alibaba.fastjson.JSONObject;
import com.privenex.common.exception.RRException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 达达开放平台配置与请求工具
 * 凭证取自 Spring 配置（dada.*）；请求体为公共参数 + body(业务参数 JSON) + signature
 */
@Component
public class DaDaConfig {

    /**
     * Credentials are static so the static helpers can reach them; each stays at its initial value
     * until its setter runs.
     */
    private static String app_key = "";
    private static String app_secret = "";
    private static String source_id = "";
    private static final String FORMAT = "json";
    private static final String VERSION = "1.0";
    private static final int TIMEOUT = 10000;
    /** 达达开放平台地址（dada.host） */
    public static String host = "http://newopen.qa.imdada.cn";
    /** 达达回调地址（dada.callback） */
    public static String callback = "http://www.shop.example/api/dada/callback";

    @Value("${dada.host:http://newopen.qa.imdada.cn}")
    public void setHost(String value) {
        host = value;
    }

    @Value("${dada.callback:http://www.shop.example/api/dada/callback}")
    public void setCallback(String value) {
        callback = value;
    }

    @Value("${dada.app-key:}")
    public void setAppKey(String appKey) {
        app_key = appKey;
    }

    @Value("${dada.app-secret:}")
    public void setAppSecret(String appSecret) {
        app_secret = appSecret;
    }

    @Value("${dada.source-id:}")
    public void setSourceId(String sourceId) {
        source_id = sourceId;
    }

    /**
     * 业务参数包装成达达请求参数（含签名）
     */
    public static Map<String, Object> getMap(Map<String, Object> bizParams) {
        Map<String, Object> map = new HashMap<>();
        map.put("app_key", app_key);
        // body is the business parameters serialized to a JSON string, and that string, not the
        // map, is what gets signed.
        map.put("body", toJson(bizParams));
        map.put("format", FORMAT);
        map.put("source_id", source_id);
        // Whole seconds: for example, 1234567 ms becomes "1234".
        map.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.put("v", VERSION);
        // Added last so that every other field is already present; signature skips its own key.
        map.put("signature", signature(map));
        return map;
    }

    /**
     * 签名：参数名字典序拼接 key+value，首尾加 app_secret，MD5 后转大写
     */
    private static String signature(Map<String, Object> params) {
        // Worked example: with params {b=2, a=1} the sorted pairs give secret + "a1b2" + secret,
        // which is hashed with MD5 and upper-cased; null values are left out.
        StringBuilder sb = new StringBuilder(app_secret);
        // The TreeMap copy gives lexicographic key order without reordering the caller's map.
        new TreeMap<>(params).forEach((k, v) -> {
            if (!"signature".equals(k) && null != v) {
                sb.append(k).append(v);
            }
        });
        sb.append(app_secret);
        return encrypt(sb.toString()).toUpperCase();
    }

    public static String toJson(Map<String, Object> map) {
        return JSONObject.toJSONString(map);
    }

    /**
     * MD5，32位小写十六进制
     */
    public static String encrypt(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte into 0 to 255, so %02x prints two digits: byte -1
                // gives "ff", byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * POST JSON，返回响应文本
     */
    public static String sendPost(String url, String body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or above reads the error stream, so an error body is returned as
            // text rather than thrown, and the caller has to inspect the content.
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (null == in) {
                return "";
            }
            try (InputStream is = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int len;
                while ((len = is.read(b)) != -1) {
                    buf.write(b, 0, len);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            // Connection and I/O failures become RRException with the message; finally still
            // disconnects.
            throw new RRException("达达请求失败:" + e.getMessage());
        } finally {
            if (null != conn) {
                conn.disconnect();
            }
        }
    }
}
