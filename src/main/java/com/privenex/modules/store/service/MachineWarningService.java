/*
 * Service contract for machine warnings. Every id is an Integer, matching MachineWarningEntity.id,
 * and the lookup, list, count, save, update and single or batch delete follow the same pattern as
 * the other services here.
 */
package com.privenex.modules.store.service;

import com.privenex.modules.store.entity.MachineWarningEntity;

import java.util.List;
import java.util.Map;

/**
 * 快取报警
 *
 */
public interface MachineWarningService {
	
	MachineWarningEntity queryObject(Integer id);
	
	List<MachineWarningEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(MachineWarningEntity machineWarning);
	
	void update(MachineWarningEntity machineWarning);
	
	void delete(Integer id);
	
	void deleteBatch(Integer[] ids);
}
