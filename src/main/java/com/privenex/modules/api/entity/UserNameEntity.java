package com.privenex.modules.api.entity;

import lombok.Data;

/**
 * 修改用户名表单
 */
@Data
public class UserNameEntity {
    //用户id
    private Long userId;
    //用户名
    private String userName;
}
