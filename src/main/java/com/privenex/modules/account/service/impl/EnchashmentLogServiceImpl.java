/*
 * Spring service registered as accountEnchashmentLogService. It delegates every call to the
 * injected EnchashmentLogDao: the inherited entity operations go through BaseDao, and the two
 * filter-map queries go through the mapper's own methods. Nothing is checked or transformed on the
 * way in or out.
 */
package com.privenex.modules.account.service.impl;

import com.privenex.modules.account.dao.EnchashmentLogDao;
import com.privenex.modules.account.entity.EnchashmentLogEntity;
import com.privenex.modules.account.service.EnchashmentLogService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 各用户提现的总记录
 * 
 */
@Service("accountEnchashmentLogService")
public class EnchashmentLogServiceImpl implements EnchashmentLogService {
	/**
	 * Injected by Spring after construction; an instance made with new has a null mapper and fails
	 * on its first call.
	 */
	@Autowired
	private EnchashmentLogDao accountEnchashmentLogDao;
	
	@Override
	public EnchashmentLogEntity queryObject(Integer id){
		return accountEnchashmentLogDao.queryObject(id);
	}
	
	@Override
	public List<EnchashmentLogEntity> queryList(Map<String, Object> map){
		return accountEnchashmentLogDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return accountEnchashmentLogDao.queryTotal(map);
	}
	
	@Override
	public void save(EnchashmentLogEntity accountEnchashmentLog){
		accountEnchashmentLogDao.save(accountEnchashmentLog);
	}
	
	@Override
	public void update(EnchashmentLogEntity accountEnchashmentLog){
		accountEnchashmentLogDao.update(accountEnchashmentLog);
	}
	
	@Override
	public void delete(Integer id){
		accountEnchashmentLogDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		accountEnchashmentLogDao.deleteBatch(ids);
	}

	/**
	 * Returns rows as key-value maps rather than EnchashmentLogEntity objects, so the keys come
	 * from the mapper query, not from the entity's field names.
	 */
	@Override
	public List<Map<String, Object>> findEnchashmentLogEntityAll(Map<String, Object> map) {
		return accountEnchashmentLogDao.findEnchashmentLogEntityAll(map);
	}

	/**
	 * Counts with the mapper's own query, separate from queryTotal, which uses the inherited
	 * BaseDao count.
	 */
	@Override
	public int findEnchashmentLogEntityCount(Map<String, Object> map) {
		return accountEnchashmentLogDao.findEnchashmentLogEntityCount(map);
	}

}
