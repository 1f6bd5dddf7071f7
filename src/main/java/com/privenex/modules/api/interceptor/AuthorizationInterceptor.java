package com.privenex.modules.api.interceptor;

import com.privenex.common.exception.RRException;
import com.privenex.modules.api.annotation.AuthIgnore;
import com.privenex.modules.api.entity.TokenEntity;
import com.privenex.modules.api.service.TokenService;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * /api/** 的 token 校验，@AuthIgnore 的方法除外
 */
@Component
public class AuthorizationInterceptor implements HandlerInterceptor {
    public static final String LOGIN_USER_KEY = "LOGIN_USER_KEY";

    @Autowired
    private TokenService tokenService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        // Handlers that are not controller methods pass, as do methods marked @AuthIgnore.
        if (!(handler instanceof HandlerMethod)
                || ((HandlerMethod) handler).getMethodAnnotation(AuthIgnore.class) != null) {
            return true;
        }
        // The header wins; the query parameter is read only when the header is blank.
        String token = request.getHeader("token");
        if (StringUtils.isBlank(token)) {
            token = request.getParameter("token");
        }
        if (StringUtils.isBlank(token)) {
            throw new RRException("token不能为空");
        }
        TokenEntity tokenEntity = tokenService.queryByToken(token);
        // A token counts as expired only when its expiry is strictly before now, so an expiry
        // equal to the current millisecond still passes.
        if (tokenEntity == null || tokenEntity.getExpireTime().getTime() < System.currentTimeMillis()) {
            throw new RRException("token失效，请重新登录");
        }
        // Handlers read the user id back from this attribute as a Long.
        request.setAttribute(LOGIN_USER_KEY, tokenEntity.getUserId());
        return true;
    }
}
