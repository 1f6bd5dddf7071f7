/*
 * Passes each App feedback operation straight to AppFeedbackDao: lookup and delete by integer id,
 * batch delete, map-filtered listing and counting, insert and update. Nothing is validated or
 * transformed here.
 */
package com.privenex.modules.appfeedBack.service.impl;

import com.privenex.modules.appfeedBack.dao.AppFeedbackDao;
import com.privenex.modules.appfeedBack.entity.AppFeedbackEntity;
import com.privenex.modules.appfeedBack.service.AppFeedbackService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

/**
 * App 意见反馈
 */
@Service("appFeedbackService")
public class AppFeedbackServiceImpl implements AppFeedbackService {
	@Autowired
	private AppFeedbackDao appFeedbackDao;

	@Override
	public AppFeedbackEntity queryObject(Integer id) {
		return appFeedbackDao.queryObject(id);
	}

	@Override
	public List<AppFeedbackEntity> queryList(Map<String, Object> map) {
		return appFeedbackDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return appFeedbackDao.queryTotal(map);
	}

	/**
	 * The entity is inserted as given; creatTime is not filled in here.
	 */
	@Override
	public void save(AppFeedbackEntity appFeedback) {
		appFeedbackDao.save(appFeedback);
	}

	@Override
	public void update(AppFeedbackEntity appFeedback) {
		appFeedbackDao.update(appFeedback);
	}

	@Override
	public void delete(Integer id) {
		appFeedbackDao.delete(id);
	}

	@Override
	public void deleteBatch(Integer[] ids) {
		appFeedbackDao.deleteBatch(ids);
	}
}
