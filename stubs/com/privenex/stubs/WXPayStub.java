// Stand-in for the WeChat Pay merchant API (api.mch.weixin.qq.com): unified order, micropay, order query,
// reverse, close and refund, signed XML (MD5 with the merchant API key) both ways, and the refund
// notification it then sends to the notify_url it was given.
package com.privenex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Trades live in memory, keyed by out_trade_no. A trade stays NOTPAY (micropay: USERPAYING): this stand-in
 * never marks one paid (only test code may set a trade's state). A refund builds the refund notification (req_info encrypted with
 * AES-256-ECB under MD5(API key)), posts it and keeps it for {@link #refundNotice(String)}.
 * The API key is the system property wxpay.api-key, default YOUR_WX_API_KEY (the project's setting).
 */
public class WXPayStub {
    public static final int PORT = 18807;

    private static WXPayStub instance;

    /** One trade: what the project sent and where it stands. */
    public static class Trade {
        public final String outTradeNo;
        public final int totalFee;
        public final String tradeType;
        public final String appid;
        public final String mchId;
        public final String notifyUrl;
        public volatile String state;
        public volatile int refundFee;
        Trade(Map<String, String> req, String tradeType, String state) {
            this.outTradeNo = req.get("out_trade_no");
            this.totalFee = Integer.parseInt(req.getOrDefault("total_fee", "0"));
            this.tradeType = tradeType;
            this.appid = req.get("appid");
            this.mchId = req.get("mch_id");
            this.notifyUrl = req.get("notify_url");
            this.state = state;
        }
    }

    private final String key = System.getProperty("wxpay.api-key", "YOUR_WX_API_KEY");
    private final Map<String, Trade> trades = new ConcurrentHashMap<>();
    private final Map<String, String> refundNotices = new ConcurrentHashMap<>();
    private final List<String> paths = new ArrayList<>();
    private final HttpServer server;

    private WXPayStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized WXPayStub startOnce() {
        if (instance == null) {
            try {
                instance = new WXPayStub();
            } catch (IOException e) {
                throw new IllegalStateException("WXPayStub cannot start on " + PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("WXPayStub on " + PORT);
    }

    public Trade trade(String outTradeNo) {
        return trades.get(outTradeNo);
    }

    /** The API paths called so far, in order. */
    public synchronized List<String> paths() {
        return new ArrayList<>(paths);
    }

    /** The refund notification XML sent for this trade, or null. */
    public String refundNotice(String outTradeNo) {
        return refundNotices.get(outTradeNo);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            paths.add(path);
        }
        Map<String, String> req;
        Map<String, String> resp;
        try {
            req = parseXml(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // sign_type is ignored here: every request is checked with the MD5 signature, whereas
            // WeChat Pay also accepts HMAC-SHA256 when sign_type asks for it.
            if (!sign(req).equals(req.get("sign"))) {
                resp = new HashMap<>();
                resp.put("return_code", "FAIL");
                resp.put("return_msg", "签名错误");
            } else {
                resp = answer(path, req);
            }
        } catch (Exception e) {
            resp = new HashMap<>();
            resp.put("return_code", "FAIL");
            resp.put("return_msg", "XML格式错误");
        }
        byte[] bytes = ("FAIL".equals(resp.get("return_code")) ? toXml(resp) : signedXml(resp)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> answer(String path, Map<String, String> req) {
        String no = req.get("out_trade_no");
        Map<String, String> r = new HashMap<>();
        r.put("return_code", "SUCCESS");
        r.put("return_msg", "OK");
        r.put("appid", req.get("appid"));
        r.put("mch_id", req.get("mch_id"));
        r.put("nonce_str", nonce());
        Trade t = no == null ? null : trades.get(no);
        switch (path) {
            case "/pay/unifiedorder": {
                if (t != null) {
                    return fail(r, "SUCCESS".equals(t.state) ? "ORDERPAID" : "OUT_TRADE_NO_USED", "商户订单号重复");
                }
                // Fields that WeChat Pay requires, such as body, spbill_create_ip or an openid for
                // JSAPI, are not checked here. Only the signature has to match.
                t = new Trade(req, req.get("trade_type"), "NOTPAY");
                trades.put(no, t);
                r.put("result_code", "SUCCESS");
                r.put("trade_type", t.tradeType);
                r.put("prepay_id", "wx" + Integer.toHexString(no.hashCode()) + t.totalFee);
                if ("NATIVE".equals(t.tradeType)) {
                    r.put("code_url", "weixin://wxpay/bizpayurl?pr=" + Integer.toHexString(no.hashCode()));
                }
                return r;
            }
            case "/pay/micropay": {
                String code = req.getOrDefault("auth_code", "");
                // a WeChat pay code is 18 digits starting 10..15
                if (!code.matches("1[0-5]\\d{16}")) {
                    return fail(r, "AUTH_CODE_INVALID", "付款码无效，请重新扫码");
                }
                if (t == null) {
                    t = new Trade(req, "MICROPAY", "USERPAYING");
                    trades.put(no, t);
                }
                if (!"SUCCESS".equals(t.state)) {
                    return fail(r, "USERPAYING", "需要用户输入支付密码");
                }
                r.put("result_code", "SUCCESS");
                r.put("out_trade_no", no);
                r.put("total_fee", String.valueOf(t.totalFee));
                r.put("transaction_id", transactionId(t));
                return r;
            }
            case "/pay/orderquery": {
                if (t == null) {
                    return fail(r, "ORDERNOTEXIST", "order not exist");
                }
                r.put("result_code", "SUCCESS");
                r.put("out_trade_no", no);
                r.put("trade_state", t.state);
                r.put("total_fee", String.valueOf(t.totalFee));
                return r;
            }
            // No client certificate is asked for on this path or on the other /secapi/ path, while
            // WeChat Pay serves them only with the merchant certificate.
            case "/secapi/pay/reverse": {
                if (t == null) {
                    return fail(r, "TRADE_ERROR", "交易未发生");
                }
                t.state = "SUCCESS".equals(t.state) ? "REFUND" : "REVOKED";
                r.put("result_code", "SUCCESS");
                r.put("recall", "N");
                return r;
            }
            case "/pay/closeorder": {
                if (t == null) {
                    return fail(r, "ORDERNOTEXIST", "订单不存在");
                }
                if ("SUCCESS".equals(t.state)) {
                    return fail(r, "ORDERPAID", "订单已支付");
                }
                // Closing takes effect at once here, while WeChat Pay does not accept a close
                // until some minutes after the order was placed.
                t.state = "CLOSED";
                r.put("result_code", "SUCCESS");
                return r;
            }
            case "/secapi/pay/refund": {
                if (t == null) {
                    return fail(r, "INVALID_TRANSACTIONID", "无效的订单号");
                }
                if (!"SUCCESS".equals(t.state)) {
                    return fail(r, "ERROR", "交易未支付");
                }
                int refundFee = Integer.parseInt(req.getOrDefault("refund_fee", "0"));
                if (refundFee > t.totalFee || Integer.parseInt(req.getOrDefault("total_fee", "0")) != t.totalFee) {
                    return fail(r, "PARAM_ERROR", "退款金额错误");
                }
                // Any refund, partial ones too, moves the trade to REFUND, so a second refund on
                // the same trade fails with ERROR. WeChat Pay allows several partial refunds up to
                // the total fee.
                t.state = "REFUND";
                t.refundFee = refundFee;
                r.put("result_code", "SUCCESS");
                r.put("out_trade_no", no);
                r.put("out_refund_no", req.get("out_refund_no"));
                r.put("refund_id", "5" + transactionId(t));
                r.put("refund_fee", String.valueOf(refundFee));
                r.put("total_fee", String.valueOf(t.totalFee));
                // The refund counts as finished at once and its notice says SUCCESS. WeChat Pay
                // first accepts a refund and completes it later.
                refundNotice(t, req);
                return r;
            }
            default:
                r.put("return_code", "FAIL");
                r.put("return_msg", "unknown path " + path);
                return r;
        }
    }

    private void refundNotice(Trade t, Map<String, String> req) {
        // This req_info carries only these five fields, while the WeChat Pay refund notice also
        // includes refund_id, transaction_id and further fields.
        Map<String, String> info = new HashMap<>();
        info.put("out_trade_no", t.outTradeNo);
        info.put("out_refund_no", req.get("out_refund_no"));
        info.put("total_fee", String.valueOf(t.totalFee));
        info.put("refund_fee", String.valueOf(t.refundFee));
        info.put("refund_status", "SUCCESS");
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key).toLowerCase().getBytes(StandardCharsets.UTF_8), "AES"));
            String reqInfo = Base64.getEncoder().encodeToString(c.doFinal(toXml(info).getBytes(StandardCharsets.UTF_8)));
            Map<String, String> n = new HashMap<>();
            n.put("return_code", "SUCCESS");
            n.put("appid", t.appid);
            n.put("mch_id", t.mchId);
            n.put("nonce_str", nonce());
            n.put("req_info", reqInfo);
            String xml = toXml(n);
            refundNotices.put(t.outTradeNo, xml);
            String url = req.get("notify_url");
            // The notice is posted once, and its answer is not checked. WeChat Pay repeats a
            // refund notice until the merchant answers SUCCESS.
            new Thread(() -> send(url, xml)).start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> fail(Map<String, String> r, String errCode, String des) {
        r.put("result_code", "FAIL");
        r.put("err_code", errCode);
        r.put("err_code_des", des);
        return r;
    }

    private static String transactionId(Trade t) {
        return "42000" + Math.abs((long) t.outTradeNo.hashCode());
    }

    /** Posts to the url when something answers there; a notification nobody receives is only kept. */
    private static void send(String url, String xml) {
        if (url == null || url.isEmpty()) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(xml.getBytes(StandardCharsets.UTF_8));
            }
            conn.getInputStream().readAllBytes();
            conn.disconnect();
        } catch (Exception ignored) {
            // nothing listens there (e.g. tests through MockMvc); the notice stays readable
        }
    }

    /** The map as XML, signed with the merchant API key as WeChat Pay signs what it sends. */
    public String signedXml(Map<String, String> map) {
        map.put("sign", sign(map));
        return toXml(map);
    }

    /** WeChat Pay MD5 signature: non-empty fields but sign, sorted, k=v&...&key=KEY, MD5, upper case. */
    private String sign(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        new TreeMap<>(map).forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.trim().isEmpty()) {
                sb.append(k).append('=').append(v.trim()).append('&');
            }
        });
        sb.append("key=").append(key);
        return md5(sb.toString());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static Map<String, String> parseXml(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        NodeList nodes = f.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)))
                .getDocumentElement().getChildNodes();
        Map<String, String> r = new HashMap<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                r.put(n.getNodeName(), n.getTextContent());
            }
        }
        return r;
    }

    private static String toXml(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("<xml>");
        map.forEach((k, v) -> {
            if (v != null) {
                sb.append('<').append(k).append("><![CDATA[").append(v).append("]]></").append(k).append('>');
            }
        });
        return sb.append("</xml>").toString();
    }
}
