/*
 * MyBatis mapper for uuid and token pairs. Each method takes both strings, and @Param names them
 * so the mapped SQL can refer to them as uuid and token.
 */
package com.privenex.modules.api.dao;

import com.privenex.modules.sys.entity.TokenUuidEntity;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MachineLoginDao {
    TokenUuidEntity queryObjectByuuid(@Param("uuid")String uuid, @Param("token")String token);
    void save(@Param("uuid")String uuid, @Param("token")String token);
    void updateStatusToNo(@Param("uuid")String uuid, @Param("token")String token);
}
