// Stand-in for the WeChat signature helper (com.ifp.wechat.service.SignService of an outside
// WeChat library that no registry serves): the official-account server verification check.
package com.ifp.wechat.service;

import javax.servlet.http.HttpServletRequest;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * WeChat server verification: sort token, timestamp and nonce lexicographically, join them,
 * take the SHA-1 hex digest and compare it with the signature parameter.
 * The token is the one configured in the WeChat official-account console: the program hands it
 * over from its setting {@code wechat.token} with {@link #setToken(String)}. Without a token every
 * check fails.
 */
public final class SignService {

    private static volatile String token;

    private SignService() {
    }

    public static void setToken(String value) {
        token = value;
    }

    public static String getToken() {
        return token;
    }

    /**
     * Checks the signature, timestamp and nonce parameters of a WeChat server request.
     */
    public static boolean checkSignature(HttpServletRequest request) {
        return checkSignature(request.getParameter("signature"), request.getParameter("timestamp"),
                request.getParameter("nonce"));
    }

    public static boolean checkSignature(String signature, String timestamp, String nonce) {
        String t = getToken();
        if (t == null || t.isEmpty() || signature == null || timestamp == null || nonce == null) {
            return false;
        }
        String expected = sign(t, timestamp, nonce);
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII),
                signature.toLowerCase().getBytes(StandardCharsets.US_ASCII));
    }

    /**
     * SHA-1 hex (lower case) of the sorted and concatenated token, timestamp and nonce.
     */
    public static String sign(String token, String timestamp, String nonce) {
        String[] parts = {token, timestamp, nonce};
        Arrays.sort(parts);
        StringBuilder joined = new StringBuilder();
        for (String p : parts) {
            joined.append(p);
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
