package com.privenex.modules.api.service;

import com.privenex.modules.sys.entity.TokenUuidEntity;

/**
 * 用户Token
 * 
 */
public interface MachineLoginService {

	/**
	 * 根据uuid，查询Token
	 * 
	 */
	TokenUuidEntity queryObjectByuuid(String uuid, String machineName);

	/**
	 * 保存用户Token
	 * @param uuid
	 * @param machineName
	 */
	void save(String uuid, String machineName);

	/**
	 * 二维码失效
	 * @param uuid
	 * @param machineName
	 */
	void updateStatusToNo(String uuid, String machineName);
}
