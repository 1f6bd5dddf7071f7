package com.privenex.common.validator.group;

/**
 * 七牛
 */
public interface QiniuGroup {
}
