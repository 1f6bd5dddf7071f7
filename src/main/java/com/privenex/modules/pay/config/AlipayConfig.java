/*
 * Each @Value setter copies one alipay setting into a static field, so static callers share the
 * values held by the single Spring instance. The SDK client is built lazily from the seven client
 * settings and cached. Every setter for those settings clears the cache, so the next getClient
 * call rebuilds the client with all current values. The two URL fields are read directly and are
 * not part of the client.
 */
package com.privenex.modules.pay.config;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 支付宝配置
 * 取自 Spring 配置（alipay.*），写入静态字段供 AlipayServiceImpl 使用；
 * 网关地址可配置，便于指向本机替身服务。
 */
@Component
public class AlipayConfig {

    /**
     * 同步跳转地址
     */
    public static String return_url = "";
    /**
     * 异步通知地址
     */
    public static String notify_url = "";

    private static String app_id = "";
    private static String merchant_private_key = "";
    private static String alipay_public_key = "";
    private static String gateway_url = "https://openapi.alipay.com/gateway.do";
    private static String sign_type = "RSA2";
    private static String charset = "UTF-8";
    private static String format = "json";

    /**
     * volatile, so a client published by one thread is seen fully built by other threads without
     * taking the lock.
     */
    private static volatile AlipayClient client;

    /**
     * 按当前配置创建（并缓存）SDK 客户端，配置变更后重新创建
     */
    public static AlipayClient getClient() {
        // Double-checked locking: the second read inside the lock stops two threads that both saw
        // null from each building a client.
        AlipayClient c = client;
        if (c == null) {
            synchronized (AlipayConfig.class) {
                c = client;
                if (c == null) {
                    c = new DefaultAlipayClient(gateway_url, app_id, merchant_private_key, format, charset,
                            alipay_public_key, sign_type);
                    client = c;
                }
            }
        }
        return c;
    }

    /**
     * Synchronized on the same class lock as the build, so a reset cannot interleave with a build
     * that is in progress.
     */
    private static synchronized void reset() {
        client = null;
    }

    @Value("${alipay.app-id:}")
    public void setAppId(String appId) {
        app_id = appId;
        reset();
    }

    @Value("${alipay.merchant-private-key:}")
    public void setMerchantPrivateKey(String merchantPrivateKey) {
        merchant_private_key = merchantPrivateKey;
        reset();
    }

    @Value("${alipay.alipay-public-key:}")
    public void setAlipayPublicKey(String alipayPublicKey) {
        alipay_public_key = alipayPublicKey;
        reset();
    }

    @Value("${alipay.gateway-url:https://openapi.alipay.com/gateway.do}")
    public void setGatewayUrl(String gatewayUrl) {
        gateway_url = gatewayUrl;
        reset();
    }

    @Value("${alipay.sign-type:RSA2}")
    public void setSignType(String signType) {
        sign_type = signType;
        reset();
    }

    @Value("${alipay.charset:UTF-8}")
    public void setCharset(String cs) {
        charset = cs;
        reset();
    }

    @Value("${alipay.format:json}")
    public void setFormat(String fmt) {
        format = fmt;
        reset();
    }

    /**
     * The return and notify URLs are not passed to the client, so changing them leaves the cached
     * client in place.
     */
    @Value("${alipay.return-url:}")
    public void setReturnUrl(String returnUrl) {
        return_url = returnUrl;
    }

    @Value("${alipay.notify-url:}")
    public void setNotifyUrl(String notifyUrl) {
        notify_url = notifyUrl;
    }
}
