/*
 * Creates, edits and deletes remote chat rooms that back topics.
 */
package com.privenex.modules.jMessage.service;

import com.privenex.modules.jMessage.entity.TopicEntity;

public interface JChatroomService {
    Long create(TopicEntity topic);

    void update(TopicEntity topic);

    void delete(Long id);
}
