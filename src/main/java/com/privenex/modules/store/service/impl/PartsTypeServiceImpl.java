/*
 * Passes parts type reads and writes through to PartsTypeDao, registered as partsTypeService,
 * using Integer ids. Each method returns or forwards the DAO's result as is, adding no validation,
 * defaults or timestamps, so this class enforces no rule on parts types.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.store.dao.PartsTypeDao;
import com.privenex.modules.store.entity.PartsTypeEntity;
import com.privenex.modules.store.service.PartsTypeService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("partsTypeService")
public class PartsTypeServiceImpl implements PartsTypeService {
	@Autowired
	private PartsTypeDao partsTypeDao;
	
	@Override
	public PartsTypeEntity queryObject(Integer id){
		return partsTypeDao.queryObject(id);
	}
	
	@Override
	public List<PartsTypeEntity> queryList(Map<String, Object> map){
		return partsTypeDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return partsTypeDao.queryTotal(map);
	}
	
	@Override
	public void save(PartsTypeEntity partsType){
		partsTypeDao.save(partsType);
	}
	
	@Override
	public void update(PartsTypeEntity partsType){
		partsTypeDao.update(partsType);
	}
	
	@Override
	public void delete(Integer id){
		partsTypeDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		partsTypeDao.deleteBatch(ids);
	}
	
}
