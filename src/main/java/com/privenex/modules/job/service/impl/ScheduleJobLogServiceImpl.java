/*
 * Serves the scheduled-job log through ScheduleJobLogDao with no logic of its own: lookup by log
 * id, listing and counting with a filter map, and inserting one entry.
 */
package com.privenex.modules.job.service.impl;

import com.privenex.modules.job.dao.ScheduleJobLogDao;
import com.privenex.modules.job.entity.ScheduleJobLogEntity;
import com.privenex.modules.job.service.ScheduleJobLogService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

@Service("scheduleJobLogService")
public class ScheduleJobLogServiceImpl implements ScheduleJobLogService {
	@Autowired
	private ScheduleJobLogDao scheduleJobLogDao;

	@Override
	public ScheduleJobLogEntity queryObject(Long logId) {
		return scheduleJobLogDao.queryObject(logId);
	}

	@Override
	public List<ScheduleJobLogEntity> queryList(Map<String, Object> map) {
		return scheduleJobLogDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return scheduleJobLogDao.queryTotal(map);
	}

	/**
	 * Insert only; this class offers no update or delete.
	 */
	@Override
	public void save(ScheduleJobLogEntity log) {
		scheduleJobLogDao.save(log);
	}
}
