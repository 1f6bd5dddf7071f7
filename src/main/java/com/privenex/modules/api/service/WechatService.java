/*
 * Declares one operation that turns a WeChat server HTTP request into a response string.
 */
package com.privenex.modules.api.service;

import javax.servlet.http.HttpServletRequest;

public interface WechatService {

    /**
     * 处理微信服务器发来的请求,返回响应
     * @param request
     * @return
     */
    String processWebchatRequest(HttpServletRequest request);
}
