package com.privenex.common.validator.group;

/**
 * 阿里云
 */
public interface AliyunGroup {
}
