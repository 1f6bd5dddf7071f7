/*
 * Registers a user in the chat service and changes that user's password there.
 */
package com.privenex.modules.jMessage.service;

import com.privenex.modules.api.entity.UserEntity;

public interface JImService {
    void create(UserEntity user);

    void update(UserEntity user);
}
