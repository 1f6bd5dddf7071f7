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
	TokenUuidEntity queryObjectByuuid(String uuid, String token);

	/**
	 * 保存用户Token
	 * @param uuid
	 * @param token
	 */
	void save(String uuid, String token);

	/**
	 * 二维码失效
	 * @param uuid
	 * @param token
	 */
	void updateStatusToNo(String uuid, String token);
}
