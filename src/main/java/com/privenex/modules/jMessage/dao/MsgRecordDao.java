package com.privenex.modules.jMessage.dao;

import com.privenex.modules.jMessage.entity.MsgRecordEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 消息推送记录
 * 
 */
@Mapper
public interface MsgRecordDao extends BaseDao<MsgRecordEntity> {

}
