package com.privenex.config.websocket;

/**
 * websocket 配置
 */
public class WebSocketConfig {
}
