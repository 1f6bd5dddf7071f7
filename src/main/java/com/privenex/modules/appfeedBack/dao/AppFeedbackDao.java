package com.privenex.modules.appfeedBack.dao;

import com.privenex.modules.appfeedBack.entity.AppFeedbackEntity;
import com.privenex.modules.sys.dao.BaseDao;

import org.apache.ibatis.annotations.Mapper;

/**
 * 意见反馈
 * 
 */
@Mapper
public interface AppFeedbackDao extends BaseDao<AppFeedbackEntity> {
	
}
