/*
 * Copies the configured JPush keys into static fields at startup and points the SDK at the
 * configured host, then creates the shared helper.
 */
package com.privenex.modules.api.jpush;

import cn.jiguang.common.ClientConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import javax.annotation.PostConstruct;

/**
 * JPush settings (jpush.host, jpush.app-key, jpush.master-secret): the SDK's push host and the keys JPushHelper uses.
 */
@Component
public class JPushConfig {
    /**
     * Static, so code without a Spring reference can read them; they hold the placeholders until
     * apply runs.
     */
    static String appKey = "YOUR_JPUSH_APP_KEY";
    static String masterSecret = "YOUR_JPUSH_MASTER_SECRET";

    @Value("${jpush.host:https://api.jpush.cn}")
    private String host;
    @Value("${jpush.app-key:YOUR_JPUSH_APP_KEY}")
    private String key;
    @Value("${jpush.master-secret:YOUR_JPUSH_MASTER_SECRET}")
    private String secret;

    @PostConstruct
    public void apply() {
        appKey = key;
        masterSecret = secret;
        ClientConfig.getInstance().setPushHostName(host);
        // Created last, after the keys and the host are in place.
        JPushUtils.jPushHelper = new JPushHelper();
    }
}
