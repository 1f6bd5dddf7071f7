/*
 * MyBatis mapper for push messages that inherits the BaseDao operations and adds a per-user
 * listing driven by a parameter map.
 */
package com.privenex.modules.jMessage.dao;

import com.privenex.modules.jMessage.entity.MessageEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 消息推送
 * 
 */
@Mapper
public interface MessageDao extends BaseDao<MessageEntity> {
    List<MessageEntity> queryMessageByUserId(Map<String, Object> params);
}
