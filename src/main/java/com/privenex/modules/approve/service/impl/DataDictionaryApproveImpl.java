/*
 * Passes dictionary-approve operations through to DataDictionaryApproveDao: list, count, single
 * lookup, save, update, and single and batch delete. Only deleteBatch is @Transactional, and
 * repeat is the only method with logic, building a filter map to test for duplicates.
 */
package com.privenex.modules.approve.service.impl;

import com.privenex.modules.approve.dao.DataDictionaryApproveDao;
import com.privenex.modules.approve.entity.DataDictionaryApproveEntity;
import com.privenex.modules.approve.service.DataDictionaryApproveService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DataDictionaryApproveImpl implements DataDictionaryApproveService {

	@Autowired
	private DataDictionaryApproveDao dataDictionaryApproveDao;

	@Override
	public List<DataDictionaryApproveEntity> queryList(Map<String, Object> map) {
		return dataDictionaryApproveDao.queryList(map);
	}
	@Override
	public void save(DataDictionaryApproveEntity dictionaryApprove) {
		dataDictionaryApproveDao.save(dictionaryApprove);
	}
	@Override
	public void update(DataDictionaryApproveEntity dictionaryApprove) {
		dataDictionaryApproveDao.update(dictionaryApprove);
	}
	@Override
	public void delete(Long id) {
		dataDictionaryApproveDao.delete(id);
	}

	/**
	 * Runs inside a Spring transaction, so a runtime exception from the DAO rolls back what this
	 * call changed instead of keeping part of the batch.
	 */
	@Override
	@Transactional
	public void deleteBatch(Long[] ids) {
		dataDictionaryApproveDao.deleteBatch(ids);
	}

	@Override
	public DataDictionaryApproveEntity query(Long dictionaryId) {
		return dataDictionaryApproveDao.queryObject(dictionaryId);
	}

	@Override
	public int queryTotal(Map<String, Object> map) {
		return dataDictionaryApproveDao.queryTotal(map);
	}

	/**
	 * 按状态和类型编码查询是否重复，不重复时返回true
	 */
	@Override
	public boolean repeat(DataDictionaryApproveEntity entity) {
		// The keys "status" and "typeCode" are the filter names the DAO query reads. Renaming
		// either one changes which rows count as a duplicate. The row itself (excludeId) is no duplicate.
		Map<String, Object> map = new HashMap<>();
		map.put("status", entity.getStatus());
		map.put("typeCode", entity.getTypeCode());
		map.put("excludeId", entity.getId());
		// true only when the DAO returns an empty list; for example, an entity whose status and
		// typeCode appear only on its own row gives true.
		return dataDictionaryApproveDao.queryList(map).size() == 0;
	}
}
