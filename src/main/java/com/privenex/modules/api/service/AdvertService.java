package com.privenex.modules.api.service;

import com.privenex.modules.api.entity.AdvertEntity;

/**
 * 广告机关联表
 * 
 */
public interface AdvertService {

	/**
	 * 查询
	 * 
	 */
	AdvertEntity queryObjectByMachineName(String machineName);

}
