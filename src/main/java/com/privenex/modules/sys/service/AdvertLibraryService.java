package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.AdvertLibraryEntity;

import java.util.List;
import java.util.Map;

/**
 * queryList and queryTotal both take a parameter map. Pass the same filters to both so that the
 * page and its total count agree.
 */
public interface AdvertLibraryService {
	
	/**
	 * 根据主键查询实体
	 *
	 * @param id 主键
	 * @return 实体
	 */
	AdvertLibraryEntity queryObject(Integer id);
	
	/**
	 * 分页查询
	 *
	 * @param map 参数
	 * @return list
	 */
	List<AdvertLibraryEntity> queryList(Map<String, Object> map);
	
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
	 * @param advertLibrary 实体
	 */
	void save(AdvertLibraryEntity advertLibrary);
	
	/**
	 * 根据主键更新实体
	 *
	 * @param advertLibrary 实体
	 */
	void update(AdvertLibraryEntity advertLibrary);
	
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
