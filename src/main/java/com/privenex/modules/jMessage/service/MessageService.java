/*
 * Storage for push messages: listing, counting, lookup, save, update, deletes, and a listing by
 * user driven by a parameter map.
 */
package com.privenex.modules.jMessage.service;

import com.privenex.modules.jMessage.entity.MessageEntity;

import java.util.List;
import java.util.Map;

/**
 * 消息推送
 *
 */
public interface MessageService {

    List<MessageEntity> queryList(Map<String, Object> map);

    int queryTotal(Map<String, Object> map);

    MessageEntity queryObject(Long id);

    void save(MessageEntity message);

    void update(MessageEntity message);

    void deleteBatch(Long[] ids);

    void delete(Long id);

    List<MessageEntity> queryMessageByUserId(Map<String, Object> params);
}
