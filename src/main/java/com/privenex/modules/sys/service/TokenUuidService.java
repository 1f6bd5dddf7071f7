package com.privenex.modules.sys.service;

import com.privenex.modules.sys.entity.TokenUuidEntity;

import java.util.List;
import java.util.Map;

/**
 * Unlike the other services here, the key is a String. queryObject, delete and deleteBatch all
 * take String ids.
 */
public interface TokenUuidService {
	
	/**
	 * 根据主键查询实体
	 *
	 * @param id 主键
	 * @return 实体
	 */
	TokenUuidEntity queryObject(String id);
	
	/**
	 * 分页查询
	 *
	 * @param map 参数
	 * @return list
	 */
	List<TokenUuidEntity> queryList(Map<String, Object> map);
	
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
	 * @param tokenUuid 实体
	 */
	void save(TokenUuidEntity tokenUuid);
	
	/**
	 * 根据主键更新实体
	 *
	 * @param tokenUuid 实体
	 */
	void update(TokenUuidEntity tokenUuid);
	
	/**
	 * 根据主键删除
	 *
	 * @param id
	 */
	void delete(String id);
	
	/**
	 * 根据主键批量删除
	 *
	 * @param ids
	 */
	void deleteBatch(String[] ids);
}
