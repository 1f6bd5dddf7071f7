package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.SysEffectiveEntity;

import java.util.List;
import java.util.Map;

/**
 * Only reading and updating are offered. Entries are never created or deleted through this
 * interface.
 */
public interface SysEffectiveService{
	
	/**
	 * 分页查询
	 * @param map 参数
	 * @return list
	 */
    List<SysEffectiveEntity> queryList(Map<String, Object> map);
	
	/**
	 * 分页统计总数
	 * @param map 参数
	 * @return 总数
	 */
    int queryTotal(Map<String, Object> map);

	/**
	 * 根据主键查询实体
	 * @param id 主键
	 * @return 实体
	 */
	SysEffectiveEntity queryObject(Integer id);
	
	
	/**
	 * 根据主键更新实体
	 * @param sysEffective 实体
	 */
	void update(SysEffectiveEntity sysEffective);

}
