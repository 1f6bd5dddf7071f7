/*
 * Contract for feedback records: lookup by id, a filtered list and count for paging, save, update,
 * and deletion of one id or a batch of ids.
 */
package com.privenex.modules.appfeedBack.service;

import com.privenex.modules.appfeedBack.entity.AppFeedbackEntity;

import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 * 
 */
public interface AppFeedbackService {
	
	AppFeedbackEntity queryObject(Integer id);
	
	List<AppFeedbackEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(AppFeedbackEntity appFeedback);
	
	void update(AppFeedbackEntity appFeedback);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
}
