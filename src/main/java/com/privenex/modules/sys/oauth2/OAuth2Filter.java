/*
 * Guards admin requests with a token in Shiro. The token comes from the token header, or from the
 * token request parameter when the header is blank. isAccessAllowed always returns false, so every
 * request goes to onAccessDenied. A missing token gets a 401 JSON error there. Otherwise it calls
 * executeLogin with the OAuth2Token built by createToken, and OAuth2Realm checks it.
 */
package com.privenex.modules.sys.oauth2;

import com.google.gson.Gson;
import com.privenex.common.utils.R;
import org.apache.commons.lang.StringUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.web.filter.authc.AuthenticatingFilter;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import java.io.IOException;

/**
 * 管理端 token 过滤器：请求头或参数 token
 */
public class OAuth2Filter extends AuthenticatingFilter {

    @Override
    protected OAuth2Token createToken(ServletRequest request, ServletResponse response) {
        String token = getRequestToken((HttpServletRequest) request);
        // Returns null for a blank token. onAccessDenied has already rejected that case before
        // executeLogin asks for a token.
        return StringUtils.isBlank(token) ? null : new OAuth2Token(token);
    }

    @Override
    protected boolean isAccessAllowed(ServletRequest request, ServletResponse response, Object mappedValue) {
        return false;
    }

    @Override
    protected boolean onAccessDenied(ServletRequest request, ServletResponse response) throws Exception {
        if (StringUtils.isBlank(getRequestToken((HttpServletRequest) request))) {
            writeError(response, "invalid token");
            return false;
        }
        return executeLogin(request, response);
    }

    @Override
    protected boolean onLoginFailure(AuthenticationToken token, AuthenticationException e, ServletRequest request, ServletResponse response) {
        try {
            // Uses the cause's message when there is one, so a wrapped failure reports its
            // underlying reason.
            writeError(response, e.getCause() == null ? e.getMessage() : e.getCause().getMessage());
        } catch (IOException ignored) {
            // 响应已不可写
        }
        // Returning false stops the filter chain, so the JSON error is the whole response.
        return false;
    }

    private void writeError(ServletResponse response, String msg) throws IOException {
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        httpResponse.setContentType("application/json;charset=utf-8");
        // The 401 goes into the R JSON body through R.error(401, msg). The HTTP status code is not
        // set here.
        httpResponse.getWriter().print(new Gson().toJson(R.error(401, msg)));
    }

    private String getRequestToken(HttpServletRequest request) {
        String token = request.getHeader("token");
        return StringUtils.isBlank(token) ? request.getParameter("token") : token;
    }
}
