/*
 * Spring service, registered under the bean name CustomCategrayService, that passes every lookup,
 * count, save, update and delete for customer category records straight to the injected
 * CustomCategrayDao, with no checks or transformation of its own.
 */
package com.privenex.modules.erp.service.impl;

import com.privenex.modules.erp.dao.CustomCategrayDao;
import com.privenex.modules.erp.entity.CustomCategrayEntity;
import com.privenex.modules.erp.service.CustomCategrayService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 客户分类 服务类接口实现类
 */
@Service("CustomCategrayService")
public class CustomCategrayServicelmpl implements CustomCategrayService {
	
	@Autowired
	private CustomCategrayDao customCategrayDao;

	@Override
	public CustomCategrayEntity queryObject(Integer id) {
		return customCategrayDao.queryObject(id);
	}
	
	@Override
	public List<CustomCategrayEntity> queryList(Map<String, Object> map){
		return customCategrayDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return customCategrayDao.queryTotal(map);
	}
	
	@Override
	public void save(CustomCategrayEntity customCategray){
		customCategrayDao.save(customCategray);
	}
	
	@Override
	public void update(CustomCategrayEntity customCategray){
		customCategrayDao.update(customCategray);
	}
	
	@Override
	public void delete(Integer id){
		customCategrayDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		// The whole id array goes to the DAO in one call instead of looping over delete, so the
		// ids are neither checked nor filtered here.
		customCategrayDao.deleteBatch(ids);
	}
}
