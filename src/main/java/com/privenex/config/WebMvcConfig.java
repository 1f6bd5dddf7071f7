package com.privenex.config;

import com.privenex.modules.api.interceptor.AuthorizationInterceptor;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * MVC 配置：api 的 token 拦截器
 */
@Configuration
public class WebMvcConfig implements WebMvcConfigurer {
    /**
     * Injected rather than created with new, so Spring fills in the interceptor's own
     * TokenService.
     */
    @Autowired
    private AuthorizationInterceptor authorizationInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(authorizationInterceptor).addPathPatterns("/api/**");
    }
}
