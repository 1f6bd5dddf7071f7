/*
 * MyBatis mapper for PartsMotorRecordEntity that adds a list insert, adds, to the inherited
 * BaseDao operations.
 */
package com.privenex.modules.store.dao;

import com.privenex.modules.store.entity.PartsMotorRecordEntity;
import com.privenex.modules.sys.dao.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface PartsMotorRecordDao extends BaseDao<PartsMotorRecordEntity> {

    void adds(List<PartsMotorRecordEntity> list);

}
