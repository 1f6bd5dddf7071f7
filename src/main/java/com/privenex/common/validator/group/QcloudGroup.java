package com.privenex.common.validator.group;

/**
 * 腾讯云
 */
public interface QcloudGroup {
}
