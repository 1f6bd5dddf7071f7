/*
 * MyBatis mapper for withdrawal log rows that inherits the generic BaseDao operations and adds a
 * row query and a count, both driven by a filter map.
 */
package com.privenex.modules.account.dao;

import com.privenex.modules.account.entity.EnchashmentLogEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface EnchashmentLogDao extends BaseDao<EnchashmentLogEntity> {
	List<Map<String, Object>> findEnchashmentLogEntityAll(Map<String, Object> map);
	int findEnchashmentLogEntityCount(Map<String, Object> map);
}
