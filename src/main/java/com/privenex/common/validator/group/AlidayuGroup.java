package com.privenex.common.validator.group;

/**
 * 阿里大于
 */
public interface AlidayuGroup {
}
