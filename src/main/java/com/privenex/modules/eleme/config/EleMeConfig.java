/*
 * Holds the application ID and secret as public string constants.
 */
package com.privenex.modules.eleme.config;

public class EleMeConfig {

    /**
     * 应用证书APP_ID
     */
    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * 应用密钥APP_SECRET
     */
    public static final String APP_SECRET = "YOUR_APP_SECRET";

}
