/*
 * Implements AppVersionService by passing each call straight to AppVersionDao. The only added
 * logic is in queryAppDownload, which reduces the mapper's list to its first element.
 */
package com.privenex.modules.appVersion.service.impl;

import com.privenex.modules.appVersion.dao.AppVersionDao;
import com.privenex.modules.appVersion.entity.AppVersionEntity;
import com.privenex.modules.appVersion.service.AppVersionService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the bean name appVersionService, so it can be injected by that name.
 */
@Service("appVersionService")
public class AppVersionServiceImpl implements AppVersionService {
	@Autowired
	private AppVersionDao appVersionDao;
	
	@Override
	public AppVersionEntity queryObject(Integer id){
		return appVersionDao.queryObject(id);
	}
	
	@Override
	public List<AppVersionEntity> queryList(Map<String, Object> map){
		return appVersionDao.queryList(map);
	}
	
	@Override
	public int queryTotal(Map<String, Object> map){
		return appVersionDao.queryTotal(map);
	}
	
	@Override
	public void save(AppVersionEntity appVersion){
		appVersionDao.save(appVersion);
	}
	
	@Override
	public void update(AppVersionEntity appVersion){
		appVersionDao.update(appVersion);
	}
	
	@Override
	public void delete(Integer id){
		appVersionDao.delete(id);
	}
	
	@Override
	public void deleteBatch(Integer[] ids){
		appVersionDao.deleteBatch(ids);
	}

    @Override
    public AppVersionEntity queryAppDownload() {
	    List<AppVersionEntity> list=appVersionDao.queryAppDownload();
	    // Returns null when the mapper finds no rows; otherwise returns the first row in the order
	    // the mapper query gives, and later rows are ignored.
	    return  list.isEmpty()?null:list.get(0);
    }
}
