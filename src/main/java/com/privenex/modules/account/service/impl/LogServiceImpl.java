/*
 * Spring service registered as accountLogService. It passes each LogService call straight to the
 * injected LogDao and returns the mapper's result, with no validation or transformation in
 * between.
 */
package com.privenex.modules.account.service.impl;

import com.privenex.modules.account.dao.LogDao;
import com.privenex.modules.account.entity.LogEntity;
import com.privenex.modules.account.service.LogService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 账户流水
 * 
 */
@Service("accountLogService")
public class LogServiceImpl implements LogService {
	/**
	 * Field injected by Spring; the service must come from the container for this to be non-null.
	 */
	@Autowired
	private LogDao accountLogDao;
	
	@Override
	public LogEntity queryObject(Integer id){
		return accountLogDao.queryObject(id);
	}
	
	@Override
	public List<LogEntity> queryList(Map<String, Object> map){
		return accountLogDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return accountLogDao.queryTotal(map);
	}
	
	/**
	 * The entity reaches the mapper exactly as given; nothing here fills changeDate or the amounts
	 * before the call.
	 */
	@Override
	public void save(LogEntity accountLog){
		accountLogDao.save(accountLog);
	}
	
	@Override
	public void update(LogEntity accountLog){
		accountLogDao.update(accountLog);
	}
	
	@Override
	public void delete(Integer id){
		accountLogDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		accountLogDao.deleteBatch(ids);
	}
	
}
