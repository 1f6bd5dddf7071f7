/*
 * Stores system parameters whose values are JSON text, passing each create, update, delete and
 * query straight to SysConfigDao. getValue reads one value by key and swaps a blank result for the
 * caller's default. getConfigObject builds on getValue and turns a stored value into an object of
 * the requested class, or returns an empty instance when the key has none.
 */
package com.privenex.modules.sys.service.impl;

import com.google.gson.Gson;
import com.privenex.common.exception.RRException;
import com.privenex.modules.sys.dao.SysConfigDao;
import com.privenex.modules.sys.entity.SysConfigEntity;
import com.privenex.modules.sys.service.SysConfigService;
import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import java.util.List;
import java.util.Map;

/**
 * 系统参数（值为 JSON）
 */
@Service("sysConfigService")
public class SysConfigServiceImpl implements SysConfigService {
	@Autowired
	private SysConfigDao sysConfigDao;

	@Override
	public void save(SysConfigEntity config) {
		sysConfigDao.save(config);
	}

	@Override
	public void update(SysConfigEntity config) {
		sysConfigDao.update(config);
	}

	@Override
	public void updateValueByKey(String key, String value) {
		sysConfigDao.updateValueByKey(key, value);
	}

	@Override
	public void deleteBatch(Long[] ids) {
		sysConfigDao.deleteBatch(ids);
	}

	@Override
	public List<SysConfigEntity> queryList(Map<String, Object> map) {
		return sysConfigDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return sysConfigDao.queryTotal(map);
	}

	@Override
	public SysConfigEntity queryObject(Long id) {
		return sysConfigDao.queryObject(id);
	}

	@Override
	public String getValue(String key, String defaultValue) {
		String value = sysConfigDao.queryByKey(key);
		// A null, empty or whitespace-only stored value counts as missing, so a stored "  " also
		// returns defaultValue.
		return StringUtils.isBlank(value) ? defaultValue : value;
	}

	@Override
	public <T> T getConfigObject(String key, Class<T> clazz) {
		// A null default lets a missing or blank key fall through to the fallback instance below
		// instead of going to Gson.
		String value = getValue(key, null);
		if (StringUtils.isNotBlank(value)) {
			// Malformed JSON is not caught here, so Gson's parse exception reaches the caller,
			// unlike a constructor failure below.
			return new Gson().fromJson(value, clazz);
		}
		try {
			// Needs an accessible no-argument constructor; an interface, abstract class or private
			// constructor makes newInstance throw, which surfaces as RRException.
			return clazz.newInstance();
		} catch (Exception e) {
			throw new RRException("获取参数失败");
		}
	}
}
