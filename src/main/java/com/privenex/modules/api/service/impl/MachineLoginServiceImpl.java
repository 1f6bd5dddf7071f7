/*
 * Spring service bean that saves, looks up and changes the status of uuid and token pairs for
 * machine login, passing each call straight to MachineLoginDao with both values.
 */
package com.privenex.modules.api.service.impl;

import com.privenex.modules.api.dao.MachineLoginDao;
import com.privenex.modules.api.service.MachineLoginService;
import com.privenex.modules.sys.entity.TokenUuidEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("machineLoginService")
public class MachineLoginServiceImpl implements MachineLoginService {
	
	@Autowired
	private MachineLoginDao machineLoginDao;

	@Override
	public TokenUuidEntity queryObjectByuuid(String uuid, String token) {
		return machineLoginDao.queryObjectByuuid(uuid,token);
	}
	
	@Override
	public void save(String uuid, String token) {
		machineLoginDao.save(uuid, token);
	}

	/**
	 * Nothing is returned, so the caller cannot tell whether any row matched the pair.
	 */
	@Override
	public void updateStatusToNo(String uuid, String token) {
		machineLoginDao.updateStatusToNo(uuid, token);
	}

}
