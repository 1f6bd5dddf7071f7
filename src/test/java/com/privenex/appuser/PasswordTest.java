/*
 * Drives the password endpoints and checks both the login result and what IM.passwordOf reports
 * after each change. The first test changes the password from the registration value secret to p2
 * while logged in, then resets it to p4 with a forget SMS code. The second test sets a six-digit
 * pay password with a payPassword code and reads the stored hash back.
 */
package com.privenex.appuser;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.shiro.crypto.hash.Sha256Hash;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Login password change, forgotten password, pay password; the IM password follows. */
class PasswordTest extends AppUserTestSupport {

    @Test
    void changeAndForgetPasswordAlsoChangeTheImPassword() throws Exception {
        String mobile = randomMobile();
        Map<String, Object> login = register(mobile);
        String token = (String) login.get("token");
        long id = userId(login);

        // A wrong current password is refused even though both new entries agree.
        assertEquals("当前密码不正确", post("/api/user/update/userentity/password",
                Map.of("userId", id, "password", "nope", "newPassword", "p2", "qrNewPassword", "p2"), token).get("msg"));
        // The right current password with differing new entries is refused by the confirmation
        // check.
        assertEquals("两次输入的密码不一致", post("/api/user/update/userentity/password",
                Map.of("userId", id, "password", "secret", "newPassword", "p2", "qrNewPassword", "p3"), token).get("msg"));
        assertEquals(0, code(post("/api/user/update/userentity/password",
                Map.of("userId", id, "password", "secret", "newPassword", "p2", "qrNewPassword", "p2"), token)));
        assertEquals(0, code(post("/api/login", Map.of("mobile", mobile, "password", "p2"), null)));
        // What IM.passwordOf reports becomes the hex SHA-256 of p2, so the change reaches it too.
        assertEquals(DigestUtils.sha256Hex("p2"), IM.passwordOf(mobile));

        String code = smsCode(mobile, "forget");
        // The reset needs the code sent for biz forget; appending a digit makes it wrong.
        assertEquals("验证码错误", post("/api/user/update/userentity/forgetpassword",
                Map.of("mobile", mobile, "smsCode", code + "1", "newPassword", "p4", "qrNewPassword", "p4"), null).get("msg"));
        assertEquals(0, code(post("/api/user/update/userentity/forgetpassword",
                Map.of("mobile", mobile, "smsCode", code, "newPassword", "p4", "qrNewPassword", "p4"), null)));
        assertEquals(0, code(post("/api/login", Map.of("mobile", mobile, "password", "p4"), null)));
        assertEquals(DigestUtils.sha256Hex("p4"), IM.passwordOf(mobile));
        // No smsCode is sent here; the unregistered mobile is the failure reported.
        assertEquals("当前手机号未注册，请注册", post("/api/user/update/userentity/forgetpassword",
                Map.of("mobile", randomMobile(), "newPassword", "p4", "qrNewPassword", "p4"), null).get("msg"));
    }

    @Test
    void payPasswordNeedsAnUnusedCodeOfTheUsersMobile() throws Exception {
        String mobile = randomMobile();
        Map<String, Object> login = register(mobile);
        String token = (String) login.get("token");
        long id = userId(login);
        // The same code is offered in all four calls: the format and wrong-user refusals leave it
        // usable, and the success consumes it.
        String code = smsCode(mobile, "payPassword");

        // A value containing letters is refused, while 123456 is accepted below.
        assertEquals("支付密码格式不正确！", post("/api/user/update/pay/password",
                Map.of("biz", "payPassword", "target", mobile, "code", code, "userId", id, "payPassword", "12ab56"), token).get("msg"));
        long other = userId(register(randomMobile()));
        // userId names another account while the token and target belong to this one, so the
        // mobile does not match that user.
        assertEquals("手机号与登录人信息不符", post("/api/user/update/pay/password",
                Map.of("biz", "payPassword", "target", mobile, "code", code, "userId", other, "payPassword", "123456"), token).get("msg"));
        assertEquals(0, code(post("/api/user/update/pay/password",
                Map.of("biz", "payPassword", "target", mobile, "code", code, "userId", id, "payPassword", "123456"), token)));
        // The stored pay password is Shiro's Sha256Hash of the digits, salted with the hex SHA-256
        // of the login password secret, so the expected value is rebuilt the same way.
        assertEquals(new Sha256Hash("123456", DigestUtils.sha256Hex("secret")).toHex(),
                jdbc.queryForObject("select pay_password from `user` where user_id = ?", String.class, id));
        // Once used, the code is refused for a second change.
        assertEquals("验证码已使用", post("/api/user/update/pay/password",
                Map.of("biz", "payPassword", "target", mobile, "code", code, "userId", id, "payPassword", "654321"), token).get("msg"));
    }
}
