/*
 * Forwards parts upper activity reads and writes to PartsUpperActivityDao with Long ids and adds
 * nothing of its own. Alongside the standard lookup, list, count, save, update and delete methods,
 * queryByStore returns the activities matching a parameter map that the caller builds.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.PartsUpperActivityDao;
import com.privenex.modules.store.entity.PartsUpperActivityEntity;
import com.privenex.modules.store.service.PartsUpperActivityService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PartsUpperActivityServiceImpl implements PartsUpperActivityService {
	@Autowired
	private PartsUpperActivityDao partsUpperActivityDao;
	
	@Override
	public PartsUpperActivityEntity queryObject(Long id){
		return partsUpperActivityDao.queryObject(id);
	}
	
	@Override
	public List<PartsUpperActivityEntity> queryList(Map<String, Object> map){
		return partsUpperActivityDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return partsUpperActivityDao.queryTotal(map);
	}
	
	@Override
	public void save(PartsUpperActivityEntity partsUpperActivity){
		partsUpperActivityDao.save(partsUpperActivity);
	}
	
	@Override
	public void update(PartsUpperActivityEntity partsUpperActivity){
		partsUpperActivityDao.update(partsUpperActivity);
	}
	
	@Override
	public void delete(Long id){
		partsUpperActivityDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Long[] ids){
		partsUpperActivityDao.deleteBatch(ids);
	}

	/**
	 * Takes a map rather than a store id, so the caller builds the store filter. No null or empty
	 * check is made here.
	 */
	@Override
	public List<PartsUpperActivityEntity> queryByStore(Map<String, Object> map) {
		return partsUpperActivityDao.queryByStore(map);
	}
}
