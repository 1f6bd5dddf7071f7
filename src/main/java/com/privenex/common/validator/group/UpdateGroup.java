package com.privenex.common.validator.group;

/**
 * 修改数据
 */
public interface UpdateGroup {
}
