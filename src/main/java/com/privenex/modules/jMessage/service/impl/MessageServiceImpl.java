/*
 * Implements MessageService as a direct pass-through to MessageDao; no method adds checks or
 * defaults of its own.
 */
package com.privenex.modules.jMessage.service.impl;

import com.privenex.modules.jMessage.dao.MessageDao;
import com.privenex.modules.jMessage.entity.MessageEntity;
import com.privenex.modules.jMessage.service.MessageService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MessageServiceImpl implements MessageService {
    @Autowired
    private MessageDao messageDao;

    @Override
    public List<MessageEntity> queryList(Map<String, Object> map) {
        return messageDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return messageDao.queryTotal(map);
    }

    @Override
    public MessageEntity queryObject(Long id) {
        return messageDao.queryObject(id);
    }

    @Override
    public void save(MessageEntity entity) {
        // JPushServiceImpl.send calls this once per batch of at most 500 aliases, before that
        // batch is pushed.
        messageDao.save(entity);
    }

    @Override
    public void update(MessageEntity entity) {
        messageDao.update(entity);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        // Deletes all the given ids in one mapper call instead of looping over delete.
        messageDao.deleteBatch(ids);
    }

    @Override
    public void delete(Long id) {
        messageDao.delete(id);
    }

    @Override
    public List<MessageEntity> queryMessageByUserId(Map<String, Object> params) {
        // The parameter map goes unchanged to the mapper's per-user query.
        return messageDao.queryMessageByUserId(params);
    }
}
