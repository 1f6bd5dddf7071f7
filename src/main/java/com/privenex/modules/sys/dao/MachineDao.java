/*
 * MyBatis mapper for MachineEntity with the BaseDao methods, plus one query that returns rows as
 * column-value maps.
 */
package com.privenex.modules.sys.dao;

import com.privenex.modules.sys.entity.MachineEntity;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MachineDao extends BaseDao<MachineEntity> {
	List<Map<String, Object>> findpartsAddressPort(Map<String, Object> params);
}
