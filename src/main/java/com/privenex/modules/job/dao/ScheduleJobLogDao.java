package com.privenex.modules.job.dao;

import com.privenex.modules.job.entity.ScheduleJobLogEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 定时任务日志
 */
@Mapper
public interface ScheduleJobLogDao extends BaseDao<ScheduleJobLogEntity> {
	
}
