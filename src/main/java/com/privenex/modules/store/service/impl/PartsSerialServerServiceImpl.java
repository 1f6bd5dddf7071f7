/*
 * Manages serial server records by forwarding each call to PartsSerialServerDao. Creating differs
 * from the other writes: save first asks CodeCreateService for a code built from the entity and
 * sets it before inserting, so callers do not supply the code. Lookups cover Integer and String
 * ids, an exact code, a partial code passed in a map, and a String of store ids.
 */
package com.privenex.modules.store.service.impl;

import com.privenex.modules.common.service.CodeCreateService;
import com.privenex.modules.store.dao.PartsSerialServerDao;
import com.privenex.modules.store.entity.PartsSerialServerEntity;
import com.privenex.modules.store.service.PartsSerialServerService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("partsSerialServerService")
public class PartsSerialServerServiceImpl implements PartsSerialServerService {
	@Autowired
	private PartsSerialServerDao partsSerialServerDao;
	@Autowired
	private CodeCreateService codeCreateService;

	@Override
	public PartsSerialServerEntity queryObject(Integer id) {
		return partsSerialServerDao.queryObject(id);
	}

	@Override
	public List<PartsSerialServerEntity> queryList(Map<String, Object> map) {
		return partsSerialServerDao.queryList(map);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return partsSerialServerDao.queryTotal(map);
	}

	@Override
	public void save(PartsSerialServerEntity partsSerialServer) {
		// The code is generated from the entity as passed, so its other fields should be set
		// before save. update does not regenerate the code.
		partsSerialServer.setCode(codeCreateService.getPartSerialServerCode(partsSerialServer));
		partsSerialServerDao.save(partsSerialServer);
	}

	@Override
	public void update(PartsSerialServerEntity partsSerialServer) {
		partsSerialServerDao.update(partsSerialServer);
	}

	@Override
	public void delete(Integer id) {
		partsSerialServerDao.delete(id);
	}

	/**
	 * Batch delete takes String ids, while single delete takes an Integer.
	 */
	@Override
	public void deleteBatch(String[] ids) {
		partsSerialServerDao.deleteBatch(ids);
	}

	@Override
	public void delById(String id) {
		partsSerialServerDao.delById(id);
	}

	@Override
	public PartsSerialServerEntity getById(String id) {
		return partsSerialServerDao.getById(id);
	}

	@Override
	public List<PartsSerialServerEntity> queryByStoerIds(String ids) {
		return partsSerialServerDao.queryByStoerIds(ids);
	}

	@Override
	public List<PartsSerialServerEntity> queryByCodeLike(Map<String, Object> map) {
		return partsSerialServerDao.queryByCodeLike(map);
	}

	@Override
	public PartsSerialServerEntity getByCode(String code) {
		return partsSerialServerDao.getByCode(code);
	}
}
