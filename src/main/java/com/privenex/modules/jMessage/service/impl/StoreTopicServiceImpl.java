/*
 * Implements TopicService by passing every call straight to TopicDao. Only the topic rows are
 * stored here; their chat rooms are handled by the controller through JChatroomService.
 */
package com.privenex.modules.jMessage.service.impl;

import com.privenex.modules.jMessage.dao.TopicDao;
import com.privenex.modules.jMessage.entity.TopicEntity;
import com.privenex.modules.jMessage.service.TopicService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StoreTopicServiceImpl implements TopicService {
    @Autowired
    private TopicDao topicDao;

    @Override
    public List<TopicEntity> queryList(Map<String, Object> map) {
        return topicDao.queryList(map);
    }

    @Override
    public int queryTotal(Map<String, Object> map) {
        return topicDao.queryTotal(map);
    }

    @Override
    public TopicEntity queryObject(Long id) {
        return topicDao.queryObject(id);
    }

    @Override
    public void save(TopicEntity entity) {
        // TopicController.save calls this only after the chat room exists, with the room id
        // already set on the entity.
        topicDao.save(entity);
    }

    @Override
    public void update(TopicEntity entity) {
        topicDao.update(entity);
    }

    @Override
    public void deleteBatch(Long[] ids) {
        // Removes all the listed rows in one mapper call; the controller then deletes each
        // matching chat room.
        topicDao.deleteBatch(ids);
    }

    @Override
    public void delete(Long id) {
        topicDao.delete(id);
    }

}
