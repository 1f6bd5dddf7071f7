package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.SysChnOrgEntity;

import java.util.List;
import java.util.Map;

/**
 * 中国地区行政级别service
 */
public interface SysChnOrgService {
	/**
	 * 根据主键查询实体
	 * @param id 主键
	 * @return 实体
	 */
	SysChnOrgEntity queryObject(Integer id);
	
	/**
	 * 分页查询
	 * @param map 参数
	 * @return list
	 */
	List<SysChnOrgEntity> queryList(Map<String, Object> map);
	
	/**
	 * 分页统计总数
	 * @param map 参数
	 * @return 总数
	 */
	int queryTotal(Map<String, Object> map);
	
	/**
	 * 保存实体
	 * @param sysChnOrg 实体
	 */
	void save(SysChnOrgEntity sysChnOrg);
	
	/**
	 * 根据主键更新实体
	 * @param sysChnOrg 实体
	 */
	void update(SysChnOrgEntity sysChnOrg);
	
	/**
	 * 根据主键删除
	 * @param id
	 */
	void delete(Integer id);
	
	/**
	 * 根据主键批量删除
	 * @param ids
	 */
	void deleteBatch(Integer[] ids);

	/**
	 * 根据父级id查询机构列表
	 * @param parentId parentid
	 * @return List<SysChnOrgEntity>
	 */
	List<SysChnOrgEntity> getOrgByParentId(int parentId);

	/**
	 * Takes several ids as a primitive int array and returns strings rather than entities.
	 */
	List<String> findSysChnOrgEntityById(int[] ids);

	/**
	 * Looks up by organization code instead of by primary key.
	 */
	SysChnOrgEntity queryByYb(String ybcode);
	
	/**
	 * Returns one zone string for the given parameters.
	 */
	String queryZone(Map<String, Object> map);
}
