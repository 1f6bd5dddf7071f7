/*
 * Sends a verification-code text through the Aliyun SMS SendSms API and signs each request itself.
 * Spring fills static fields through instance setters, so the static sendSms works only after this
 * component has been created. Keys come from the system config on every call, and the gateway and
 * template come from application settings. The request is built as sorted, percent-encoded
 * parameters, signed with HMAC-SHA1 and posted as a form body. The JSON reply must carry Code OK,
 * or an RRException is thrown.
 */
package com.privenex.modules.sms.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privenex.common.exception.RRException;
import com.privenex.common.utils.ConfigConstant;
import com.privenex.modules.sys.service.SysConfigService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 短信发送工具：阿里大鱼（阿里云短信 SendSms 接口），密钥取自系统配置 CLOUD_SMS_CONFIG_KEY，
 * 网关地址与模板编号取自配置 sms.gateway-url / sms.template-code
 */
@Component
public class SmsUtils {

    /**
     * Set by the setter below; it is null until Spring injects it, which sendSms checks first.
     */
    private static SysConfigService sysConfigService;

    private static String gatewayUrl = "https://dysmsapi.aliyuncs.com/";

    /**
     * Empty by default, so a missing sms.template-code sends an empty TemplateCode.
     */
    private static String templateCode = "";

    private static final int TIMEOUT = 10000;

    @Autowired
    public void setSysConfigService(SysConfigService sysConfigService) {
        SmsUtils.sysConfigService = sysConfigService;
    }

    @Value("${sms.gateway-url:https://dysmsapi.aliyuncs.com/}")
    public void setGatewayUrl(String gatewayUrl) {
        SmsUtils.gatewayUrl = gatewayUrl;
    }

    @Value("${sms.template-code:}")
    public void setTemplateCode(String templateCode) {
        SmsUtils.templateCode = templateCode;
    }

    /**
     * 发送验证码短信，失败时抛出异常
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    public static void sendSms(String mobile, String code) throws Exception {
        if (sysConfigService == null) {
            throw new RRException("短信服务未初始化");
        }
        // Read on each send rather than kept in this class.
        CloudSmsConfig config = sysConfigService.getConfigObject(ConfigConstant.CLOUD_SMS_CONFIG_KEY, CloudSmsConfig.class);
        // Both keys are required; a missing sign name is sent as an empty string instead.
        if (config == null || config.getAlidayuAccessKey() == null || config.getAlidayuSecretKey() == null) {
            throw new RRException("短信服务未配置");
        }

        // TreeMap keeps the keys sorted, which the signature scheme requires for the canonical
        // query string.
        Map<String, String> params = new TreeMap<>();
        params.put("AccessKeyId", config.getAlidayuAccessKey());
        params.put("Action", "SendSms");
        params.put("Format", "JSON");
        params.put("PhoneNumbers", mobile);
        params.put("RegionId", "cn-hangzhou");
        params.put("SignName", config.getAlidayuSignName() == null ? "" : config.getAlidayuSignName());
        params.put("SignatureMethod", "HMAC-SHA1");
        params.put("SignatureNonce", UUID.randomUUID().toString());
        params.put("SignatureVersion", "1.0");
        params.put("TemplateCode", templateCode);
        JSONObject templateParam = new JSONObject();
        templateParam.put("code", code);
        // Template variables go as one JSON string, e.g. code 1234 becomes {"code":"1234"}.
        params.put("TemplateParam", templateParam.toJSONString());
        params.put("Timestamp", utcNow());
        params.put("Version", "2017-05-25");

        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(percentEncode(e.getKey())).append('=').append(percentEncode(e.getValue()));
        }
        // The string to sign is method, encoded path and the query encoded once more, e.g. a=b&c=d
        // appears here as a%3Db%26c%3Dd.
        String stringToSign = "POST&" + percentEncode("/") + "&" + percentEncode(query.toString());
        // The HMAC key is the secret followed by &, as the scheme requires.
        String signature = sign(config.getAlidayuSecretKey() + "&", stringToSign);
        // The signature is percent-encoded as a form value and placed before the same query that
        // was signed.
        String body = "Signature=" + percentEncode(signature) + "&" + query;

        String response = post(gatewayUrl, body);
        JSONObject json = JSON.parseObject(response);
        // Code must be OK; otherwise the reply's Message, or the raw text when it did not parse to
        // an object, goes into the exception.
        if (json == null || !"OK".equals(json.getString("Code"))) {
            throw new RRException("短信发送失败：" + (json == null ? response : json.getString("Message")));
        }
    }

    private static String post(String url, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // For status 400 or above the error stream is read, so the gateway's JSON error
            // reaches sendSms and its Message is reported.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            // getErrorStream can return null when the error reply has no body.
            if (in == null) {
                throw new RRException("短信网关无响应，HTTP " + status);
            }
            try (InputStream is = in) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = is.read(b)) != -1) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    /**
     * HMAC-SHA1 over the UTF-8 bytes, returned as standard Base64.
     */
    private static String sign(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return java.util.Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * URLEncoder writes spaces as +, leaves * as is and encodes ~ as %7E; the scheme wants the
     * reverse, so "a b*~" becomes a%20b%2A~.
     */
    private static String percentEncode(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static String utcNow() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe and sendSms can
        // run on several threads.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        // A zero offset makes the literal Z correct, since the time is written in UTC.
        df.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return df.format(new Date());
    }
}
