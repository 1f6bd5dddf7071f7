// Stands in for the Dada delivery open API (newopen.imdada.cn): city list, cancel reasons, fee quote, add order,
// formal cancel, status query; and sends Dada's status callback to the callback URL stored with each order.
package com.privenex.stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves the Dada order endpoints from in-memory maps on a local port: each request is recorded,
 * answered under the instance lock by answer, and replied to as HTTP 200 with the outcome in the
 * JSON code field. An order exists only after addOrder, and changeStatus or sendCallback then move
 * it on and build the signed status callback.
 */
public class DadaStub {
    public static final int PORT = 18808;
    private static DadaStub instance;

    private final HttpServer server;
    /** cityCode -> {cityName, cityCode, lat, lng} (lat/lng: the city centre, for the distance of a fee) */
    private final Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
    private final Map<String, String> cancelReasons = new LinkedHashMap<>();
    /** origin_id -> the business params of the order, plus order_status, fee, distance */
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** every request: {path, envelope, body} */
    private final List<Map<String, Object>> requests = new CopyOnWriteArrayList<>();
    private long clientSeq = 1;

    private DadaStub() throws IOException {
        // Only these three cities are known, so any other city_code fails with 2003, whereas the
        // Dada city list covers far more cities.
        addCity("上海", "021", 31.2304, 121.4737);
        addCity("北京", "010", 39.9042, 116.4074);
        addCity("杭州", "0571", 30.2741, 120.1551);
        cancelReasons.put("1", "没有配送员接单");
        cancelReasons.put("4", "顾客取消订单");
        cancelReasons.put("36", "我不需要配送了");
        cancelReasons.put("10000", "其他");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized DadaStub startOnce() {
        if (instance == null) {
            try {
                instance = new DadaStub();
            } catch (IOException e) {
                throw new IllegalStateException("Dada stand-in cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("Dada stand-in on http://127.0.0.1:" + PORT);
    }

    public synchronized void addCity(String cityName, String cityCode, double lat, double lng) {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("cityName", cityName);
        city.put("cityCode", cityCode);
        city.put("lat", lat);
        city.put("lng", lng);
        cities.put(cityCode, city);
    }

    /** The delivery order sent with this origin_id (our order number), or null. */
    public synchronized Map<String, Object> order(String originId) {
        Map<String, Object> order = orders.get(originId);
        return order == null ? null : new LinkedHashMap<>(order);
    }

    public List<Map<String, Object>> requests(String path) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : requests) {
            if (path.equals(r.get("path"))) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * Moves the order to the status (2 wait pick, 3 delivering, 4 finished, 5 cancelled ...) and returns the callback
     * body Dada sends for it.
     */
    public synchronized Map<String, Object> changeStatus(String originId, int status) {
        Map<String, Object> order = orders.get(originId);
        if (order == null) {
            throw new IllegalArgumentException("no Dada order " + originId);
        }
        order.put("order_status", status);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("client_id", order.get("client_id"));
        body.put("order_id", originId);
        body.put("order_status", status);
        body.put("cancel_reason", order.getOrDefault("cancel_reason", ""));
        body.put("cancel_from", order.getOrDefault("cancel_from", 0));
        body.put("update_time", System.currentTimeMillis() / 1000);
        if (status >= 2 && status <= 4) {
            body.put("dm_id", 9000 + Math.abs(originId.hashCode() % 1000));
            body.put("dm_name", "配送员" + originId.substring(Math.max(0, originId.length() - 4)));
            body.put("dm_mobile", "139" + String.format("%08d", Math.abs(originId.hashCode()) % 100000000));
        }
        // Dada's callback signature: the values of client_id, order_id and update_time sorted as strings, joined, MD5
        String[] signed = {String.valueOf(body.get("client_id")), originId, String.valueOf(body.get("update_time"))};
        java.util.Arrays.sort(signed);
        body.put("signature", md5(String.join("", signed)));
        return body;
    }

    /** Changes the status and POSTs the callback to the order's callback URL; returns the HTTP status. */
    public int sendCallback(String originId, int status) throws IOException {
        Map<String, Object> body = changeStatus(originId, status);
        String url;
        synchronized (this) {
            url = String.valueOf(orders.get(originId).get("callback"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
        }
        return conn.getResponseCode();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, Object> reply;
        try {
            String raw = read(ex.getRequestBody());
            // Only the body member of the envelope is used: app_key, timestamp and signature are
            // neither required nor checked here, whereas the Dada open API rejects a request whose
            // envelope signature does not match the app secret.
            JSONObject envelope = raw.isEmpty() ? new JSONObject() : JSON.parseObject(raw);
            Object bodyText = envelope.get("body");
            JSONObject body = bodyText == null || bodyText.toString().isEmpty() ? new JSONObject() : JSON.parseObject(bodyText.toString());
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("path", path);
            record.put("envelope", envelope);
            record.put("body", body);
            requests.add(record);
            reply = answer(path, body);
        } catch (RuntimeException e) {
            reply = fail(1000, "请求格式错误: " + e.getMessage());
        }
        byte[] bytes = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized Map<String, Object> answer(String path, JSONObject body) {
        switch (path) {
            case "/api/cityCode/list": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> c : cities.values()) {
                    Map<String, Object> city = new LinkedHashMap<>();
                    city.put("cityName", c.get("cityName"));
                    city.put("cityCode", c.get("cityCode"));
                    list.add(city);
                }
                return ok(list);
            }
            case "/api/order/cancel/reasons": {
                List<Map<String, Object>> list = new ArrayList<>();
                cancelReasons.forEach((id, reason) -> {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("id", Integer.valueOf(id));
                    r.put("reason", reason);
                    list.add(r);
                });
                return ok(list);
            }
            case "/api/order/queryDeliverFee": {
                Map<String, Object> quote = quote(body);
                if (quote.containsKey("code")) {
                    return quote;
                }
                quote.put("deliveryNo", "Dada" + body.getString("origin_id"));
                return ok(quote);
            }
            case "/api/order/addOrder": {
                String originId = body.getString("origin_id");
                if (originId == null || originId.isEmpty()) {
                    return fail(2001, "origin_id 不能为空");
                }
                if (orders.containsKey(originId)) {
                    return fail(2105, "订单已存在");
                }
                Map<String, Object> quote = quote(body);
                if (quote.containsKey("code")) {
                    return quote;
                }
                Map<String, Object> order = new LinkedHashMap<>(body);
                order.put("order_status", 1);
                order.put("client_id", String.valueOf(clientSeq++));
                order.putAll(quote);
                orders.put(originId, order);
                return ok(quote);
            }
            case "/api/order/formalCancel": {
                Map<String, Object> order = orders.get(body.getString("order_id"));
                if (order == null) {
                    return fail(2002, "订单不存在");
                }
                int status = ((Number) order.get("order_status")).intValue();
                if (status == 4 || status == 5) {
                    return fail(2076, "订单已完成或已取消，不能取消");
                }
                order.put("order_status", 5);
                order.put("cancel_reason", cancelReasons.getOrDefault(body.getString("cancel_reason_id"), body.getString("cancel_reason")));
                order.put("cancel_from", 2);
                Map<String, Object> result = new LinkedHashMap<>();
                // a courier who already took the order costs the shop a deduction
                result.put("deduct_fee", status >= 2 ? 2.0 : 0.0);
                return ok(result);
            }
            case "/api/order/status/query": {
                Map<String, Object> order = orders.get(body.getString("order_id"));
                if (order == null) {
                    return fail(2002, "订单不存在");
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("orderId", body.getString("order_id"));
                result.put("statusCode", order.get("order_status"));
                result.put("deliveryFee", order.get("fee"));
                return ok(result);
            }
            default:
                return fail(404, "接口不存在: " + path);
        }
    }

    /** Fee: 5 yuan up to 3 km from the city centre, 1.5 per km beyond; cargo over 200 adds 2 (insured). */
    private Map<String, Object> quote(JSONObject body) {
        Map<String, Object> city = cities.get(body.getString("city_code"));
        if (city == null) {
            return fail(2003, "城市不支持: " + body.getString("city_code"));
        }
        Double lat = body.getDouble("receiver_lat");
        Double lng = body.getDouble("receiver_lng");
        if (lat == null || lng == null) {
            return fail(2004, "收货人坐标不能为空");
        }
        double km = distanceKm((Double) city.get("lat"), (Double) city.get("lng"), lat, lng);
        double fee = 5.0 + Math.max(0, Math.ceil(km) - 3) * 1.5;
        String cargo = body.getString("cargo_price");
        if (cargo != null && Double.parseDouble(cargo) > 200) {
            fee += 2;
        }
        fee = Math.round(fee * 100) / 100.0;
        Map<String, Object> quote = new LinkedHashMap<>();
        quote.put("distance", Math.round(km * 1000));
        quote.put("fee", fee);
        quote.put("deliverFee", fee);
        return quote;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "success");
        reply.put("code", 0);
        reply.put("msg", "成功");
        reply.put("result", result);
        return reply;
    }

    private static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", "fail");
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String md5(String s) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
