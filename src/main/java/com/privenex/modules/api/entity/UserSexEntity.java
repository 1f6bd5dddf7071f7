/*
 * Lombok @Data carrier of a user id and sex code for UserDao.updateUserSex.
 */
package com.privenex.modules.api.entity;

import lombok.Data;

@Data
public class UserSexEntity {
    private Long  userId;
    private Integer wxSex;
}
