/*
 * Runs one scheduled task per Quartz firing. It reads the task record from the merged job data,
 * looks up the named Spring bean, and calls the named public method by reflection: with the params
 * string when it is not blank, with no arguments otherwise. It saves a run log with status,
 * elapsed time and any error after every call that gets past reading the record.
 * @DisallowConcurrentExecution keeps Quartz from running the same job detail twice at once.
 */
package com.privenex.modules.job.utils;

import com.privenex.modules.job.entity.ScheduleJobEntity;
import com.privenex.modules.job.entity.ScheduleJobLogEntity;
import com.privenex.modules.job.service.ScheduleJobLogService;
import org.apache.commons.lang.StringUtils;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.JobExecutionContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.quartz.QuartzJobBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

/**
 * 定时任务：按 schedule_job 的 bean 名称和方法名调用 Spring bean（代理，事务生效），并记日志
 */
@DisallowConcurrentExecution
public class ScheduleJob extends QuartzJobBean {

	/**
	 * Key under which the scheduler must store the ScheduleJobEntity; a missing entry makes job
	 * null, which fails before the try block, so no log is written.
	 */
	public static final String JOB_PARAM_KEY = "JOB_PARAM_KEY";

	private static final Logger logger = LoggerFactory.getLogger(ScheduleJob.class);

	@Override
	protected void executeInternal(JobExecutionContext context) {
		ScheduleJobEntity job = (ScheduleJobEntity) context.getMergedJobDataMap().get(JOB_PARAM_KEY);

		ScheduleJobLogEntity log = new ScheduleJobLogEntity();
		log.setJobId(job.getJobId());
		log.setBeanName(job.getBeanName());
		log.setMethodName(job.getMethodName());
		log.setParams(job.getParams());
		log.setCreateTime(new Date());

		long start = System.currentTimeMillis();
		try {
			Object target = SpringContextUtils.getBean(job.getBeanName());
			if (StringUtils.isNotBlank(job.getParams())) {
				Method method = target.getClass().getMethod(job.getMethodName(), String.class);
				method.invoke(target, job.getParams());
			} else {
				Method method = target.getClass().getMethod(job.getMethodName());
				method.invoke(target);
			}
			log.setStatus(0);
		} catch (Exception e) {
			// Reflection wraps the called method's own exception in InvocationTargetException, so
			// it is unwrapped to log and store the real failure.
			Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
			logger.error("定时任务执行失败，任务ID：" + job.getJobId(), cause);
			log.setStatus(1);
			// Status 1 marks failure and 0 success; the error text is cut to at most 2000
			// characters.
			log.setError(StringUtils.substring(String.valueOf(cause), 0, 2000));
		} finally {
			log.setTimes((int) (System.currentTimeMillis() - start));
			// Saved in finally so failed runs are logged too; if this save throws, that exception
			// reaches Quartz instead.
			SpringContextUtils.getBean(ScheduleJobLogService.class).save(log);
		}
	}
}
