/*
 * Wraps the jMessage client's chat room calls for topics and uses one fixed owner name for every
 * room. create prints any error and returns -1, which TopicController.save treats as failure.
 * update and delete print the error and throw RRException, so the caller's later steps do not run.
 */
package com.privenex.modules.jMessage.service.impl;

import cn.jmessage.api.chatroom.CreateChatRoomResult;
import cn.jmessage.api.common.model.chatroom.ChatRoomPayload;

import com.privenex.common.exception.RRException;
import com.privenex.modules.api.util.JImUtils;
import com.privenex.modules.jMessage.entity.TopicEntity;
import com.privenex.modules.jMessage.service.JChatroomService;

import org.springframework.stereotype.Service;

@Service
public class JChatroomServiceImpl implements JChatroomService {

    /**
     * Owner passed both when a room is created and when its info is updated.
     */
    private final String owner_username = "room_owner";

    @Override
    public Long create(TopicEntity storeTopic) {
        try {
            ChatRoomPayload.Builder builder = ChatRoomPayload.newBuilder();
            builder.setName(storeTopic.getName());
            builder.setOwnerUsername(owner_username);
            builder.setDesc(storeTopic.getDesc());
            CreateChatRoomResult result = JImUtils.getjMessageClient().createChatRoom(builder.build());
            // The room id returned here becomes the topic id.
            return result.getChatroom_id();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1L;
    }

    @Override
    public void update(TopicEntity storeTopic) {
        try {
            // The topic's id is used as the room id, so the topic must carry the id that was
            // assigned at create.
            JImUtils.getjMessageClient().updateChatRoomInfo(storeTopic.getId(), owner_username, storeTopic.getName(), storeTopic.getDesc());
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RRException("修改门店话题失败");
        }
    }

    @Override
    public void delete(Long id) {
        try {
            JImUtils.getjMessageClient().deleteChatRoom(id);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new RRException("删除门店话题失败");
        }
    }
}
