package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.MachineAdvertEntity;

import java.util.List;
import java.util.Map;

/**
 * Give queryList and queryTotal the same map so that the page and the total count come from the
 * same filters.
 */
public interface MachineAdvertService {
	
	/**
	 * 根据主键查询实体
	 *
	 * @param id 主键
	 * @return 实体
	 */
	MachineAdvertEntity queryObject(Integer id);
	
	/**
	 * 分页查询
	 *
	 * @param map 参数
	 * @return list
	 */
	List<MachineAdvertEntity> queryList(Map<String, Object> map);
	
	/**
	 * 分页统计总数
	 *
	 * @param map 参数
	 * @return 总数
	 */
	int queryTotal(Map<String, Object> map);
	
	/**
	 * 保存实体
	 *
	 * @param machineAdvert 实体
	 */
	void save(MachineAdvertEntity machineAdvert);
	
	/**
	 * 根据主键更新实体
	 *
	 * @param machineAdvert 实体
	 */
	void update(MachineAdvertEntity machineAdvert);
	
	/**
	 * 根据主键删除
	 *
	 * @param id
	 */
	void delete(Integer id);
	
	/**
	 * 根据主键批量删除
	 *
	 * @param ids
	 */
	void deleteBatch(Integer[] ids);
}
