/*
 * Wraps the raw admin token string so Shiro routes it to OAuth2Realm. The same string is used as
 * both principal and credentials.
 */
package com.privenex.modules.sys.oauth2;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * 管理端 token
 */
public class OAuth2Token implements AuthenticationToken {
    private final String token;

    public OAuth2Token(String token) {
        this.token = token;
    }

    @Override
    public String getPrincipal() {
        return token;
    }

    @Override
    public Object getCredentials() {
        return token;
    }
}
