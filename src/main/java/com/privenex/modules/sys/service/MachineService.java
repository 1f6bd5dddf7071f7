package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.MachineEntity;

import java.util.List;
import java.util.Map;

/**
 * Machines are keyed by machineNumbers as an Integer. queryObject, delete and deleteBatch all take
 * that number rather than a separate id.
 */
public interface MachineService {
	
	/**
	 * 根据主键查询实体
	 *
	 * @param machineNumbers 主键
	 * @return 实体
	 */
	MachineEntity queryObject(Integer machineNumbers);
	
	/**
	 * 分页查询
	 *
	 * @param map 参数
	 * @return list
	 */
	List<MachineEntity> queryList(Map<String, Object> map);
	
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
	 * @param machine 实体
	 */
	void save(MachineEntity machine);
	
	/**
	 * 根据主键更新实体
	 *
	 * @param machine 实体
	 */
	void update(MachineEntity machine);
	
	/**
	 * 根据主键删除
	 *
	 * @param machineNumbers
	 */
	void delete(Integer machineNumbers);
	
	/**
	 * 根据主键批量删除
	 *
	 * @param machineNumberses
	 */
	void deleteBatch(Integer[] machineNumberses);
	
	/**
	 * 查询部件地址和端口
	 *
	 * @param map 参数
	 * @return list
	 */
	List<Map<String, Object>> findpartsAddressPort(Map<String, Object> map);
	
}
