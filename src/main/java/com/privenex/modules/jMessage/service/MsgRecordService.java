/*
 * Message record storage with two extra operations. isEnable tells whether a record for a type and
 * indicate may be made again, and saveEntity saves a new record and returns its id.
 */
package com.privenex.modules.jMessage.service;

import com.privenex.modules.jMessage.entity.MsgRecordEntity;

import java.util.List;
import java.util.Map;

/**
 * 消息推送记录
 *
 */
public interface MsgRecordService {

    List<MsgRecordEntity> queryList(Map<String, Object> map);

    int queryTotal(Map<String, Object> map);

    MsgRecordEntity queryObject(Long id);

    void save(MsgRecordEntity msgRecord);

    void update(MsgRecordEntity msgRecord);

    void deleteBatch(Long[] ids);

    void delete(Long id);

    boolean isEnable(String type, String indicate);

    /**
     * 保存并且返回消息ID
     */
    Long saveEntity(String data, String type, String indicate);
}
