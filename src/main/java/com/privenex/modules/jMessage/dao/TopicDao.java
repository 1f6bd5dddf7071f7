package com.privenex.modules.jMessage.dao;

import com.privenex.modules.jMessage.entity.TopicEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 门店话题
 * 
 * 
 */
@Mapper
public interface TopicDao extends BaseDao<TopicEntity> {
	
}
