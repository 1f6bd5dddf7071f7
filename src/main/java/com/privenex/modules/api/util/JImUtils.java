package com.privenex.modules.api.util;

import cn.jmessage.api.JMessageClient;

/**
 * JMessageClient 单例
 */
public class JImUtils {

    /**
     * JMessage 配置
     */
    private static final String APP_KEY = "YOUR_APP_KEY";

    private static final String SECRET = "YOUR_SECRET";

    /**
     * 单例获取 JMessageClient
     */
    private static volatile JMessageClient jMessageClient = null;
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
