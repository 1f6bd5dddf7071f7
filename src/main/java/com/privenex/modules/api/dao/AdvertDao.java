/*
 * MyBatis mapper that returns one advert entity for a machine number string.
 */
package com.privenex.modules.api.dao;

import com.privenex.modules.api.entity.AdvertEntity;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AdvertDao {
    AdvertEntity queryObjectByMachineName(String machineNo);
}
