/*
 * Keeps the schedule_job table and the Quartz scheduler in step. Each row maps to one durable
 * Quartz job and one cron trigger, both keyed by TASK_ plus the job id. The schedule helper alone
 * creates or replaces them from a row: init runs it at startup, and save and update run it after
 * writing. Delete, pause and resume call Quartz first and write the table afterwards, and a
 * SchedulerException stops the loop with RRException.
 */
package com.privenex.modules.job.service.impl;

import com.privenex.common.exception.RRException;
import com.privenex.common.utils.Constant;
import com.privenex.modules.job.dao.ScheduleJobDao;
import com.privenex.modules.job.entity.ScheduleJobEntity;
import com.privenex.modules.job.service.ScheduleJobService;
import com.privenex.modules.job.utils.ScheduleJob;
import org.quartz.CronScheduleBuilder;
import org.quartz.CronTrigger;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import javax.annotation.PostConstruct;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定时任务：schedule_job 表与 Quartz 调度器保持一致；启动时按表中的行注册任务
 */
@Service("scheduleJobService")
public class ScheduleJobServiceImpl implements ScheduleJobService {
	/**
	 * Shared prefix for job and trigger names: job id 5 gives TASK_5 for both.
	 */
	private static final String JOB_NAME = "TASK_";

	@Autowired
	private Scheduler scheduler;
	@Autowired
	private ScheduleJobDao scheduleJobDao;

	/**
	 * 项目启动时，按数据库中的任务创建或更新 Quartz 任务
	 */
	@PostConstruct
	public void init() {
		// Runs after injection, for each row returned with an empty filter; because schedule
		// replaces existing jobs and reschedules existing triggers, it adds no duplicates for jobs
		// Quartz already holds.
		for (ScheduleJobEntity job : scheduleJobDao.queryList(new HashMap<>())) {
			schedule(job);
		}
	}

	@Override
	public ScheduleJobEntity queryObject(Long jobId) {
		return scheduleJobDao.queryObject(jobId);
	}

	@Override
	public List<ScheduleJobEntity> queryList(Map<String, Object> map) {
		return scheduleJobDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return scheduleJobDao.queryTotal(map);
	}

	@Override
	@Transactional
	public void save(ScheduleJobEntity scheduleJob) {
		// A new job always starts as NORMAL, whatever status was passed in.
		scheduleJob.setCreateTime(new Date());
		scheduleJob.setStatus(Constant.ScheduleStatus.NORMAL.getValue());
		scheduleJobDao.save(scheduleJob);
		// Needs the job id set by the insert, since the Quartz keys are built from it.
		schedule(scheduleJob);
	}

	@Override
	@Transactional
	public void update(ScheduleJobEntity scheduleJob) {
		scheduleJobDao.update(scheduleJob);
		// Re-reads the row so Quartz gets the full stored state, status included; a paused job
		// stays paused after an edit.
		schedule(scheduleJobDao.queryObject(scheduleJob.getJobId()));
	}

	@Override
	@Transactional
	public void deleteBatch(Long[] jobIds) {
		for (Long jobId : jobIds) {
			try {
				// deleteJob also removes the job's triggers; the table delete runs only after
				// every Quartz delete has succeeded.
				scheduler.deleteJob(jobKey(jobId));
			} catch (SchedulerException e) {
				throw new RRException("删除定时任务失败");
			}
		}
		scheduleJobDao.deleteBatch(jobIds);
	}

	/**
	 * Writes only the status through the DAO and never touches Quartz; pause and resume pair it
	 * with the scheduler calls.
	 */
	@Override
	public int updateBatch(Long[] jobIds, int status) {
		Map<String, Object> map = new HashMap<>();
		map.put("list", jobIds);
		map.put("status", status);
		return scheduleJobDao.updateBatch(map);
	}

	@Override
	public void run(Long[] jobIds) {
		for (Long jobId : jobIds) {
			// The current row is passed in the trigger's data map under JOB_PARAM_KEY, so a manual
			// run uses the latest table values.
			ScheduleJobEntity job = queryObject(jobId);
			try {
				org.quartz.JobDataMap dataMap = new org.quartz.JobDataMap();
				dataMap.put(ScheduleJob.JOB_PARAM_KEY, job);
				scheduler.triggerJob(jobKey(jobId), dataMap);
			} catch (SchedulerException e) {
				throw new RRException("立即执行定时任务失败");
			}
		}
	}

	@Override
	@Transactional
	public void pause(Long[] jobIds) {
		for (Long jobId : jobIds) {
			try {
				scheduler.pauseJob(jobKey(jobId));
			} catch (SchedulerException e) {
				throw new RRException("暂停定时任务失败");
			}
		}
		// Recording PAUSE in the table lets schedule pause the job again when it rebuilds it
		// later.
		updateBatch(jobIds, Constant.ScheduleStatus.PAUSE.getValue());
	}

	@Override
	@Transactional
	public void resume(Long[] jobIds) {
		for (Long jobId : jobIds) {
			try {
				scheduler.resumeJob(jobKey(jobId));
			} catch (SchedulerException e) {
				throw new RRException("恢复定时任务失败");
			}
		}
		updateBatch(jobIds, Constant.ScheduleStatus.NORMAL.getValue());
	}

	private static JobKey jobKey(Long jobId) {
		return JobKey.jobKey(JOB_NAME + jobId);
	}

	private static TriggerKey triggerKey(Long jobId) {
		return TriggerKey.triggerKey(JOB_NAME + jobId);
	}

	/**
	 * 创建或更新 Quartz 任务及其 cron 触发器；状态为暂停时暂停它
	 */
	private void schedule(ScheduleJobEntity job) {
		try {
			// storeDurably keeps the job stored even without a trigger; the entity goes into its
			// data map under JOB_PARAM_KEY.
			JobDetail jobDetail = JobBuilder.newJob(ScheduleJob.class).withIdentity(jobKey(job.getJobId())).storeDurably().build();
			jobDetail.getJobDataMap().put(ScheduleJob.JOB_PARAM_KEY, job);
			// Misfire instruction DoNothing: fire times missed while the scheduler could not run
			// are skipped, not caught up.
			CronTrigger trigger = TriggerBuilder.newTrigger().withIdentity(triggerKey(job.getJobId())).forJob(jobDetail)
					.withSchedule(CronScheduleBuilder.cronSchedule(job.getCronExpression()).withMisfireHandlingInstructionDoNothing())
					.build();
			// replace=true overwrites an existing job with the same key, swapping in the new
			// entity data.
			scheduler.addJob(jobDetail, true);
			// An existing trigger is rescheduled in place and a missing one is added, because
			// scheduleJob on an existing key fails.
			if (scheduler.checkExists(trigger.getKey())) {
				scheduler.rescheduleJob(trigger.getKey(), trigger);
			} else {
				scheduler.scheduleJob(trigger);
			}
			// Boxing the constant lets equals compare it with the Integer status; a null status is
			// treated as not paused.
			if (Integer.valueOf(Constant.ScheduleStatus.PAUSE.getValue()).equals(job.getStatus())) {
				scheduler.pauseJob(jobKey(job.getJobId()));
			}
		} catch (SchedulerException e) {
			throw new RRException("创建定时任务失败");
		}
	}
}
