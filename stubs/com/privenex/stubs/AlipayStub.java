// Stand-in for the Alipay open-platform gateway (openapi.alipay.com/gateway.do): alipay.trade.precreate, pay,
// query, cancel and refund for the trades it was sent, answers signed RSA2 as alipay-sdk-java verifies.
package com.privenex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Trades live in memory, keyed by out_trade_no. A trade stays WAIT_BUYER_PAY: this stand-in never marks one
 * paid (only test code may set a trade's status). Requests are checked against the merchant public key (alipay.merchant-private-key
 * in the settings is its pair); answers are signed with this stand-in's private key, whose public half is the
 * alipay.alipay-public-key setting.
 */
public class AlipayStub {
    public static final int PORT = 18806;

    /** This stand-in's own private key (PKCS#8); the settings hold the public half. */
    static final String STUB_PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCwPZp42BqTfrJimrsQfgyZwnyOSm1EwPoJblmL58nwf3irhrQzuGQMHHDjpIV5ENirpvCwGbpVpKCfhHvkxSLOw3s9dr1yXVA0o/QQonrPAU4nehEDwo0NTnv6aO6NKJNBRL+AudezfFvMxL9X4RRjbmU4SOnh51nh7MjRIhLadwM1cC8yJqGL9ACsvXtCGQrD+NjJqYWSdzjt6TXTDS/i8Rbk0/bTz8biQuRWyenJDK1QJEhjllZKd2xGfRmKv/DTvhR9ZLYCmfZmG1yU4f4s6UgW23nomWMYQRsu/ptpY2oH/Rkf8M1aG9AZQaqjr5icS6myunvt1rHlOqMOn1cTLmQRIETUjbJEDkAgg92BYVfxuIr4bY1U8l5PWaRLy/9lSQTsiC8vtzZve1otafqucPot/2rmEC6PrOAaI85I0LK/MbJm6gd+lNFRdKGNw1GNpOEWtVQM8nChFJ0lD68i4K8eDbcq9y7ss+t/6Jl6OrqSpotQeWkyhwbV5hpJGBNVU0Emv/Pl3sbeWgiE2UiQWx9XmPH2x+hcs+oEJEoNXlkOuXJx5ckT9YPza4lPaJn10Cu81yUqmWXT1fIrFPVHgch02SyG/K1Yh/tFy/KOSyU/CfiUIod4SwaXZXMo4O+FkDGXF+vIeekC0z2K2gPZyVnd4TBH8aQFItE/hTENRKaqfHB75f9I2NXEtYHd/fOpAv04nvpgzAIdSpJor83zN8JXqX5Zj9EBPhDUKpuwPVQFrnQb9ZF6TJplY+LRKo4o9RAeMR/Onr6o3kQ4vj9SgfJJU4KhtFZi5my5DgRzX5Wk2Nh85pIze1wTiFFZvo0MgZGOimsa0hivu27DkAlR4GHKb85EQvps4vKTmoEPrBY/WfWgltCGlIM745Yh8oxy0MiLjlOQO/FLvY5j2e8Y1n2Bg9ugKZrbOFwLkdZr8+yQkK2vIGdEFYOptu7aw+qjAEh8sVIwgawiHF6tSs9uLqJRuiE9FDO9tYPS5l3NA2bk4bbOAxvSnyGrQT1P9aIIz11K0OfJ7xh0Y2jVVaDZ6XUVxGFKGYv0F56U1uLstjjbXAW8yI602CKGjN5B7I1qOoEX92nnd0XMmTs+FGhHIDnfGSw+cd4S1l9Fr7Yx6XF6q5c7LJe+PKTtmeg6K/q5qZBMTJgwhxHN6U6cQEYtyIGZaVwR2+/aNB+sxI6BJde/VfbSwBRDgfHyesPVMRSiKu2XLLVByNuujhOkpdgCCkV8XIDVAM9XcWqdFgM23ys4ZdpJI2NzxhkuluHhSM7KT6Coi7k2n7YzVjJjNf0HOV5Ghs9y4VO2Sc3PGcv8sNs8ynBfOo3OLk8+gnO1nl+xI9wsbLgSl5w8Q+hh6WWkMDackQedc7j7KMxfL2utqnBh8HMxg7DYHkARBaoLtFBPWxVrAwvewSQIFnXMQKbsRdvtCdPafgJQqTI9QQuRSvcVDH2fCdMAoRErNbRt+82mK/eDN1wZzMZbgFREJoFggI2CetkYclJN58gbdWWVDCnGVY/al53ucXa8QJltbFkQ7FZuzKNsBDB1r54JMU7g5Jip71QvezdMpK5=";
    /** Public half of the merchant key the project signs with (alipay.merchant-private-key). */
    static final String MERCHANT_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkRotuXrcNr3Xku/twxE9U0mefaTOXoNo3xLlo9IrXzN872OKb999J1/D8PWO8Gl6IFwS91Z9qFN4RFxnofX4UsLhkzJW0VE/R9NDhbvCvCx428fW8WdUFGbRRP73tm72Pi9JzeBiq2CfsZZjaL/WiGwnJ2D3AGdQb1BiSCUvTRupDYtfckBqnXkTO2QyzC7QqztPXO7IWkXTxbc9oipDmr4NJsHQ6VFS518EF2dTo1YePtH33rscINyNTjfsV6CvLk7CCM+B+JbqsV2Qu1C4Ym4qmvkyI5rikLiwDLaehimhk/zbmnpQQWme3LdPbt6mqxyAnwEwQpNlSD/GJYFB8wIDAQAB";

    private static AlipayStub instance;

    /** One trade: what the project sent and where it stands. */
    public static class Trade {
        public final String outTradeNo;
        public final String totalAmount;
        public final String method;
        public final String authCode;
        public volatile String status = "WAIT_BUYER_PAY";
        public volatile String refundAmount;
        Trade(String outTradeNo, String totalAmount, String method, String authCode) {
            this.outTradeNo = outTradeNo;
            this.totalAmount = totalAmount;
            this.method = method;
            this.authCode = authCode;
        }
    }

    private final Map<String, Trade> trades = new ConcurrentHashMap<>();
    private final List<String> methods = new ArrayList<>();
    private final HttpServer server;
    private final PrivateKey privateKey;
    private final PublicKey merchantKey;

    private AlipayStub() throws Exception {
        KeyFactory kf = KeyFactory.getInstance("RSA");
        privateKey = kf.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(STUB_PRIVATE_KEY)));
        merchantKey = kf.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(MERCHANT_PUBLIC_KEY)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized AlipayStub startOnce() {
        if (instance == null) {
            try {
                instance = new AlipayStub();
            } catch (Exception e) {
                throw new IllegalStateException("AlipayStub cannot start on " + PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("AlipayStub on " + PORT);
    }

    /** The trade the project created under this out_trade_no, or null. */
    public Trade trade(String outTradeNo) {
        return trades.get(outTradeNo);
    }

    /** The methods called so far, in order (e.g. alipay.trade.precreate). */
    public synchronized List<String> methods() {
        return new ArrayList<>(methods);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> params = new TreeMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String method = params.getOrDefault("method", "");
        synchronized (this) {
            methods.add(method);
        }
        Map<String, String> biz = parseJson(params.getOrDefault("biz_content", "{}"));
        Map<String, String> answer;
        // Only the signature is checked here. The real gateway also rejects requests whose app_id
        // or other common parameters it does not accept.
        if (!verify(params)) {
            answer = fail("40002", "Invalid Arguments", "isv.invalid-signature", "验签出错");
        } else {
            answer = answer(method, biz);
        }
        String node = method.replace('.', '_') + "_response";
        String content = toJson(answer);
        String body = "{\"" + node + "\":" + content + ",\"sign\":\"" + sign(content) + "\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Map<String, String> answer(String method, Map<String, String> biz) {
        String no = biz.get("out_trade_no");
        if (no == null || no.isEmpty()) {
            return fail("40002", "Invalid Arguments", "isv.missing-parameter", "缺少out_trade_no");
        }
        Trade t = trades.get(no);
        switch (method) {
            case "alipay.trade.precreate": {
                if (t == null) {
                    t = new Trade(no, biz.get("total_amount"), method, null);
                    trades.put(no, t);
                }
                Map<String, String> r = ok();
                r.put("out_trade_no", no);
                // The qr_code is built from the hash of out_trade_no and is no real payment code,
                // unlike the one Alipay returns.
                r.put("qr_code", "https://qr.alipay.com/stub" + Integer.toHexString(no.hashCode()));
                return r;
            }
            case "alipay.trade.pay": {
                String code = biz.getOrDefault("auth_code", "");
                // a buyer pay code is 16 to 24 digits starting 25..30
                if (!code.matches("(2[5-9]|30)\\d{14,22}")) {
                    return fail("40004", "Business Failed", "ACQ.PAYMENT_AUTH_CODE_INVALID", "支付失败，获取顾客账户信息失败");
                }
                if (t == null) {
                    t = new Trade(no, biz.get("total_amount"), method, code);
                    trades.put(no, t);
                }
                // alipay.trade.pay answers 10003 (waiting for the buyer) unless test code has set
                // the trade to TRADE_SUCCESS, whereas the real gateway can settle a valid pay code
                // at once and answer 10000.
                Map<String, String> r = "TRADE_SUCCESS".equals(t.status) ? ok()
                        : fail("10003", "order success pay inprocess", null, "等待用户付款");
                r.put("out_trade_no", no);
                r.put("total_amount", t.totalAmount);
                return r;
            }
            case "alipay.trade.query": {
                if (t == null) {
                    return fail("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
                }
                Map<String, String> r = ok();
                r.put("out_trade_no", no);
                r.put("trade_status", t.status);
                r.put("total_amount", t.totalAmount);
                return r;
            }
            case "alipay.trade.cancel": {
                if (t == null) {
                    return fail("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
                }
                Map<String, String> r = ok();
                r.put("out_trade_no", no);
                r.put("retry_flag", "N");
                r.put("action", "TRADE_SUCCESS".equals(t.status) ? "refund" : "close");
                t.status = "TRADE_CLOSED";
                return r;
            }
            case "alipay.trade.refund": {
                if (t == null) {
                    return fail("40004", "Business Failed", "ACQ.TRADE_NOT_EXIST", "交易不存在");
                }
                if (!"TRADE_SUCCESS".equals(t.status)) {
                    return fail("40004", "Business Failed", "ACQ.TRADE_STATUS_ERROR", "交易状态不合法");
                }
                String amount = biz.getOrDefault("refund_amount", "0");
                if (new BigDecimal(amount).compareTo(new BigDecimal(t.totalAmount)) > 0) {
                    return fail("40004", "Business Failed", "ACQ.REFUND_AMT_NOT_EQUAL_TOTAL", "退款金额超限");
                }
                // Any refund, even a partial one, closes the trade here, so a second refund fails
                // with ACQ.TRADE_STATUS_ERROR. On Alipay a partial refund leaves the trade
                // TRADE_SUCCESS and further refunds are allowed up to the total.
                t.refundAmount = amount;
                t.status = "TRADE_CLOSED";
                Map<String, String> r = ok();
                r.put("out_trade_no", no);
                r.put("refund_fee", amount);
                r.put("fund_change", "Y");
                return r;
            }
            default:
                return fail("40004", "Business Failed", "isv.invalid-method", "不存在的方法名");
        }
    }

    private static Map<String, String> ok() {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("code", "10000");
        r.put("msg", "Success");
        return r;
    }

    private static Map<String, String> fail(String code, String msg, String subCode, String subMsg) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("code", code);
        r.put("msg", msg);
        if (subCode != null) {
            r.put("sub_code", subCode);
        }
        r.put("sub_msg", subMsg);
        return r;
    }

    /** The SDK signs every non-empty parameter but sign, sorted by name, joined as k=v&... */
    private boolean verify(Map<String, String> params) {
        String sign = params.get("sign");
        if (sign == null) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        params.forEach((k, v) -> {
            if (!"sign".equals(k) && v != null && !v.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v);
            }
        });
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initVerify(merchantKey);
            s.update(sb.toString().getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    private String sign(String content) {
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(privateKey);
            s.update(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(s.sign());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
    }

    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:\\\\.|[^\"\\\\])*)\"|[^,}\\s]+)");

    /** Flat JSON object of the biz_content: every value as its text. */
    private static Map<String, String> parseJson(String json) {
        Map<String, String> r = new LinkedHashMap<>();
        Matcher m = FIELD.matcher(json);
        while (m.find()) {
            r.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\\"", "\"") : m.group(2));
        }
        return r;
    }

    private static String toJson(Map<String, String> map) {
        StringBuilder sb = new StringBuilder("{");
        map.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append('"').append(k).append("\":\"")
                .append(v == null ? "" : v.replace("\\", "\\\\").replace("\"", "\\\"")).append('"'));
        return sb.append('}').toString();
    }
}
