package com.privenex.common.validator.group;

/**
 * 新增数据
 */
public interface AddGroup {
}
