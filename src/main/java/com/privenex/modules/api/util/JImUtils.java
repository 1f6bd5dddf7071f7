/*
 * Holds one process-wide JMessageClient that is built on first use. Spring calls the @Value
 * setters on the component, and they write the static key and secret fields or the host on the
 * global JMessageConfig. getjMessageClient then builds the client once from APP_KEY and SECRET,
 * using double-checked locking on the class.
 */
package com.privenex.modules.api.util;

import cn.jmessage.api.JMessageClient;
import cn.jmessage.api.common.JMessageConfig;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * JMessageClient 单例；密钥与接口地址取自配置 jmessage.app-key / master-secret / api-host
 */
@Component
public class JImUtils {

    /**
     * JMessage 配置
     */
    private static String APP_KEY = "YOUR_APP_KEY";

    private static String SECRET = "YOUR_SECRET";

    @Value("${jmessage.app-key:YOUR_APP_KEY}")
    public void setAppKey(String appKey) {
        APP_KEY = appKey;
    }

    @Value("${jmessage.master-secret:YOUR_SECRET}")
    public void setSecret(String secret) {
        SECRET = secret;
    }

    @Value("${jmessage.api-host:https://api.im.jpush.cn}")
    public void setApiHost(String apiHost) {
        JMessageConfig.getInstance().setApiHostName(apiHost);
    }

    /**
     * 单例获取 JMessageClient
     */
    private static volatile JMessageClient jMessageClient = null;
    /**
     * Reads the static fields only on the first call, so it must run after Spring has injected the
     * key and secret; later setter calls never reach a client that is already built.
     */
    public static JMessageClient getjMessageClient() {
        if (null == jMessageClient) {
            synchronized (JImUtils.class) {
                if (null == jMessageClient) {
                    jMessageClient = new JMessageClient(APP_KEY, SECRET);
                }
            }
        }
        return jMessageClient;
    }

}
