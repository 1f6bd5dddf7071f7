/*
 * Spring service for effective records that offers only list, count, single lookup by record id
 * and update, each passed straight to SysEffectiveDao. This class provides no save or delete.
 */
package com.privenex.modules.sys.service.impl;

import com.privenex.modules.sys.dao.SysEffectiveDao;
import com.privenex.modules.sys.entity.SysEffectiveEntity;
import com.privenex.modules.sys.service.SysEffectiveService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sysEffectiveService")
public class SysEffectiveServiceImpl implements SysEffectiveService {

	@Autowired
	private SysEffectiveDao sysEffectiveDao;


	@Override
	public List<SysEffectiveEntity> queryList(Map<String, Object> map) {
		return sysEffectiveDao.queryList(map);
	}


	@Override
	public int queryTotal(Map<String, Object> map) {
		return sysEffectiveDao.queryTotal(map);
	}

	@Override
	public SysEffectiveEntity queryObject(Integer recordId) {
		return sysEffectiveDao.queryObject(recordId);
	}

	/**
	 * The entity reaches the DAO as given, with no existence or field check, so any check on which
	 * record is updated must happen in the DAO or in callers.
	 */
	@Override
	public void update(SysEffectiveEntity effectiveEntity) {

		sysEffectiveDao.update(effectiveEntity);

	}

}
