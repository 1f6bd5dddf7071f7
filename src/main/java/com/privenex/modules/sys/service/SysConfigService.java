package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.SysConfigEntity;

import java.util.List;
import java.util.Map;

/**
 * 系统配置信息
 *
 */
public interface SysConfigService {
	
	void save(SysConfigEntity config);
	
	void update(SysConfigEntity config);
	
	/**
	 * Changes the value of the entry found by key, not by id.
	 */
	void updateValueByKey(String key, String value);
	
	/**
	 * Config ids are Long, so Integer id arrays from other services can't be passed directly.
	 */
	void deleteBatch(Long[] ids);

	List<SysConfigEntity> queryList(Map<String,Object> map);
	
	int queryTotal(Map<String,Object> map);
	
	SysConfigEntity queryObject(Long id);

	/**
	 * 根据key，获取配置的value值
	 *
	 * @param key          key
	 * @param defaultValue 缺省值
	 * @return value
	 */
	String getValue(String key, String defaultValue);

	/**
	 * 根据key，获取value的Object对象
	 *
	 * @param key   key
	 * @param clazz Object对象
	 * @return Object对象
	 */
	<T> T getConfigObject(String key, Class<T> clazz);
    
}
