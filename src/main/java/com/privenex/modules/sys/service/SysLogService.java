/*
 * Declares lookup, filtered listing with a matching count, saving, and single or batch deletion of
 * SysLogEntity records keyed by Long ids.
 */
package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.SysLogEntity;

import java.util.List;
import java.util.Map;

/**
 * 系统日志
 *
 */
public interface SysLogService {
	
	SysLogEntity queryObject(Long id);
	
	List<SysLogEntity> queryList(Map<String, Object> map);
	
	int queryTotal(Map<String, Object> map);
	
	void save(SysLogEntity log);

    void delete(Long id);

	void deleteBatch(Long[] ids);
}
