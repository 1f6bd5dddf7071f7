package com.privenex.appuser;

import com.privenex.WebTestBase;
import com.privenex.stubs.JMessageStub;
import com.privenex.stubs.OssStub;
import com.privenex.stubs.SmsStub;
import com.privenex.stubs.WeChatMiniStub;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

/**
 * App-user tests: the SMS, WeChat mini-program, JMessage and OSS stand-ins run in this JVM.
 */
abstract class AppUserTestSupport extends WebTestBase {
    static final SmsStub SMS = SmsStub.startOnce();
    static final JMessageStub IM = JMessageStub.startOnce();
    static final WeChatMiniStub WECHAT = WeChatMiniStub.startOnce();
    static final OssStub OSS = OssStub.startOnce();

    static String randomMobile() {
        return "139" + String.format("%08d", ThreadLocalRandom.current().nextInt(100_000_000));
    }

    /** The admin sets the SMS provider keys (the seed leaves them blank), as before any code is sent. */
    void configureSms() throws Exception {
        Map<String, Object> r = post("/sys/sms/saveConfig", Map.of("type", 1, "alidayuAccessKey", "stub-ak",
                "alidayuSecretKey", "stub-sk", "alidayuSignName", "示例商店"), adminToken());
        if (code(r) != 0) {
            throw new IllegalStateException(r.toString());
        }
    }

    /** Sends a code through /api/sms/send and reads it back from the SMS stand-in. */
    String smsCode(String mobile, String biz) throws Exception {
        configureSms();
        Map<String, Object> r = post("/api/sms/send", Map.of("biz", biz, "target", mobile), null);
        if (code(r) != 0) {
            throw new IllegalStateException(r.toString());
        }
        return SMS.lastCode(mobile);
    }

    /** Registers the mobile with password "secret" and signs in: the login answer (token, userId). */
    Map<String, Object> register(String mobile) throws Exception {
        post("/api/register", Map.of("mobile", mobile, "password", "secret"), null);
        return post("/api/login", Map.of("mobile", mobile, "password", "secret"), null);
    }

    static long userId(Map<String, Object> login) {
        return ((Number) login.get("userId")).longValue();
    }
}
