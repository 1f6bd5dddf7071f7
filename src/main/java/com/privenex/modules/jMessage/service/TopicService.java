/*
 * Local topic storage: listing and counting by a filter map, lookup by id, save, update, and
 * single or batch deletion.
 */
package com.privenex.modules.jMessage.service;

import com.privenex.modules.jMessage.entity.TopicEntity;

import java.util.List;
import java.util.Map;

/**
 * 门店话题
 * 
 *
 */
public interface TopicService {

	List<TopicEntity> queryList(Map<String, Object> map);

	int queryTotal(Map<String, Object> map);

	TopicEntity queryObject(Long id);

	void save(TopicEntity topic);

	void update(TopicEntity topic);

	void deleteBatch(Long[] ids);

	void delete(Long id);
}
