/*
 * Stores and reads store activities by passing each CRUD call straight to ActivityDao. The only
 * logic of its own is check. It asks for activities with the same storeId and activityCode and
 * rejects the entity if any match is a different row. Callers run it before save or update.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.ActivityDao;
import com.privenex.modules.store.entity.ActivityEntity;
import com.privenex.modules.store.service.ActivityService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店活动
 */
@Service("activityService")
public class ActivityServiceImpl implements ActivityService {
	@Autowired
	private ActivityDao activityDao;

	@Override
	public ActivityEntity queryObject(Long id) {
		return activityDao.queryObject(id);
	}

	@Override
	public List<ActivityEntity> queryList(Map<String, Object> map) {
		return activityDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return activityDao.queryTotal(map);
	}

	@Override
	public void save(ActivityEntity activity) {
		activityDao.save(activity);
	}

	@Override
	public void update(ActivityEntity activity) {
		activityDao.update(activity);
	}

	@Override
	public void delete(Long id) {
		activityDao.delete(id);
	}

	@Override
	public void deleteBatch(Long[] ids) {
		activityDao.deleteBatch(ids);
	}

	/** 同一门店内活动编码不可重复（不算自身） */
	@Override
	public boolean check(ActivityEntity activity) {
		Map<String, Object> map = new HashMap<>();
		map.put("storeId", activity.getStoreId());
		map.put("activityCode", activity.getActivityCode());
		// The uniqueness result depends on the DAO filtering by the storeId and activityCode keys
		// put in the map.
		for (ActivityEntity exist : activityDao.queryList(map)) {
			// A new activity has a null id, which never equals an existing id, so any match
			// rejects it. Example: store 7 has code A on row 3. Checking row 3 with code A returns
			// true, and checking a new row with code A returns false.
			if (!exist.getId().equals(activity.getId())) {
				return false;
			}
		}
		return true;
	}

	@Override
	public List<ActivityEntity> queryActivityByStore(Map<String, Object> params) {
		return activityDao.queryActivityByStore(params);
	}
}
