/*
 * Forwards parts upper message reads and writes to PartsUpperMessageDao with Long ids and no logic
 * of its own. Its shape matches the upper activity service: standard CRUD plus queryByStore, which
 * returns the messages matching a map the caller builds.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.PartsUpperMessageDao;
import com.privenex.modules.store.entity.PartsUpperMessageEntity;
import com.privenex.modules.store.service.PartsUpperMessageService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PartsUpperMessageServiceImpl implements PartsUpperMessageService {
	@Autowired
	private PartsUpperMessageDao partsUpperMessageDao;
	
	@Override
	public PartsUpperMessageEntity queryObject(Long id){
		return partsUpperMessageDao.queryObject(id);
	}
	
	@Override
	public List<PartsUpperMessageEntity> queryList(Map<String, Object> map){
		return partsUpperMessageDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return partsUpperMessageDao.queryTotal(map);
	}
	
	@Override
	public void save(PartsUpperMessageEntity partsUpperMessage){
		partsUpperMessageDao.save(partsUpperMessage);
	}
	
	@Override
	public void update(PartsUpperMessageEntity partsUpperMessage){
		partsUpperMessageDao.update(partsUpperMessage);
	}
	
	@Override
	public void delete(Long id){
		partsUpperMessageDao.delete(id);
	}
	
	/**
	 * The whole id array goes to the DAO in one call. Null or empty arrays are not screened here.
	 */
	@Override
	public void deleteBatch(Long[] ids){
		partsUpperMessageDao.deleteBatch(ids);
	}

	/**
	 * The filter map is forwarded unchanged, so its keys must match what the DAO query expects.
	 */
	@Override
	public List<PartsUpperMessageEntity> queryByStore(Map<String, Object> map) {
		return partsUpperMessageDao.queryByStore(map);
	}
}
